/*
 * Contract for a home screen view that a controller drives. The controller builds the news adapter
 * and news pages from article, category and video lists, and sets up the gallery and video
 * playback. It also switches between the logo and splash views and raises the update, announcement
 * and not-ready prompts.
 */
package com.bridetra.booking.view;

import com.bridetra.booking.adapter.HomeNewsFragmentPagerAdapter;
import com.bridetra.booking.bean.ArticleCategoriesBean;
import com.bridetra.booking.bean.ArticlesBean;
import com.bridetra.booking.bean.GongGaoBean;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.WholeNewsBean;

import java.util.List;

public interface HomeView {
	/**
	 * This is the only method that returns something: the adapter it builds, which the caller
	 * keeps.
	 */
	public HomeNewsFragmentPagerAdapter initNewsAdapter(List<ArticlesBean> list);
	public void setUpGallery(List<String> vedioPosterUrl);
	public void setUpVideoView(String coverUrl,String videoUrl);
	public void playVideoWithUrl(String url);
	public void playDefaultVideo(String url);
	public void showLogoView();
	public void showSplashView();
	public void initViews();
	public void showGameUpdateDialog(int gameVersion);
	public void setGameLogoIcon(String gameLogoUrl);
	public void setGameOlTime(String title);
	public void initWholeNewsList(List<WholeNewsBean> articleList);
	public void setUpNewsPager(List<ArticlesBean> articleList,List<ArticleCategoriesBean> categoriesList,List<SimpleVideoBean> videoList);
	void showAnnoucement(GongGaoBean gonggaoBean);
	public void showActivityUnReady();
}
