/*
 * Keeps the Activity and the DKHtml5ProgressDialog given to its constructor in private fields.
 */
package com.bridetra.booking.tools;

import android.app.Activity;

import com.bridetra.booking.widget.DKHtml5ProgressDialog;

public class DKHtmlFiveUtil
{
	private DKHtml5ProgressDialog mLoadingDialog;
	private Activity act;
	public DKHtmlFiveUtil(Activity act,DKHtml5ProgressDialog dialog)
	{
		
		this.act = act;
		this.mLoadingDialog = dialog;
		
	}
}
