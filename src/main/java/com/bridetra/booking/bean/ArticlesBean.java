/*
 * Holds one news article as read from a response (title, summary, category id and page URL),
 * exposed only through getters.
 */
package com.bridetra.booking.bean;

/**
 * 资讯文章：标题、摘要、所属分类与 H5 链接
 */
public class ArticlesBean {
    private String title;
    private String summary;
    private int categoryId;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getUrl() {
        return url;
    }
}
