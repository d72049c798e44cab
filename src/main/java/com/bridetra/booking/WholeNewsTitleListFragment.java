/*
 * Shows a mixed news list in which some entries carry a video card, and mirrors video playback
 * state onto those cards. The private constructor maps each card's video id to its row here. Play
 * events carry positions in the video list. transPosToWholePos turns such a position into an id
 * through VideoTitleListFragment's static map, then into a row through this one. That path yields
 * -1 until a VideoTitleListFragment has been built with data.
 */
package com.bridetra.booking;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.applib.eventbus.EventBusTools;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.VideoNode;
import com.bridetra.booking.bean.WholeNewsBean;
import com.bridetra.booking.event.VideoEndPlayEvent;
import com.bridetra.booking.event.VideoStartPlayEvent;
import com.bridetra.booking.home.adapter.WholeNewsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WholeNewsTitleListFragment extends Fragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    List<WholeNewsBean> mDatas = new ArrayList<>();
    private WholeNewsAdapter mRefreshAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * This map belongs to each instance, unlike the static maps in VideoTitleListFragment.
     */
    SparseArray<Integer> vidoeIdMapPos = new SparseArray<>();

    public static WholeNewsTitleListFragment newInstance(List<WholeNewsBean> datas) {
        WholeNewsTitleListFragment fragment = new WholeNewsTitleListFragment(datas);
        return fragment;
    }

    /** The framework makes a fragment again with this one when its activity is recreated. */
    public WholeNewsTitleListFragment() {
    }

    /**
     * Rows whose getContentCard is null are skipped, so only video rows can be found by id. If two
     * rows hold the same id, the later row wins.
     */
    private WholeNewsTitleListFragment(List<WholeNewsBean> wholeNewsBeens) {
        mDatas = wholeNewsBeens;
        if(mDatas != null){
            for (int i = 0; i < mDatas.size(); i++) {
                SimpleVideoBean simpleVideoBean = mDatas.get(i).getContentCard();
                if(simpleVideoBean != null){
                    vidoeIdMapPos.put(simpleVideoBean.getId(), i);
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Receives play events only while started.
        EventBusTools.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusTools.unregister(this);
    }

    /**
     * 视频开始播放
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoStartPlayEvent event) {
        if(mDatas == null || event == null){
            return;
        }
        VideoNode vn = (VideoNode) event.msg.obj;
        if(vn == null){
            return;
        }
        // vn.getPosition() is a video-list index, not a row here. A negative result means the
        // video is not in this list, and the event is ignored.
        int wholePos = transPosToWholePos(vn.getPosition());
        if(wholePos >= 0){
            mDatas.get(wholePos).getContentCard().setPlaying(true);
            mRefreshAdapter.notifyItemChanged(wholePos);
        }
    }
    /**
     * Example: video ids [7, 12] and a card with id 12 at row 5 map video position 1 to id 12,
     * then to row 5. Video position 0 gives id 7, which no card here holds, so the result is -1.
     */
    private int transPosToWholePos(int videoPos){
        int videoId = VideoTitleListFragment.getVideoIdByPos(videoPos);
        int wholePos = -1;
        if(vidoeIdMapPos != null){
            wholePos = vidoeIdMapPos.get(videoId, -1);
        }
        return  wholePos;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoEndPlayEvent event) {
        if(mDatas == null || event.msg.obj == null){
            return;
        }
        VideoNode endvn = (VideoNode) event.msg.obj;
        int endVideoPos = endvn.getPosition();
        int endWholePos = transPosToWholePos(endVideoPos);
        // Only the flag is cleared here. Choosing and starting the next video is left to
        // VideoTitleListFragment's handler for the same event.
        if(endWholePos >= 0){
            mDatas.get(endWholePos).getContentCard().setPlaying(false);
            mRefreshAdapter.notifyItemChanged(endWholePos);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_page, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is off for this list as well.
        mSwipeRefreshLayout.setEnabled(false);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        // Must run before setDatas, which needs the adapter created there.
        initRecylerView();

        mRefreshAdapter.setDatas(mDatas);
        return view;
    }

    private void initRecylerView(){
        mRefreshAdapter = new WholeNewsAdapter(getContext(), mDatas);
        mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mRefreshAdapter);
    }
}
