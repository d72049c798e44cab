/*
 * Shows a mixed list of short-video and news rows, all drawn from one item layout, and turns a tap
 * into either a video-play request or a news page. onBindViewHolder reads each WholeNewsBean's
 * type, shows the video icon and duration or the category label, and fills them in. Each holder
 * installs one click listener that reads the bean at its current adapter position. For a video,
 * the listener looks up the video's position in VideoTitleListFragment and posts a
 * RequestPlayVideoEvent. For a news item, it records a statistic and opens the article URL in an
 * H5 page.
 */
package com.bridetra.booking.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.applib.eventbus.EventBusTools;
import com.bridetra.booking.R;
import com.bridetra.booking.VideoTitleListFragment;
import com.bridetra.booking.bean.ArticlesBean;
import com.bridetra.booking.bean.SimpleVideoBean;
import com.bridetra.booking.bean.VideoNode;
import com.bridetra.booking.bean.WholeNewsBean;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.event.RequestPlayVideoEvent;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.GameBookingIns;
import com.bridetra.booking.tools.RouteUtils;

import java.util.List;

/** 
 * @ingroup WholeNewsAdapter
 * @defgroup WholeNewsAdapter 全文新闻的适配器
 * @{
 *	视频标题：点击item后根据视频id获得position，然后发起一个EventBus请求，
 *					这里不负责视频播放。<br>
 * 	该适配器只是针对 ‘简单视频’ , ‘新闻’的。 <br>
 *	目前新闻共有八种，图标根据分类id动态设置<br>
 * <e> 给非动画式的图标动态设置时，通过背景设置 </e><br>
 */
