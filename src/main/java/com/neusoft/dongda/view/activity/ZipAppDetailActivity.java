/*
 * Shows a web page in a WebView only after re-checking the saved login. onCreate reads the stored
 * ID number and password, sets up the hidden WebView with JavaScript and no cache, and calls
 * verifyPassword, which sends a DES-encoded login request through LoginPresenter. That presenter
 * is given this activity as its ILoginView, so the result arrives in one of two callbacks.
 * loginSuccess loads the intent's url with headers from loadH5Url, and loginFail clears
 * preferences and opens the login screen. onDestroy wipes cookies and cache before destroying the
 * WebView.
 */
package com.neusoft.dongda.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.UserEntity;
import com.neusoft.dongda.presenter.LoginPresenter;
import com.neusoft.dongda.presenter.iview.ILoginView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.DESUtils;
import com.neusoft.dongda.util.MD5Util;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.SM3PasswordEncoder;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.base.CommonAction;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ZipAppDetailActivity extends ToolbarBaseActivity implements ILoginView{


	protected String mBackString = null;

	/**
	 * The default title handling in onReceivedTitle runs only while this is non-null.
	 */
	protected String mTitle = null;

	/**
	 * Taken from the url extra and null when that extra is missing; loginSuccess then renders the
	 * html extra instead.
	 */
	protected String mUrl = "";

	protected String mFrom = "";

	private WebView mWebView;

	String[] chooseIds;
	String[] chooseNames;

	private String mWebName = "";
	/**
	 * Saved ID number and password, both defaulting to empty; if either is empty, loadH5Url loads
	 * nothing.
	 */
	private String mIdNumber = "";
	private String mPwd = "";
	private LoginPresenter mLoginPresenter;
	boolean isFisrst = true;
	@SuppressLint({"ResourceAsColor"})
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview);
		mIdNumber = PreferenceUtil.getString(this.getContext(), "ID_NUMBER", "");
		mPwd = PreferenceUtil.getString(this.getContext(), "PASSWORD", "");
		mLoginPresenter = new LoginPresenter(this);
		final ProgressBar mProgressBar = this.findViewById(R.id.myProgressBar);
		mWebName = this.getIntent().getStringExtra("name");
		mUrl = this.getIntent().getStringExtra("url");
		mFrom = this.getIntent().getStringExtra("from");
		LogUtil.d("ZipAppDetailActivity:", mUrl);
		mWebView = this.findViewById(R.id.webview);
		// Stays hidden until onPageFinished, so nothing shows while login and the first load are
		// pending.
		mWebView.setVisibility(View.INVISIBLE);
		WebSettings mWebSetting = mWebView.getSettings();
		// Page scripts reach showToast and close through the object named interface.
		mWebView.addJavascriptInterface(this, "interface");
		mWebSetting.setJavaScriptEnabled(true);
		mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				isFisrst = false;
				LogUtil.e("onPageFinished", view.getUrl());
				mWebView.setVisibility(View.VISIBLE);
				super.onPageFinished(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only http and https links whose lower-cased form matches one of the listed
				// endings leave the app; for example a link ending in Report.PDF/ matches .pdf/
				// and is opened externally, while any other link returns false and loads in the
				// WebView.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					// 识别下载的URL
					if (url.toLowerCase().endsWith(".doc") || url.toLowerCase().endsWith(".docx")
							|| url.toLowerCase().endsWith(".ppt") || url.toLowerCase().endsWith(".pptx")
							|| url.toLowerCase().endsWith(".xls") || url.toLowerCase().endsWith(".xlsx")
							|| url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".gif")
							|| url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".pdf")
							|| url.toLowerCase().endsWith(".zip") || url.toLowerCase().endsWith(".xlsm")
							|| url.toLowerCase().endsWith(".exe") || url.toLowerCase().endsWith(".rar")
							|| url.toLowerCase().endsWith(".apk") || url.toLowerCase().endsWith(".doc/")
							|| url.toLowerCase().endsWith(".docx/") || url.toLowerCase().endsWith(".ppt/")
							|| url.toLowerCase().endsWith(".pptx/") || url.toLowerCase().endsWith(".xls/")
							|| url.toLowerCase().endsWith(".xlsx/") || url.toLowerCase().endsWith(".png/")
							|| url.toLowerCase().endsWith(".gif/") || url.toLowerCase().endsWith(".jpg/")
							|| url.toLowerCase().endsWith(".pdf/") || url.toLowerCase().endsWith(".zip/")
							|| url.toLowerCase().endsWith(".xlsm/") || url.toLowerCase().endsWith(".exe/")
							|| url.toLowerCase().endsWith(".rar/") || url.toLowerCase().endsWith(".txt/")
							|| url.toLowerCase().endsWith(".apk/")) {
						// 打开浏览器
						Intent intent = new Intent(Intent.ACTION_VIEW);

						// Returning true keeps the WebView from also loading the link that
						// ACTION_VIEW hands to another app.
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						startActivity(intent);
						return true;
					}

				}
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
				// Any certificate error cancels the load.
				handler.cancel();

			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onReceivedTitle(WebView view, String title) {
				if(ZipAppDetailActivity.this.mTitle != null) {
					super.onReceivedTitle(view, title);
				}

			}

			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; a later load below 100 shows it again before updating it.
				if(newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					if(View.GONE == mProgressBar.getVisibility()) {
						mProgressBar.setVisibility(View.VISIBLE);
					}

					mProgressBar.setProgress(newProgress);
				}

				super.onProgressChanged(view, newProgress);
			}
		});
		// Loading waits for the login result in loginSuccess.
		verifyPassword();

	}

	/**
	 * Headers: idnumber is the DES-encoded ID number, tt the current time in milliseconds, and enp
	 * the MD5 of the SM3-encoded password followed by tt. Header building and loadUrl both sit
	 * inside the empty check, so no saved login means no load.
	 */
	public void loadH5Url(String mUrl) {
		LogUtil.e("html5","start url:" + mUrl);
		String uidstr = "";
		String pwdstr = "";
		String ttstr = "";
		String enpstr = "";
		if(!mIdNumber.equals("")&&!mPwd.equals("")) {
			// If a step throws, values already assigned are kept, later ones stay empty, and the
			// headers are still sent.
			try {
				uidstr = mIdNumber;
				uidstr = DESUtils.desEncode(uidstr);
				DESUtils.desDecode(uidstr);
				ttstr = String.valueOf(System.currentTimeMillis());
				pwdstr = SM3PasswordEncoder.encode(mPwd);
				enpstr = MD5Util.MD5(pwdstr + ttstr);
				LogUtil.e("h5auth", "uidstr---->:" + uidstr + ";ttstr---->:" + ttstr);
				// substring(5, 28) keeps 23 characters; a digest shorter than 28 characters throws
				// here, leaving enp as the full digest.
				enpstr = enpstr.substring(5, 28);
			} catch (Exception e) {
				e.printStackTrace();
			}
		Map<String,String > extraHeaders = new HashMap<>();
		extraHeaders.put("source" , "neumobile");
		extraHeaders.put("idnumber" , uidstr);
		extraHeaders.put("tt" , ttstr);
		extraHeaders.put("enp" , enpstr);
		extraHeaders.put("neusoftAPP" , "neusoftAPP");
		mWebView.loadUrl(mUrl,extraHeaders);

		}
	}



	@Override
	protected void initView() {

	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void obtainData() {

	}

	@Override
	protected void setContentLayout() {

	}

	/**
	 * The clearing calls use the WebView, so destroy must come last.
	 */
	protected void onDestroy() {
		super.onDestroy();
		clearWebViewCacheByApp();
		mWebView.destroy();
	}

	/**
	 * CookieManager is process-wide, so every cookie in the app is removed, not just this page's;
	 * clearCache(true) also deletes the disk cache files.
	 */
	public void clearWebViewCacheByApp() {
		LogUtil.e("clearWebViewCacheByApp***********","start clearWebViewCacheByApp");
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
		mWebView.setWebChromeClient(null);
		mWebView.setWebViewClient(null);
		mWebView.getSettings().setJavaScriptEnabled(false);
		mWebView.clearCache(true);
	}
	/** 验证密码，成功后加载页面
	 *
	 */
	private void verifyPassword() {
		LogUtil.e("verifyPassword***********","start clearWebViewCacheByApp");
		login(mIdNumber,mPwd);
	}
	/**
	 * The loading dialog shown here is hidden in loginSuccess or loginFail. If DES encoding
	 * throws, the plain query string is passed on.
	 */
	private void login(String username, String password) {
		LoadlingDialog.showDialogForLoading(getContext(),"");
		String data = null;
		try {
			data = "method=userLogin&id_number=" + username + "&pwd=" + URLEncoder.encode(password);
			LogUtil.d("login:" + username);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			data = DESCoderUtils.desEncode(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLoginPresenter.login(data,4);
	}

	/**
	 * Steps back through the WebView history first and closes the activity only when no history is
	 * left.
	 */
	@Override
	public void onBackPressed() {
		LogUtil.e("onBackPressed*****",mWebView.getUrl()+":>>>>>>>canGoBack:"+mWebView.canGoBack());
		if(mWebView.canGoBack()){
				mWebView.goBack();
		}else{
			finish();
		}

	}
	private long exitTime = 0;
	String id = "";
	String name = "";

	// 在 JS 接口线程上调用，Toast 要在主线程显示
	@JavascriptInterface
	 public void showToast(final String str) {
	  runOnUiThread(new Runnable() {
		  @Override
		  public void run() {
			  Toast.makeText(ZipAppDetailActivity.this, str, Toast.LENGTH_LONG).show();
		  }
	  });
	 }
	@JavascriptInterface
	public void close() {
		finish();
	}


	/**
	 * An empty or null ID number is handled the same way as loginFail. Otherwise mUrl is loaded
	 * with headers, or, when it is null, the html extra is rendered as UTF-8 text/html with no
	 * base URL.
	 */
	@Override
	public void loginSuccess(UserEntity user,int from) {
		if(user.getID_NUMBER() == null || user.getID_NUMBER().equals("") ){
			LoadlingDialog.hideDialogForLoading();
			clearAllSharepreference();
			Intent loginIntent = new Intent(this, LoginActicity.class);
			startActivity(loginIntent);
			CommonAction.getInstance().OutSign();
			loginIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			loginIntent.setComponent(null);
			loginIntent.setSelector(null);
			return;
		}
		LoadlingDialog.hideDialogForLoading();
		if (mUrl == null) {
			mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
			return;
		}
		loadH5Url(mUrl);

	}

	@Override
	public void loginFail(int code, String msg,int from) {
		// clearAllSharepreference also removes the saved ID number and password, so a later visit
		// to this screen reads empty values.
		LoadlingDialog.hideDialogForLoading();
		clearAllSharepreference();
		Intent loginIntent = new Intent(this, LoginActicity.class);
		startActivity(loginIntent);
		CommonAction.getInstance().OutSign();
		loginIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		loginIntent.setComponent(null);
		loginIntent.setSelector(null);
	}
}
