/*
 * Declares no members, so it is a distinct type whose instances carry only what BaseBean declares.
 */
package com.lanlatro.httplib.model;

public class VerificationCodeBean extends BaseBean {
}
