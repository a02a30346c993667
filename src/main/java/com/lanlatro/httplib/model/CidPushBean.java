package com.lanlatro.httplib.model;

public class CidPushBean extends BaseBean {
}
