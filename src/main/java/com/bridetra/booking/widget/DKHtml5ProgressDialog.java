/*
 * A borderless dialog with no title that shows the dk_h5_progress layout over a transparent
 * background, centred vertically. Both constructors run the same setup.
 */
package com.bridetra.booking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bridetra.applib.utils.ResourceUtil;

public class DKHtml5ProgressDialog extends Dialog {
	
	
	private Context mContext;
	
	public DKHtml5ProgressDialog(Context context) {
		super(context);
		mContext = context;
		init();
	}

	
	public DKHtml5ProgressDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}

	public void init(){
		View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "dk_h5_progress"), null);
		// Android requires window features to be requested before setContentView, so this call has
		// to stay above the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		// A transparent background removes the default dialog frame, so only the inflated layout
		// is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
	}
}
