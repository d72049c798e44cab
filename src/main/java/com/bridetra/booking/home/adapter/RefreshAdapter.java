/*
 * Binds article beans to rows of new_list_item_view. Each row shows the title, the summary and a
 * category label, with a background chosen by category id. Clicking a row records a statistic and
 * opens the article URL through RouteUtils, or shows a toast when the URL is empty. The adapter
 * works on the list object it is given and mutates that same object when header or footer items
 * are added.
 */
package com.bridetra.booking.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.booking.R;
import com.bridetra.booking.bean.ArticlesBean;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.GameBookingIns;
import com.bridetra.booking.tools.RouteUtils;

import java.util.List;

public class RefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Must be non-null, because getItemCount and onBindViewHolder read it without checks.
	 */
	List<ArticlesBean> mDatas;
	LayoutInflater mInflater;
	Context mContext;

	public RefreshAdapter(Context context, List<ArticlesBean> mDatas) {
		this.mContext = context;
		this.mInflater=LayoutInflater.from(mContext);
		this.mDatas = mDatas;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.new_list_item_view, parent, false);
		return new ItemViewHolder(view);
	}

	/**
	 * Replaces the list reference and redraws every row.
	 */
	public void setDatas(List<ArticlesBean> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof ItemViewHolder){
			ItemViewHolder mholder= (ItemViewHolder) holder;
			ArticlesBean newsBean=mDatas.get(position);
			mholder.msgTitle.setText(newsBean.getTitle());
			mholder.msgContent.setText(newsBean.getSummary());

			// The label text comes from GameBookingIns by category id. The switch below sets
			// backgrounds only for ids 1 to 8, so a recycled row whose item has any other id keeps
			// whatever background its previous item set.
			mholder.msgIcon.setText(GameBookingIns.getInstance().getCategoryTitleById(newsBean.getCategoryId()));
			switch (newsBean.getCategoryId()){
				case 1://新闻
					mholder.msgIcon.setBackgroundResource(R.drawable.icon_news);
					break;
				case 2://公告
					mholder.msgIcon.setBackgroundResource(R.drawable.icon_notice);
					break;
				case 3:
					mholder.msgIcon.setBackgroundResource(R.drawable.icon_gonglve);
					break;
				case 4:
					mholder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg4);
					break;
				case 5:
					mholder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg5);
					break;
				case 6:
					mholder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg6);
					break;
				case 7:
					mholder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg7);
					break;
				case 8:
					mholder.msgIcon.setBackgroundResource(R.drawable.icon_textview_bg8);
					break;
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
	 * Inserts at index 0 so new items appear above existing ones; notifyDataSetChanged redraws all
	 * rows rather than just the inserted range.
	 */
	public void  AddHeaderItem(List<ArticlesBean> items){
		mDatas.addAll(0,items);
		notifyDataSetChanged();
	}

	/**
	 * Appends to the end of the same list and redraws all rows.
	 */
	public void AddFooterItem( List<ArticlesBean> items){
		mDatas.addAll(items);
		notifyDataSetChanged();
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent,msgTitle,msgIcon;
		public ItemViewHolder(View view) {
			super(view);
			msgContent=(TextView) view.findViewById(R.id.msgContent);
			msgTitle=(TextView) view.findViewById(R.id.msgTitle);
            msgIcon = (TextView) view.findViewById(R.id.msgicon);
			initListener(view);
		}

		private void initListener(final View view) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Ignores clicks that arrive while the row has no adapter position, such as
					// during a data change, so mDatas.get is never called with -1.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					StatisticTools.getInstance(mContext).statistic_Home_click_NewsItem();
					ArticlesBean currData=mDatas.get(getAdapterPosition());
					if (!TextUtils.isEmpty(currData.getUrl())) {
						RouteUtils.goToH5NewsView(mContext,currData.getUrl(), Constants.LEFTSPACE_H5PAGE);
					} else {
						Toast.makeText(mContext, "新闻链接为空", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
}
