package com.bridetra.booking.interfc;

/**
 * @ingroup fragment
 * @defgroup OnHomePageLoadListener
 * @{
 *    <c>用于首页的fragment加载数据的监听接口</c>
 *
 */
public interface OnHomePageLoadListener {

    /**
     * 首页数据加载完毕，可加载其他页
     */
    void onHomeLoadFinished();
}
