/*
 * Holds one news category's id and name, read only through getters.
 */
package com.bridetra.booking.bean;

/**
 * 资讯分类：id 与名称
 */
public class ArticleCategoriesBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
