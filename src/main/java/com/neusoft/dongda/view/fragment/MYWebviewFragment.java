/*
 * Hosts a JavaScript-enabled WebView that opens a fixed portal page and sends the stored ID number
 * and a password-derived token as request headers. initView configures the view and installs two
 * clients: one hands file links to outside apps, the other drives the progress bar. It then reads
 * the ID and password from preferences and calls loadH5Url, which needs both fields already set.
 * Page script reaches Logout and Versionupdate through the bridge named "interface", and both
 * switch to the UI thread. Logout wipes stored data, cookies and WebView caches, then opens the
 * login screen.
 */
package com.neusoft.dongda.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.presenter.SystemVersionUpdate;
import com.neusoft.dongda.util.DESUtils;
import com.neusoft.dongda.util.MD5Util;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.SM3PasswordEncoder;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.LoginActicity;
import com.neusoft.dongda.view.activity.SchoolCardActivity;
import com.neusoft.dongda.view.activity.base.BaseActivity;
import com.neusoft.dongda.view.activity.base.CommonAction;
import com.neusoft.dongda.view.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class MYWebviewFragment extends BaseFragment {

    /**
     * The generated MYWebviewFragment_ViewBinding assigns this field directly, so it must stay
     * non-private; the same applies to bar.
     */
    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * Empty until initView reads ID_NUMBER from preferences; loadH5Url, Logout and Versionupdate
     * all read it.
     */
    private String mIdNumber = "";
    /**
     * Raw stored password, empty until initView; loadH5Url uses it only as input to the SM3
     * encoding.
     */
    private String mPwd = "";
    /**
     * Starts true and turns false the first time onPageFinished fires.
     */
    boolean isFisrst = true;
    @BindView(R.id.myProgressBar)
    ProgressBar bar;
    private final int FILE_CHOOSER_RESULT_CODE = 10087;

    private static final String DISCONNECT_ERROR_MSG = "net::ERR_NAME_NOT_RESOLVED";


    /**
     * Packs args1 into the arguments bundle under the key "agrs1".
     */
    public static MYWebviewFragment newInstance(String args1) {
        MYWebviewFragment fragment = new MYWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", args1);
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    protected void initView() {

        WebSettings webSettings = mWebView.getSettings();
        // Needed both for the page's own scripts and for the bridge registered on the next line.
        webSettings.setJavaScriptEnabled(true);
        // Exposes this fragment's @JavascriptInterface methods, Logout and Versionupdate, to page
        // script as window.interface.
        mWebView.addJavascriptInterface(this, "interface");
        // 设置WebView不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 5.0以上不许https页面加载http内容（页面可调用 JS 接口）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 下面这两步开启缩放功能，但是不显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Lets images load from the network.
        webSettings.setBlockNetworkImage(false);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                isFisrst = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing attach_down goes to an outside app through ACTION_VIEW,
                // whatever its scheme; returning true stops the WebView from loading it itself.
                if (url.indexOf("attach_down") != -1) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.toLowerCase().endsWith(".doc")
                            || url.toLowerCase().endsWith(".docx")
                            || url.toLowerCase().endsWith(".ppt")
                            || url.toLowerCase().endsWith(".pptx")
                            || url.toLowerCase().endsWith(".xls")
                            || url.toLowerCase().endsWith(".xlsx")
                            || url.toLowerCase().endsWith(".png")
                            || url.toLowerCase().endsWith(".gif")
                            || url.toLowerCase().endsWith(".jpg")
                            || url.toLowerCase().endsWith(".pdf")
                            || url.toLowerCase().endsWith(".zip")
                            || url.toLowerCase().endsWith(".xlsm")
                            || url.toLowerCase().endsWith(".exe")
                            || url.toLowerCase().endsWith(".rar")
                            || url.toLowerCase().endsWith(".apk")
                            || url.toLowerCase().endsWith(".doc/")
                            || url.toLowerCase().endsWith(".docx/")
                            || url.toLowerCase().endsWith(".ppt/")
                            || url.toLowerCase().endsWith(".pptx/")
                            || url.toLowerCase().endsWith(".xls/")
                            || url.toLowerCase().endsWith(".xlsx/")
                            || url.toLowerCase().endsWith(".png/")
                            || url.toLowerCase().endsWith(".gif/")
                            || url.toLowerCase().endsWith(".jpg/")
                            || url.toLowerCase().endsWith(".pdf/")
                            || url.toLowerCase().endsWith(".zip/")
                            || url.toLowerCase().endsWith(".xlsm/")
                            || url.toLowerCase().endsWith(".exe/")
                            || url.toLowerCase().endsWith(".rar/")
                            || url.toLowerCase().endsWith(".txt/")
                            || url.toLowerCase().endsWith(".apk/")
                            ) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                }
                // False lets the WebView load the URL in place, and this also covers schemes other
                // than http and https.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error, so such pages never render
                // here.
                handler.cancel();// Android默认的处理方式
                LogUtil.d("h5web", "enpStr:" + error);
                super.onReceivedSslError(view, handler, error);
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. A later lower value, as when a new page starts at 10,
                // makes it visible again before the progress is set.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }


            // Stores the callback and builds the chooser intent; the three-argument overload below
            // does the same.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this app handles the chooser for this
                // request.
                uploadMessageAboveL = uploadMsg;
                openImageChooserActivity();
                return true;
            }

        });

        // Both values must be read before loadH5Url below, which derives its headers from them; a
        // missing key yields an empty string.
        mIdNumber = PreferenceUtil.getString(getContext(), "ID_NUMBER", "");
        mPwd = PreferenceUtil.getString(getContext(), "PASSWORD", "");


        loadH5Url("https://portal.example/tp_wp/h5?act=wp/wxH5/appSquare/16191197769728&tab=app#tab=my&act=wp/wxH5/appSquare/16191197769728");

    }


    /**
     * Builds the headers fresh on each call, so tt and enp differ from one request to the next.
     */
    public void loadH5Url(String url) {
        LogUtil.d("h5web", "start url:" + url);

        String idNumberStr = "";
        String ttStr = "";
        String pwdStr = "";
        String enpStr = "";

        // If a step throws, each header keeps what was assigned before that step. An SM3 failure
        // leaves tt and enp empty. A digest shorter than 28 characters makes substring throw,
        // which leaves enp as the full MD5 string.
        try {
            // 加密失败时保留原始证件号
            idNumberStr = mIdNumber;
            idNumberStr = DESUtils.desEncode(idNumberStr);
            pwdStr = SM3PasswordEncoder.encode(mPwd);
            // Milliseconds since the epoch; sent as tt and also mixed into enp, which ties the
            // token to this moment.
            ttStr = String.valueOf(System.currentTimeMillis());
            enpStr = MD5Util.MD5(pwdStr + ttStr);
            // Keeps 23 characters starting at index 5. For a 32-character digest that means
            // characters 5 through 27, dropping five at the front and four at the end.
            enpStr = enpStr.substring(5, 5 + 23);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("h5web", "idNumberStr:" + idNumberStr);
        LogUtil.e("h5web", "ttStr:" + ttStr);

        // The five headers travel with this loadUrl call: the fixed source and neusoftAPP values
        // plus the three per-call values built above.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("source", "neumobile");
        extraHeaders.put("idnumber", idNumberStr);
        extraHeaders.put("tt", ttStr);
        extraHeaders.put("enp", enpStr);
        extraHeaders.put("neusoftAPP", "neusoftAPP");
        // then include the extra header for this url
        mWebView.loadUrl(url, extraHeaders);
    }


    @Override
    protected int setContentLayout() {
        return R.layout.webview;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {

    }

    /**
     * Reloads the page as the WebView holds it and does not go through loadH5Url, so no new tt or
     * enp is built.
     */
    public void reload() {
        mWebView.reload();
    }

    /**
     * Set by the file-chooser callbacks in the WebChromeClient: uploadMessage by the
     * openFileChooser overloads, uploadMessageAboveL by onShowFileChooser.
     */
    ValueCallback<Uri> uploadMessage =null;
    ValueCallback<Uri[]> uploadMessageAboveL =null;


    /**
     * Builds a GET_CONTENT intent limited to openable image content.
     */
    private void openImageChooserActivity() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setComponent(null);
        i.setSelector(null);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
    }

    /**
     * H5退出接口（在 JS 接口线程上调用，转到主线程执行）
     */
    @JavascriptInterface
    public void Logout() {
        // Order matters here: the school-card removal reads ID_NUMBER from preferences, so it must
        // run before clearAllSharepreference wipes them.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //客户端收到指令，执行相应销毁处理，并跳转至客户端登录页面。
                //移除友盟推送别名
                ((MyApplication) getActivity().getApplication()).removeUMengAlias(mIdNumber);
                //删除该账号的校园卡信息
                SchoolCardActivity.logout(getContext(), PreferenceUtil.getString(getContext(), "ID_NUMBER", ""));
                //删除sharepreference所有数据
                ((BaseActivity) getActivity()).clearAllSharepreference();
                Intent intent = new Intent(getActivity(), LoginActicity.class);
                startActivity(intent);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                CommonAction.getInstance().OutSign();

                //清除WebView的Cookie和本地缓存
                CookieManager cookieManager = CookieManager.getInstance();
                // Cookies are removed only on API 21 and later, while the cache, history and
                // form-data clearing below runs on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //安卓5.0及以上的处理
                    cookieManager.removeAllCookies(null);
                }
                mWebView.clearCache(true);
                mWebView.clearHistory();
                mWebView.clearFormData();
            }
        });
    }


    /**
     * 版本检测更新接口（在 JS 接口线程上调用，转到主线程执行）
     */
    @JavascriptInterface
    public void Versionupdate() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new checker is built for each call, from the hosting activity and the stored
                // ID.
                SystemVersionUpdate systemVersionUpdate = new SystemVersionUpdate(mActivity);
                systemVersionUpdate.versionUpdate(mIdNumber);
            }
        });
    }

}
