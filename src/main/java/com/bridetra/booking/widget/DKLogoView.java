/*
 * A vertical layout that inflates dk_logoview to fill itself and keeps a reference to the
 * logo_time image. A handler bound to the creating thread's looper accepts message 100, which
 * carries a bitmap in obj and a code in arg1, and applies both to the main image. When the view
 * leaves its window, any pending bitmap load is cancelled and the main bitmap is recycled.
 */
package com.bridetra.booking.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridetra.applib.utils.ResourceUtil;

@SuppressLint("NewApi")
public class DKLogoView extends LinearLayout{
	private Context mContext;
	private LinearLayout.LayoutParams mLayoutParams;
	private ImageView mainImageView;
	private ImageView timeImageView;
	private AsyncTask<Void, Void, Bitmap> mMainBitmapLoadTask;
	private Bitmap mainBitmap;
	private int logoType;
	private String appVersionText;
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) 
		{
			if(msg.what==100)
			{
				Log.d("msg.what:",""+msg.what);
				Bitmap bitmap = (Bitmap)msg.obj;
				// A null bitmap leaves the current image in place, but arg1 is still applied
				// below.
				if(bitmap != null){
					mainImageView.setImageBitmap(bitmap);
				}
				// arg1: 0 disables the image, 2 makes it clickable
				int urlCode = msg.arg1;
				// Any other code, for example 1, leaves the image's clickable, enabled and
				// focusable state unchanged.
				if(urlCode == 0){
					mainImageView.setClickable(false);
					mainImageView.setEnabled(false);
					mainImageView.setFocusable(false);
				}else if(urlCode == 2){
					mainImageView.setClickable(true);
					mainImageView.setEnabled(true);
					mainImageView.setFocusable(true);
				}
			}
		};
	};

	public DKLogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DKLogoView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		initComponent();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (mMainBitmapLoadTask != null) {
			// With cancel(true), AsyncTask interrupts the worker and skips onPostExecute, so no
			// bitmap reaches the detached view.
			mMainBitmapLoadTask.cancel(true);
			mMainBitmapLoadTask = null;
		}
		if(mainBitmap != null){
			// After recycle() the bitmap's pixels are released and it must not be drawn again.
			mainBitmap.recycle();
		}
		super.onDetachedFromWindow();
	}


	private void initComponent(){	
		setOrientation(LinearLayout.VERTICAL);
		mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// MATCH_PARENT together with weight 1 lets the single inflated child take all the space of
		// this vertical layout.
		mLayoutParams.weight = 1;
		View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "dk_logoview"), null);
		addView(view, mLayoutParams);
		timeImageView = (ImageView)view.findViewById(ResourceUtil.getId(mContext, "logo_time"));
	}
}
