/*
 * Binds video beans to rows of simple_video_item_view, each showing a duration as minutes:seconds,
 * a title, and an icon that animates for items flagged as playing. Clicking a row records a
 * statistic and posts a RequestPlayVideoEvent whose msg.obj is a VideoNode holding that row's
 * position and video URL, so playback is left to whoever handles the event. The adapter only reads
 * each bean's playing flag. The owner must update the flags and notify the adapter for the
 * highlight to move.
 */
package com.bridetra.booking.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.applib.eventbus.EventBusTools;
import com.bridetra.booking.R;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.VideoNode;
import com.bridetra.booking.event.RequestPlayVideoEvent;
import com.bridetra.booking.statistics.StatisticTools;

import java.util.List;

public class SimpleVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<SimpleVideoBean> mDatas;
    LayoutInflater mInflater;
    Context mContext;

    /**
     * Text colours for playing and idle rows. They are loaded only on API 23 and later; on older
     * versions they stay null and binding leaves the text colours unchanged.
     */
    private ColorStateList color_isPlaying;
    private ColorStateList color_NotPlaying;

    public SimpleVideoAdapter(Context context, List<SimpleVideoBean> mDatas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color_isPlaying = mContext.getColorStateList(R.color.dktext_video_playing);
            color_NotPlaying = mContext.getColorStateList(R.color.dktext_video_not_playing);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.simple_video_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    public void setDatas(List<SimpleVideoBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Splits seconds into minutes and a remainder, padding the remainder to two digits. For
     * example, 125 gives 2:05 and 600 gives 10:00. Minutes are not capped at 60, so 3725 gives
     * 62:05.
     */
    private String transSecondsToTime(int seconds) {
        String time = "";
        if (seconds % 60 < 10) { //秒数不足两位时补0，如 2:05
            time = (seconds / 60) + ":" + "0" + (seconds % 60);
        } else {
            time = (seconds / 60) + ":" + (seconds % 60);
        }
        return time;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            SimpleVideoBean data = mDatas.get(position);

            mHolder.videoDuration.setText(transSecondsToTime(mDatas.get(position).getDuration()));
            mHolder.videoTitle.setText(data.getContent());

            if (data.isPlaying()) {
                mHolder.videoIcon.setImageResource(R.drawable.anim_video_playing);

                // The cast holds only while anim_video_playing inflates to an AnimationDrawable.
                // start runs after setImageResource so that the drawable just attached is the one
                // that animates.
                AnimationDrawable animationDrawable = (AnimationDrawable) mHolder.videoIcon.getDrawable();

                animationDrawable.start();

                if (color_isPlaying != null) {
                    mHolder.videoDuration.setTextColor(color_isPlaying);
                    mHolder.videoTitle.setTextColor(color_isPlaying);
                }
            } else {
                // This branch resets the icon and colours because rows are recycled and could
                // otherwise keep a previous item's playing look.
                mHolder.videoIcon.setImageResource(R.drawable.icon_small_playvideo_s);

                if (color_NotPlaying != null) {
                    mHolder.videoDuration.setTextColor(color_NotPlaying);
                    mHolder.videoTitle.setTextColor(color_NotPlaying);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Inserts at index 0 of the same list object and redraws all rows.
     */
    public void AddHeaderItem(List<SimpleVideoBean> items) {
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the same list and redraws all rows.
     */
    public void AddFooterItem(List<SimpleVideoBean> items) {
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView videoDuration, videoTitle;
        ImageView videoIcon;

        public ItemViewHolder(View view) {
            super(view);
            videoIcon = (ImageView) view.findViewById(R.id.video_playicon);
            videoDuration = (TextView) view.findViewById(R.id.video_duration);
            videoTitle = (TextView) view.findViewById(R.id.videoTitle);
            initListener(view);
        }

        private void initListener(final View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips clicks while the row has no adapter position, so mDatas.get is never
                    // called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    StatisticTools.getInstance(mContext).statistic_videolist_click();
                    RequestPlayVideoEvent ev = new RequestPlayVideoEvent();
                    // The node pairs the clicked position with that row's URL, so a handler gets
                    // both which row was chosen and what to play.
                    VideoNode node = new VideoNode(getAdapterPosition());
                    node.setCurrVideoUrl(mDatas.get(getAdapterPosition()).getVideoUrl());
                    ev.msg.obj = node;
                    EventBusTools.post(ev);
                }
            });
        }
    }
}
