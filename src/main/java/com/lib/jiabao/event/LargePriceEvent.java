/*
 * Holds a large-item booking's unit price, elevator flag, floor count and item list. All are set
 * once in the constructor and exposed only through getters.
 */
package com.lib.jiabao.event;

import com.lanlatro.httplib.model.LargeCategoryResponse;

import java.util.List;

/**
 * 大件预约事件
 */
public class LargePriceEvent {
    private float unit_price;//单价
    private String is_have_elevator;//电梯
    private int floor_num; //层数
    private List<LargeCategoryResponse.ItemListBean> list;

    /**
     * The argument order (floor_num, then unit_price) differs from the field order. Because an int
     * widens to float, swapped numeric arguments still compile.
     */
    public LargePriceEvent(int floor_num, float unit_price, String is_have_elevator, List<LargeCategoryResponse.ItemListBean> list) {
        this.unit_price = unit_price;
        this.is_have_elevator = is_have_elevator;
        this.floor_num = floor_num;
        this.list = list;
    }

    public int getFloor_num() {
        return floor_num;
    }

    public float getUnit_price() {
        return unit_price;
    }

    public String getIs_have_elevator() {
        return is_have_elevator;
    }

    public List<LargeCategoryResponse.ItemListBean> getList() {
        return list;
    }
}
