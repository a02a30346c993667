// Stand-in for Getui push SDK's command result: the SDK is not served and talks to Getui's push servers. The
// stand-in sends no commands; the type is only in GTIntentService's callback.
package com.igexin.sdk.message;

/**
 * Empty here, unlike the SDK's class, which carries the command's action and ids.
 */
public class GTCmdMessage {
}
