/*
 * Shows one news category's articles in a vertical RecyclerView inside a SwipeRefreshLayout whose
 * pull gesture is turned off. The article list comes in through newInstance and sits only in a
 * field, and onCreateView hands it to RefreshAdapter.
 */
package com.bridetra.booking;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.booking.bean.ArticlesBean;
import com.bridetra.booking.home.adapter.RefreshAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One news category tab: lists the articles it is given.
 */
public class GameNewsFragment extends Fragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Starts as an empty list, so a fragment built by the public constructor shows no rows.
     */
    List<ArticlesBean> mDatas = new ArrayList<>();
    private RefreshAdapter mRefreshAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    public static GameNewsFragment newInstance(List<ArticlesBean> datas) {
        // The list is kept only in mDatas and is not stored in the fragment's arguments. When the
        // framework recreates the fragment through the public constructor, it keeps the empty
        // initial list.
        GameNewsFragment fragment = new GameNewsFragment(datas);
        return fragment;
    }

    /** The framework makes a fragment again with this one when its activity is recreated. */
    public GameNewsFragment() {
    }

    private GameNewsFragment(List<ArticlesBean> datas) {
        mDatas = datas;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is off, so the layout only frames the list, and the color scheme only
        // matters if refresh is turned on later.
        mSwipeRefreshLayout.setEnabled(false);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        // This must run after mRecyclerView is found above, because initRecylerView sets the
        // manager and adapter on it.
        initRecylerView();
        return view;
    }

    private void initRecylerView(){
        // The adapter is given the same mDatas reference that the fragment holds.
        mRefreshAdapter = new RefreshAdapter(getContext(), mDatas);
        mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mRefreshAdapter);
    }
}
