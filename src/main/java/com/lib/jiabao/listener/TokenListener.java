/*
 * Callback for obtaining a token, which either delivers the token string or reports failure.
 */
package com.lib.jiabao.listener;

public interface TokenListener {
    void getToken(String token);

    void getFailed();
}
