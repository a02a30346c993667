package com.lib.jiabao.dao;

/**
 * 闲置搜索的历史记录
 */
public class SearchHistory {

    private Long id;
    private String name;

    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
