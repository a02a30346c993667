/*
 * Response type with no fields of its own; only BaseBean's code, msg and currPage are carried.
 */
package com.lanlatro.httplib.model;

public class AddBankCardBean extends BaseBean {
}
