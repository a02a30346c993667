// Stand-in for Getui push SDK's notification message: the SDK is not served and talks to Getui's push servers.
// The stand-in shows no notifications of its own; the type is only in GTIntentService's callbacks.
package com.igexin.sdk.message;

/**
 * Empty here, unlike the SDK's class, which carries the notification's title, content and ids.
 */
public class GTNotificationMessage {
}
