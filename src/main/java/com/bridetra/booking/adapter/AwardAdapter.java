/*
 * Binds a list of award results to RecyclerView rows. Each row has an icon, a description and,
 * when the award has a package code, controls that copy the code. onCreateViewHolder inflates one
 * row layout for every position, because getItemViewType keeps the default single type.
 * onBindViewHolder fills the holder's views from the bean at that position. Tapping either copy
 * control puts the code on the clipboard and shows a toast.
 */
package com.bridetra.booking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridetra.applib.glide.GlideUtil;
import com.bridetra.booking.R;
import com.bridetra.booking.netresult.AwardResult;

import java.util.ArrayList;
import java.util.List;

public class AwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    List<AwardResult.ResultBean> mDatas;

    /**
     * A null list becomes an empty one here so getItemCount can call size() right away.
     */
    public AwardAdapter(Context context, List<AwardResult.ResultBean> datas) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if(datas == null){
            mDatas = new ArrayList<>();
        }else{
            mDatas = datas;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.award_recycle_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Takes the list as given, without the null check the constructor has, and redraws every row.
     * getItemCount calls size() on it, so callers pass a non-null list.
     */
    public void setDatas(List<AwardResult.ResultBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A null bean leaves the holder untouched, so it keeps what it showed for the row it
            // was last bound to.
            final AwardResult.ResultBean bean = mDatas.get(position);

            if (bean != null) {
                // An empty icon clears the image, and the request, a recycled holder had for its
                // previous row.
                if (!TextUtils.isEmpty(bean.getIcon())
                        && itemViewHolder.award_item_iv != null) {
                    GlideUtil.getInstance().loadImage(mContext, itemViewHolder.award_item_iv, bean.getIcon(), "");
                } else if (itemViewHolder.award_item_iv != null) {
                    Glide.clear(itemViewHolder.award_item_iv);
                }

                itemViewHolder.award_item_desc.setText(bean.getDescription());

                 // Both visibility branches run on every bind, so a recycled holder never keeps
                 // the copy controls of an earlier row that had a code.
                 if (TextUtils.isEmpty(bean.getPackageCode())) {
                    itemViewHolder.award_code_copy_ll.setVisibility(View.GONE);
                    itemViewHolder.award_code_copy_tv.setVisibility(View.GONE);

                } else {
                    itemViewHolder.award_code_copy_ll.setVisibility(View.VISIBLE);
                    // bean is final and captured, so each listener copies the code of the row
                    // bound at this moment. Rebinding the holder replaces the listener.
                    itemViewHolder.award_code_copy_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the android.text ClipboardManager, whose setText places the
                            // code on the clipboard as plain text.
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(bean.getPackageCode());
                            Toast.makeText(mContext,"复制成功",Toast.LENGTH_LONG).show();
                        }
                    });
                    // The text view gets its own listener with the same action, so tapping either
                    // control copies the code.
                    itemViewHolder.award_code_copy_tv.setVisibility(View.VISIBLE);
                    itemViewHolder.award_code_copy_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(bean.getPackageCode());
                            Toast.makeText(mContext,"复制成功",Toast.LENGTH_LONG).show();

                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts whichever list is held now; a list swapped in through setDatas is shown after its
        // notifyDataSetChanged.
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView award_item_iv;
        LinearLayout award_code_copy_ll;
        TextView award_code_copy_tv,award_item_desc;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public ItemViewHolder(View view) {
            super(view);
            award_item_iv = (ImageView) view.findViewById(R.id.award_item_iv);
            award_code_copy_ll = (LinearLayout) view.findViewById(R.id.award_code_copy_ll) ;
            award_code_copy_tv = (TextView) view.findViewById(R.id.award_code_copy_tv) ;
            award_item_desc = (TextView) view.findViewById(R.id.award_item_desc) ;
            initListener(view);
        }

        private void initListener(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }
}
