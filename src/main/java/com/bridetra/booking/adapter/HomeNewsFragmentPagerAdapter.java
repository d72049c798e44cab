/*
 * Supplies the pages of a tabbed news pager: a mixed list at tab 0, a video list at tab 1 and one
 * news page per article category after them. initTitle builds the titles and category slots. It
 * must run before the pager asks for pages, since getCount is 0 until then. The video and mixed
 * lists are set separately and are read when a page is created.
 */
package com.bridetra.booking.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridetra.booking.GameNewsFragment;
import com.bridetra.booking.VideoTitleListFragment;
import com.bridetra.booking.WholeNewsTitleListFragment;
import com.bridetra.booking.bean.ArticleCategoriesBean;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.WholeNewsBean;
import com.bridetra.booking.dummy.HomeNewsData;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * These are the fixed tabs before the categories. Example: 3 categories give 5 tabs, and tab 4
     * holds the category at index 2.
     */
    private static final int APPEND_TABS_NUM = 2;
    private String[] tabTitles;
    private ArticleCategoriesBean[] categories;
    private List<SimpleVideoBean> simpleVideos;
    private List<WholeNewsBean> wholeNews;

    private HomeNewsData newsData;
    public HomeNewsFragmentPagerAdapter(FragmentManager fm, HomeNewsData newsData) {
        super(fm);
        this.newsData = newsData;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            List<WholeNewsBean> tmp = new ArrayList<>();
            // A null or empty list is swapped for a new empty one, so the fragment always gets a
            // list. FragmentPagerAdapter calls getItem only when no fragment exists yet for a
            // position, so lists set later reach only pages not yet created.
            return WholeNewsTitleListFragment.newInstance(wholeNews != null && wholeNews.size() > 0 ? wholeNews : tmp);
        }
        if(position == 1){
            List<SimpleVideoBean> tmp = new ArrayList<>();
            return VideoTitleListFragment.newInstance(simpleVideos != null && simpleVideos.size() > 0 ? simpleVideos : tmp);
        }
        // Positions from 2 on read categories[position], which initTitle filled from the given
        // list.
        return GameNewsFragment.newInstance(newsData.getNewByCategary(categories[position].getId()));
    }

    public void initTitle(List<ArticleCategoriesBean> cats){
        tabTitles = new String[cats.size() +  APPEND_TABS_NUM];
        categories = new ArticleCategoriesBean[cats.size() +  APPEND_TABS_NUM];
        tabTitles[0] = "全部";
        tabTitles[1] = "视频";
        // Slot 0 gets an empty bean and slot 1 stays null. getItem never reads either slot,
        // because it returns earlier for both positions.
        categories[0] = new ArticleCategoriesBean();
        for (int i = 0; i < cats.size(); i++) {
            String name = cats.get(i).getName();
            tabTitles[i + APPEND_TABS_NUM] = name;
            categories[i + APPEND_TABS_NUM] = cats.get(i);
        }
    }
    @Override
    public int getCount() {
        return tabTitles != null && tabTitles.length > 0 ? tabTitles.length : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public void setSimpleVideos(List<SimpleVideoBean> videos){
        this.simpleVideos = videos;
    }

    public void setWholeNews(List<WholeNewsBean> wholeNews) {
        this.wholeNews = wholeNews;
    }
}
