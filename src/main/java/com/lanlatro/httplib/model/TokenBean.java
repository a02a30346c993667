/*
 * Pairs the BaseBean fields with one TokenResponse in data, which is null until set.
 */
package com.lanlatro.httplib.model;

public class TokenBean extends BaseBean {

    private TokenResponse data;

    public TokenResponse getData() {
        return data;
    }

    public void setData(TokenResponse data) {
        this.data = data;
    }
}
