/*
 * Shared item record (id, category_id, name, icon, price, num) used by CategroyLargeBean's list.
 * It does not extend BaseBean.
 */
package com.lanlatro.httplib.model;

public class ItemModel {

    private int id;
    /**
     * category_id is text while id is an int, so comparing it with an int category id needs a
     * conversion.
     */
    private String category_id;
    private String name;
    private String icon;
    /**
     * price is text and must be parsed before multiplying by num.
     */
    private String price;
    /**
     * A primitive int that starts at 0. setNum changes it in place, so the object can hold a
     * locally edited quantity.
     */
    private int num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
