/*
 * Keeps one lazily created, process-wide store for the article category list, together with an
 * id-to-name lookup built from that list.
 */
package com.bridetra.booking.tools;

import android.util.SparseArray;

import com.bridetra.booking.bean.ArticleCategoriesBean;

import java.util.List;

/**
 * 预约中心实例
 * 记录那些屡试不变的信息。。。。
 */
public class GameBookingIns {
    private static GameBookingIns sInstance;
    private List<ArticleCategoriesBean> articleCategories;
    private GameBookingIns() {
    }

    public static GameBookingIns getInstance() {
        if (sInstance == null) {
            sInstance = new GameBookingIns();
        }
        return sInstance;
    }

    public List<ArticleCategoriesBean> getArticleCategories() {
        return articleCategories;
    }

    private SparseArray<String> categoryTitles;

    /**
     * Each call replaces the list and rebuilds the lookup from scratch. A null list throws at
     * size(). With duplicate ids, the later entry's name wins.
     */
    public void setArticleCategories(List<ArticleCategoriesBean> articleCategories) {
        this.articleCategories = articleCategories;
        categoryTitles = new SparseArray<>();
        for(int i = 0;i < articleCategories.size();i++){
            ArticleCategoriesBean acb = articleCategories.get(i);
            categoryTitles.put(acb.getId(),acb.getName());
        }
    }

    /**
     * Returns null when categories were never set, the list was empty, or the id is unknown.
     */
    public String getCategoryTitleById(int categoryid){
        if(categoryTitles != null && categoryTitles.size() > 0){
            return categoryTitles.get(categoryid);
        }
        return null;
    }

}
