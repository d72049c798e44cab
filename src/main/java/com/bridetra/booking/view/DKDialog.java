/*
 * A dialog that keeps the screen in immersive full-screen mode. show() hides the system bars while
 * the window appears, and every later focus gain applies the same hide flags again.
 */
package com.bridetra.booking.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class DKDialog extends Dialog {

	public DKDialog(Context context, int theme) {
		super(context, theme);
	}

	protected DKDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public DKDialog(Context context) {
		super(context);
	}

	@Override
	public void show() {
		// Show without focus so the system bars stay hidden, then restore focusability
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.show();
		hideNavigationBar();
		// Clearing the flag only after super.show() and the flag change lets the dialog take
		// touches and keys again once it is on screen.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flags are applied again on each focus gain, so the bars hide once more after the
		// dialog loses focus and gets it back.
		if (hasFocus)
		{
			setSystemUiVisibly();
		}
	}

	private void setSystemUiVisibly() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

	}

	private void hideNavigationBar() {
		// SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19 (KitKat), so below it show() leaves
		// the bars as they are.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		} else {
			setSystemUiVisibly();
		}

	}
	
}
