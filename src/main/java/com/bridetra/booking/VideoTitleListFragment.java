/*
 * Shows a vertical list of video items and keeps each row's playing flag in step with playback
 * events from the event bus. The private constructor stores the list and fills two static maps
 * between list position and video id, which other classes read through the static lookups. Between
 * onStart and onStop the fragment receives start and end events. An end event clears the finished
 * row. When the node has a next one and the host is a HomeView, it also marks that row and asks
 * the host to play its URL.
 */
package com.bridetra.booking;

import android.graphics.Color;
import android.net.Uri;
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
import com.bridetra.booking.bean.ArticlesBean;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.VideoNode;
import com.bridetra.booking.event.VideoEndPlayEvent;
import com.bridetra.booking.event.VideoStartPlayEvent;
import com.bridetra.booking.home.adapter.SimpleVideoAdapter;
import com.bridetra.booking.view.HomeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTitleListFragment extends Fragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    List<SimpleVideoBean> mDatas = new ArrayList<>();
    private SimpleVideoAdapter mRefreshAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private OnFragmentInteractionListener mListener;
    /**
     * These are static, so every instance and other classes share them. Example: ids [7, 12] give
     * posMapvidoeId {0 to 7, 1 to 12} and videoIdMapPos {7 to 0, 12 to 1}. Only the private
     * constructor writes them and nothing here removes entries, so a later list overwrites the
     * positions it shares with an earlier one.
     */
    static SparseArray<Integer> posMapvidoeId = new SparseArray<>();
    static SparseArray<Integer> videoIdMapPos = new SparseArray<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoTitleListFragment.
     */
    public static VideoTitleListFragment newInstance(List<SimpleVideoBean> datas) {
        VideoTitleListFragment fragment = new VideoTitleListFragment(datas);
        return fragment;
    }

    /** The framework makes a fragment again with this one when its activity is recreated. */
    public VideoTitleListFragment() {
    }

    /**
     * Only newInstance calls this. The framework's no-argument path leaves mDatas as an empty list
     * and leaves the maps as they were.
     */
    private VideoTitleListFragment(List<SimpleVideoBean> datas) {
        mDatas = datas;
        if(mDatas != null){
            for (int i = 0; i < mDatas.size(); i++) {
                posMapvidoeId.put(i, mDatas.get(i).getId());
                videoIdMapPos.put(mDatas.get(i).getId(), i);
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
        // Play events reach this fragment only between onStart and onStop; unregistering in onStop
        // keeps the bus from calling into a stopped fragment.
        EventBusTools.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusTools.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoStartPlayEvent event) {
        if(mDatas == null || event == null){
            return;
        }
        VideoNode vn = (VideoNode) event.msg.obj;
        if(vn == null){
            return;
        }
        // The node's position is used directly as an index into mDatas. The flag is set on the
        // bean and the row is redrawn so the adapter can show it.
        int pos = vn.getPosition();
        mDatas.get(pos).setPlaying(true);
        mRefreshAdapter.notifyItemChanged(pos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoEndPlayEvent event) {
        if(mDatas == null || event.msg.obj == null){
            return;
        }
        VideoNode endvn = (VideoNode) event.msg.obj;
        int endPos = endvn.getPosition();
        VideoNode startvn = endvn.getNext();
        // The ended row is cleared and redrawn first, whether or not a next node exists.
        mDatas.get(endPos).setPlaying(false);
        mRefreshAdapter.notifyItemChanged(endPos);
        if(startvn != null){
            int startPos = startvn.getPosition();
            // The next row starts only if its index fits mDatas and the host activity is a
            // HomeView, which does the actual playback. Otherwise playback stops after the ended
            // item.
            if(startPos < mDatas.size() && (getActivity() instanceof HomeView)){
                mDatas.get(startPos).setPlaying(true);
                mRefreshAdapter.notifyItemChanged(startPos);
                ((HomeView)getActivity()).playVideoWithUrl(mDatas.get(startPos).getVideoUrl());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_page, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Disabled, so the pull gesture does not start a refresh; the color scheme only takes
        // effect if the layout is enabled later.
        mSwipeRefreshLayout.setEnabled(false);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        // This creates mRefreshAdapter, so it must run before setDatas below. initListener needs
        // both views found above.
        initRecylerView();

        mRefreshAdapter.setDatas(mDatas);
        initListener();
        return view;
    }

    private void initRecylerView(){
        mRefreshAdapter = new SimpleVideoAdapter(getContext(), mDatas);
        mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mRefreshAdapter);
    }

    public void setNewsData(List<ArticlesBean> articleList){
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }


    private void initPullRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

    }

    private void initLoadMoreListener(){
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on each scroll with the last visible adapter position, so the idle check
            // compares it with the item count. With 10 items, the check passes when position 9 is
            // on screen.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mRefreshAdapter.getItemCount()) {

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps onButtonPressed from calling a host the fragment
        // has left.
        mListener = null;
    }

    public static int getVideoIdByPos(int pos){
        if(posMapvidoeId != null){
            // SparseArray.get with a default returns -1 for a position no list has filled, for
            // example before any fragment was built with data.
            return posMapvidoeId.get(pos, -1);
        }
        return  -1;
    }
    public static int getPosByVideoId(int videoId){
        if(videoIdMapPos != null){
            // Returns -1 for an id that no list built through newInstance contained.
            return videoIdMapPos.get(videoId, -1);
        }
        return  -1;
    }

    /**
     * Lets a host pass on interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