public class WholeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows, one bean per row. Binding and click handling both index this list by adapter
     * position, so it must not change without a notify call.
     */
    List<WholeNewsBean> mDatas;
    LayoutInflater mInflater;
    Context mContext;

    /**
     * Loaded only on API 23 (M) and above. On older devices both stay null, and binding then
     * leaves the text colors as the layout set them.
     */
    private ColorStateList color_isPlaying;
    private ColorStateList color_NotPlaying;

    public WholeNewsAdapter(Context context, final List<WholeNewsBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color_isPlaying = mContext.getColorStateList(R.color.dktext_video_playing);
            color_NotPlaying = mContext.getColorStateList(R.color.dktext_video_not_playing);
        }
    }

    /**
     * viewType is ignored, so every row type inflates the same layout. Binding then shows or hides
     * the video or news views in it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.simple_video_item_view, parent, false);
        return new WholeNewsAdapter.ItemViewHolder(itemView);
    }

    /**
     * Swaps in a new list reference and redraws every row through notifyDataSetChanged, with no
     * per-item diffing.
     */
    public void setDatas(List<WholeNewsBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Holds the four child views of the shared layout: the play icon, duration and title for
     * videos, and msgIcon as the news category label.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView videoIcon;
        TextView videoDuration;
        TextView videoTitle;
        TextView msgIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_playicon);
            videoDuration = (TextView) itemView.findViewById(R.id.video_duration);
            videoTitle = (TextView) itemView.findViewById(R.id.videoTitle);
            msgIcon = (TextView) itemView.findViewById(R.id.msgicon);
            initListener(itemView);
        }

        private void initListener(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click can arrive while the row is being removed or relaid out, when
                    // getAdapterPosition returns NO_POSITION (-1), which is not a valid list
                    // index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    WholeNewsBean data = mDatas.get(getAdapterPosition());
                    // Only rows of type 1 that carry a content card count as videos. Type 2 needs
                    // an article. Any other row does nothing on tap.
                    if (data.getType() == 1 && data.getContentCard() != null) {
                        RequestPlayVideoEvent event = new RequestPlayVideoEvent();
                        SimpleVideoBean videoData = data.getContentCard();
                        // The event carries a position in the video title list, not a position in
                        // this adapter. If the id is not found there (a negative result), no event
                        // is posted.
                        int position = VideoTitleListFragment.getPosByVideoId(videoData.getId());
                        if (position >= 0) {
                            VideoNode node = new VideoNode(position);
                            node.setCurrVideoUrl(videoData.getVideoUrl());
                            event.msg.obj = node;
                            EventBusTools.post(event);
                        }
                    } else if (data.getType() == 2 && data.getArticle() != null) {
                        // The click statistic is recorded before the URL check, so it is counted
                        // even when the link turns out to be empty and only the toast is shown.
                        StatisticTools.getInstance(mContext).statistic_Home_click_NewsItem();

                        ArticlesBean newsData = data.getArticle();
                        if (!TextUtils.isEmpty(newsData.getUrl())) {
                            RouteUtils.goToH5NewsView(mContext, newsData.getUrl(), Constants.LEFTSPACE_H5PAGE);
                        } else {
                            Toast.makeText(mContext, "新闻链接为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Formats a duration as minutes, a colon and zero-padded seconds. For example, 125 gives 2:05
     * and 600 gives 10:00. Minutes are not padded or wrapped into hours, so 3725 gives 62:05.
     */
    private String transSecondsToTime(int seconds) {
        int second = seconds % 60;
        String secStr;
        if (second < 10) {
            secStr = "0" + second;
        } else {
            secStr = String.valueOf(second);
        }
        return (seconds / 60) + ":" + secStr;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WholeNewsBean data = mDatas.get(position);
        WholeNewsAdapter.ItemViewHolder itemHolder = (WholeNewsAdapter.ItemViewHolder) holder;
        if (data != null) {
            //    简单视频 类型
            if (data.getType() == 1 && data.getContentCard() != null) {
                SimpleVideoBean videoData = data.getContentCard();
                itemHolder.videoIcon.setVisibility(View.VISIBLE);
                itemHolder.msgIcon.setVisibility(View.GONE);
                itemHolder.videoDuration.setVisibility(View.VISIBLE);
                itemHolder.videoDuration.setText(transSecondsToTime(videoData.getDuration()));
                String content = videoData.getContent();
                itemHolder.videoTitle.setText(content);

                // A playing video gets the animated icon and the playing color on both duration
                // and title. Other videos get the static icon and the not-playing color.
                if (videoData.isPlaying()) {
                    itemHolder.videoIcon.setImageResource(R.drawable.anim_video_playing);
                    // The anim_video_playing resource is cast to AnimationDrawable and started.
                    // Without start() the icon would show only its first frame.
                    AnimationDrawable adRunner = (AnimationDrawable) itemHolder.videoIcon.getDrawable();
                    adRunner.start();
                    if (null != color_isPlaying) {
                        itemHolder.videoDuration.setTextColor(color_isPlaying);
                        itemHolder.videoTitle.setTextColor(color_isPlaying);
                    }
                } else {
                    itemHolder.videoIcon.setImageResource(R.drawable.icon_small_playvideo_s);
                    if (null != color_NotPlaying) {
                        itemHolder.videoDuration.setTextColor(color_NotPlaying);
                        itemHolder.videoTitle.setTextColor(color_NotPlaying);
                    }
                }
            }
            // 新闻 类型
            else if (data.getType() == 2 && data.getArticle() != null) {

                ArticlesBean newsData = data.getArticle();
                itemHolder.videoIcon.setVisibility(View.GONE);
                itemHolder.msgIcon.setVisibility(View.VISIBLE);
                itemHolder.videoDuration.setVisibility(View.GONE);
                itemHolder.videoTitle.setText(newsData.getTitle());

                // The label text comes from the category title held by GameBookingIns for this
                // category id. The switch below only picks its background.
                itemHolder.msgIcon.setText(GameBookingIns.getInstance().getCategoryTitleById(newsData.getCategoryId()));

                int newsTag_pos = newsData.getCategoryId();
                // Category ids 1 to 8 each pick their own background drawable. Any other id
                // matches no case, so no background is set here.
                switch (newsTag_pos) {
                    case 1: {
                        itemHolder.msgIcon.setBackgroundResource(R.drawable.icon_news);
                        break;
                    }
                    case 2: {
                        itemHolder.msgIcon.setBackgroundResource(R.drawable.icon_notice);
                        break;
                    }
                    case 3: {
                        itemHolder.msgIcon.setBackgroundResource(R.drawable.icon_gonglve);
                        break;
                    }
                    case 4: {
                        itemHolder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg4);
                        break;
                    }
                    case 5: {
                        itemHolder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg5);
                        break;
                    }
                    case 6: {
                        itemHolder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg6);
                        break;
                    }
                    case 7: {
                        itemHolder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg7);
                        break;
                    }
                    case 8: {
                        itemHolder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg8);
                        break;
                    }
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
        // Returns the bean's own type (1 video, 2 news). A null entry falls back to the default
        // type from the superclass.
        WholeNewsBean data = mDatas.get(position);
        if (data != null) {
            return data.getType();
        }
        return super.getItemViewType(position);
    }
}
