/*
 * Carries an item id, a weight and a quantity, and can be passed through an Android Parcel by
 * writing and reading those three fields in one fixed order.
 */
package com.lanlatro.httplib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddBigShopBean implements Parcelable {


    /**
     * 商品id
     */
    public int second_id;
    /**
     * 商品重量
     */
    public float weight;
    /**
     * 商品数量
     */
    public int num;

    public AddBigShopBean() {
    }


    /**
     * Reads fields in the exact order writeToParcel writes them (int, float, int); changing one
     * side without the other shifts every later value.
     */
    protected AddBigShopBean(Parcel in) {
        second_id = in.readInt();
        weight = in.readFloat();
        num = in.readInt();
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSecond_id() {
        return second_id;
    }

    public void setSecond_id(int second_id) {
        this.second_id = second_id;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.num = (int) weight;
        this.weight = weight;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(second_id);
        parcel.writeFloat(weight);
        parcel.writeInt(num);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel; the Parcelable machinery
     * looks up this field by the name CREATOR.
     */
    public static final Creator<AddBigShopBean> CREATOR = new Creator<AddBigShopBean>() {
        @Override
        public AddBigShopBean createFromParcel(Parcel in) {
            return new AddBigShopBean(in);
        }

        @Override
        public AddBigShopBean[] newArray(int size) {
            return new AddBigShopBean[size];
        }
    };

}
