/*
 * Plain data holder for one news entry: a type code that defaults to 0, a long sort date, and
 * slots for an article and a video content card, each read and written through a getter and a
 * setter.
 */
package com.bridetra.booking.bean;

public class WholeNewsBean {
    private int type = 0;
    private long sortDate;
    private ArticlesBean article;
    private SimpleVideoBean contentCard;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSortDate() {
        return sortDate;
    }

    public void setSortDate(long sortDate) {
        this.sortDate = sortDate;
    }

    public ArticlesBean getArticle() {
        return this.article;
    }

    public void setArticle(ArticlesBean article) {
        this.article = article;
    }

    public SimpleVideoBean getContentCard() {
        return contentCard;
    }

    public void setContentCard(SimpleVideoBean contentCard) {
        this.contentCard = contentCard;
    }
}
