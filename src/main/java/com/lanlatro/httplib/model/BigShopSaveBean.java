/*
 * Holds one shared, lazily created instance with id, name and json strings; getInstance is
 * synchronized so concurrent first calls create only one.
 */
package com.lanlatro.httplib.model;

public class BigShopSaveBean {
    public static BigShopSaveBean instance;

    public String id;
    public String name;
    public String json;

    public static synchronized BigShopSaveBean getInstance() {
        if (instance == null) {
            instance = new BigShopSaveBean();
        }
        return instance;
    }
}
