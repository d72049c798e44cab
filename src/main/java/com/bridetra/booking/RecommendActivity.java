/*
 * Loads the page named in the launching Intent into a full-screen WebView with JavaScript and DOM
 * storage on. initWithData reads the page mode and URL, sets up the WebView and its clients, then
 * starts the load and shows the spinner. Each page start arms a 30-second timer on mHandler. If
 * the page has loaded less than 60 percent when the timer fires, the WebView is swapped for a
 * network-error layout. Back steps through the WebView history and closes the screen only when no
 * history is left.
 */
package com.bridetra.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bridetra.applib.utils.UIUtil;
import com.bridetra.booking.tools.DKHtmlFiveUtil;

public class RecommendActivity extends Activity implements View.OnClickListener{

	private ProgressBar progressBar;
	private ImageView iv_h5_return;
	private ImageView iv_h5_close;
	private FrameLayout contentLayout;
	private WebView mWebView;
	/**
	 * Read from the "pageMode" extra; the value 1 removes the content layout's margins.
	 */
	private int pageMode;
	private DKHtmlFiveUtil dkHtmlFiveUtil;

	private int HANDLER_MESSAGE_H5_LOADING = 1;
	/**
	 * 30 * 1000 = 30000 ms, the delay used in onPageStarted.
	 */
	private long timeout = 30 * 1000;


	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reached 30000 ms after the latest page start. The spinner is hidden in any case, but
			// the error layout is shown only if progress is below 60. For example, 45 shows it,
			// while 80 leaves the page up.
			if (msg.what == HANDLER_MESSAGE_H5_LOADING){
				dismissProgressDialog();
				int progress = mWebView.getProgress();
				if (progress < 60){
					mWebView.setVisibility(View.GONE);
					findViewById(R.id.layout_reh5_net_error).setVisibility(View.VISIBLE);
				}
			}
		}
	};

	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Goes back one page only when history exists, so a message with what 100 does nothing
			// on a page with no history.
			if(msg.what == 100){
				if(mWebView.canGoBack()){
					webViewGoBack();
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);

		UIUtil.hideBottomUIMenu(this);
		initViews();
		initWithData(getIntent());

	}

	public void initViews() {
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
		iv_h5_close = (ImageView) findViewById(R.id.btn_closewindow);
		iv_h5_close.setOnClickListener(this);
		contentLayout = (FrameLayout)findViewById(R.id.bdmg_webview_layout);
		progressBar = (ProgressBar) findViewById(R.id.loadingImageView);
		progressBar.setVisibility(View.VISIBLE);
		mWebView.setVisibility(View.VISIBLE);
	}

	public void initWithData(Intent intent) {
		Bundle bundle = intent.getExtras();
		// getExtras() must not return null here: the Intent has to carry at least one extra, with
		// "pageMode" and optionally "pageurl".
		pageMode = bundle.getInt("pageMode");
		if (pageMode == 1) {
			// Copies the current params into RelativeLayout params so the margins can be set to
			// zero.
			RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(contentLayout.getLayoutParams());
			l.setMargins(0, 0, 0, 0);
			contentLayout.setLayoutParams(l);
		}

		findViewById(R.id.layout_reh5_net_error).setVisibility(View.GONE);
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setDomStorageEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
		ws.setUserAgentString(ws.getUserAgentString() + " Rong/2.0 SDKV/");// 设置User-Agent的后缀
		ws.setSupportZoom(false);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		mWebView.requestFocus();
		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		 final String pageUrl ;
		// A missing "pageurl" becomes an empty string, and the load below is then skipped, leaving
		// only the spinner.
		if(bundle.getString("pageurl") != null){
			pageUrl=bundle.getString("pageurl");
		}else{
			pageUrl="";
		}

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		mWebView.setWebChromeClient(wvcc);
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every link inside this WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, final String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Clears the timer left by the previous page, so a redirect or link click restarts
				// the 30-second count instead of firing early.
				mHandler.removeCallbacksAndMessages(null);
				//防止网页加载的时间过长：timeout时间过后若页面仍未加载完，则提示网络错误
				mHandler.postDelayed(new Runnable() {
					public void run() {
						Message msg = Message.obtain();
						msg.what = HANDLER_MESSAGE_H5_LOADING;
						msg.obj = url;
						mHandler.sendMessage(msg);
					}
				}, timeout);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Hides the page on a load error; webViewGoBack shows it again.
				dismissProgressDialog();
				mWebView.setVisibility(View.GONE);
				findViewById(R.id.layout_reh5_net_error).setVisibility(View.VISIBLE);
			}
		};

		mWebView.setWebViewClient(wvc);
		if (pageUrl != null && !pageUrl.equals("")) {
			mWebView.loadUrl(pageUrl);
		}
		showProgressDialog();

	}


	public void dismissProgressDialog() {
		progressBar.setVisibility(View.GONE);
	}

	public void showProgressDialog() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		mHandler.removeCallbacksAndMessages(null);
		// The pending timer callbacks were removed above, so none of them reaches the WebView
		// after destroy.
		mWebView.destroy();

	}

	@Override
	public void onBackPressed() {
		onBackwards();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_closewindow) {
			finish();
		}
	}


	private void webViewGoBack(){
		mWebView.goBack();
		// Undoes the error state set by the timer or by onReceivedError, so going back shows the
		// previous page again.
		mWebView.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_reh5_net_error).setVisibility(View.GONE);
	}

	public boolean onBackwards() {
		if(mWebView.canGoBack()){
			webViewGoBack();
		}else{
			finish();
		}
		return true;
	}

}
