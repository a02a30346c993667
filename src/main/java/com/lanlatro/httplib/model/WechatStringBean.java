/*
 * Declares no members of its own; instances hold only the fields inherited from BaseBean.
 */
package com.lanlatro.httplib.model;

public class WechatStringBean extends BaseBean {
}
