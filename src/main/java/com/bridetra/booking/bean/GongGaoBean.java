/*
 * Holds one announcement's text, image address, title and mall link. Unlike the response beans it
 * has a setter for every field, so it is filled field by field after construction.
 */
package com.bridetra.booking.bean;

/**
 * 公告：由首页数据填充后交给 HomeView 显示
 */
public class GongGaoBean {
    /**
     * Each field stays null until its setter is called, and its getter returns null until then.
     */
    private String announcement;
    private String announcementImage;
    private String title;
    private String mallUrl;

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getAnnouncementImage() {
        return announcementImage;
    }

    public void setAnnouncementImage(String announcementImage) {
        this.announcementImage = announcementImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }
}
