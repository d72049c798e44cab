/*
 * Holds a parsed home-screen reply as plain data: a message string plus one nested ResultBean of
 * scalar settings, links and content lists. The classes have no logic beyond getters and setters,
 * so every value is whatever was last set, and unset fields keep Java defaults (null for objects
 * and lists, 0 for ints). Readers go through getResult() and then the ResultBean getters, so they
 * must handle a null result as well as null fields and lists inside it.
 */
package com.bridetra.booking.netresult;

import com.bridetra.booking.bean.ArticleCategoriesBean;
import com.bridetra.booking.bean.ArticlesBean;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.WholeNewsBean;
import com.bridetra.dknet.bean.BaseResult;

import java.util.List;

/**
 * Adds two properties to BaseResult: a message string and a ResultBean payload. Both start null
 * and change only through their setters.
 */
public class HomeDataResult extends BaseResult{


    private String message;

    /**
     * Stays null until setResult is called, so callers must check it before reading any ResultBean
     * field.
     */
    private ResultBean result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Declared static, so an instance can be created without an enclosing HomeDataResult. It holds
     * only fields with matching getters and setters and checks no value.
     */
    public static class ResultBean {
        private String announcement;
        private String announcementTitle;
        private String announcementImage;
        private String mallUrl;
        /**
         * A primitive int, so it reads 0 when never set, and 0 cannot be told apart from a missing
         * value.
         */
        private int appId;
        private String onlineTime;
        private String onlineIllustrate;
        private String activityUrl;
        private String logoUrl;
        private String flashScreenUrl;
        private String qqGroupKey;
        /**
         * Also a primitive that defaults to 0, so an unset value and an explicit 0 look the same
         * to readers of getUpdateFlag().
         */
        private int updateFlag;
        private String gamePkg;
        private String gameDownloadUrl;
        private String coverUrl;
        private String videoUrl;
        /**
         * None of the list fields is ever initialised here, so each one reads null, not empty,
         * until its setter runs.
         */
        private List<String> images;
        private List<ArticleCategoriesBean> articleCategories;
        private List<ArticlesBean> articles;
        /**
         * The element type is SimpleVideoBean even though the property is named contentCards.
         */
        private List<SimpleVideoBean> contentCards;
        /**
         * The elements are WholeNewsBean objects.
         */
        private List<WholeNewsBean> information;

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public String getAnnouncementTitle() {
            return announcementTitle;
        }

        public void setAnnouncementTitle(String announcementTitle) {
            this.announcementTitle = announcementTitle;
        }

        public String getAnnouncementImage() {
            return announcementImage;
        }

        public void setAnnouncementImage(String announcementImage) {
            this.announcementImage = announcementImage;
        }

        public String getMallUrl() {
            return mallUrl;
        }

        public void setMallUrl(String mallUrl) {
            this.mallUrl = mallUrl;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public String getOnlineIllustrate() {
            return onlineIllustrate;
        }

        public void setOnlineIllustrate(String onlineIllustrate) {
            this.onlineIllustrate = onlineIllustrate;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getFlashScreenUrl() {
            return flashScreenUrl;
        }

        public void setFlashScreenUrl(String flashScreenUrl) {
            this.flashScreenUrl = flashScreenUrl;
        }

        public String getQqGroupKey() {
            return qqGroupKey;
        }

        public void setQqGroupKey(String qqGroupKey) {
            this.qqGroupKey = qqGroupKey;
        }

        public int getUpdateFlag() {
            return updateFlag;
        }

        public void setUpdateFlag(int updateFlag) {
            this.updateFlag = updateFlag;
        }

        public String getGamePkg() {
            return gamePkg;
        }

        public void setGamePkg(String gamePkg) {
            this.gamePkg = gamePkg;
        }

        public String getGameDownloadUrl() {
            return gameDownloadUrl;
        }

        public void setGameDownloadUrl(String gameDownloadUrl) {
            this.gameDownloadUrl = gameDownloadUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Stores the reference it is given without copying, so later changes to that list show
         * through getImages().
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<ArticleCategoriesBean> getArticleCategories() {
            return articleCategories;
        }

        public void setArticleCategories(List<ArticleCategoriesBean> articleCategories) {
            this.articleCategories = articleCategories;
        }

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public void setArticles(List<ArticlesBean> articles) {
            this.articles = articles;
        }

        public List<SimpleVideoBean> getContentCards() {
            return contentCards;
        }

        public void setContentCards(List<SimpleVideoBean> contentCards) {
            this.contentCards = contentCards;
        }

        public List<WholeNewsBean> getInformation() {
            return information;
        }

        public void setInformation(List<WholeNewsBean> information) {
            this.information = information;
        }

    }
}
