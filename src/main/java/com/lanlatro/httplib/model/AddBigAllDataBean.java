/*
 * Item record with id, number, weight, icon, price, type and parent_id that does not extend
 * BaseBean. It implements Parcelable so Android can flatten it into a Parcel and rebuild it.
 * writeToParcel writes the fields one by one, and CREATOR rebuilds the object through the
 * protected Parcel constructor.
 */
package com.lanlatro.httplib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddBigAllDataBean implements Parcelable {

    private int id;
    /**
     * number and weight are floats, while price stays text, so price must be parsed before any
     * arithmetic.
     */
    private float number;
    private float weight;
    private String icon;
    private String price;
    private String type;
    private String parent_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-arg one, so this explicit
     * constructor keeps plain construction working.
     */
    public AddBigAllDataBean() {
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them: one int, two floats,
     * then four strings. Adding or reordering a field on only one side shifts every later read and
     * corrupts the object.
     */
    protected AddBigAllDataBean(Parcel in) {
        id = in.readInt();
        number = in.readFloat();
        weight = in.readFloat();
        icon = in.readString();
        price = in.readString();
        type = in.readString();
        parent_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeFloat(number);
        parcel.writeFloat(weight);
        parcel.writeString(icon);
        parcel.writeString(price);
        parcel.writeString(type);
        parcel.writeString(parent_id);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this public static CREATOR to rebuild instances. newArray
     * only allocates an array of nulls.
     */
    public static final Creator<AddBigAllDataBean> CREATOR = new Creator<AddBigAllDataBean>() {
        @Override
        public AddBigAllDataBean createFromParcel(Parcel in) {
            return new AddBigAllDataBean(in);
        }

        @Override
        public AddBigAllDataBean[] newArray(int size) {
            return new AddBigAllDataBean[size];
        }
    };
}
