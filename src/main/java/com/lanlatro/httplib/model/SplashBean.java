/*
 * Pairs the BaseBean fields with one SplashResponse held in data, which stays null until setData
 * is called.
 */
package com.lanlatro.httplib.model;

import com.lanlatro.httplib.model.splash.SplashResponse;

public class SplashBean extends BaseBean {

    private SplashResponse data;

    public SplashResponse getData() {
        return data;
    }

    public void setData(SplashResponse data) {
        this.data = data;
    }
}
