/*
 * Immutable pair of region code and display name; CityCodeManager matches entries by codeId, not
 * by object identity.
 */
package com.lib.jiabao.view.common;

/**
 * 行政区（省 / 市 / 区县）：国标行政区划代码与名称。
 */
public class CityEntity {

    private final String codeId;
    private final String name;

    public CityEntity(String codeId, String name) {
        this.codeId = codeId;
        this.name = name;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getName() {
        return name;
    }
}
