/*
 * MainActivity is the app's main screen: a five-tab bottom bar that swaps fragments in one
 * container, plus a WebView that can be shown over it to load portal pages with identity headers.
 * obtainData reads the stored id number and password, shows the home fragment, and fires the
 * version, unread-notice and password-status requests whose presenter callbacks update the toolbar
 * or open the WebView. The toolbar's left button starts a camera-permission check and then a QR
 * scan, whose result comes back in onActivityResult. The right button opens the notice list. The
 * page in the WebView can call Logout through the JavaScript bridge to clear the session.
 */
package com.neusoft.dongda.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.neusoft.dongda.R;
import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.presenter.GetNoticeMessageIsReadPresenter;
import com.neusoft.dongda.presenter.GetUpdatePasswordPresenter;
import com.neusoft.dongda.presenter.SystemVersionUpdate;
import com.neusoft.dongda.presenter.iview.INoticeMessageIsReadView;
import com.neusoft.dongda.presenter.iview.IUpdatePasswordView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.DESUtils;
import com.neusoft.dongda.util.DensityUtil;
import com.neusoft.dongda.util.DynamicPermission;
import com.neusoft.dongda.util.MD5Util;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.SM3PasswordEncoder;
import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.base.BaseActivity;
import com.neusoft.dongda.view.activity.base.CommonAction;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity;
import com.neusoft.dongda.view.fragment.AppCenterFragment;
import com.neusoft.dongda.view.fragment.HomeFragment;
import com.neusoft.dongda.view.fragment.MYWebviewFragment;
import com.neusoft.dongda.view.fragment.MySettingFragment;
import com.neusoft.dongda.view.fragment.NewsFragment;
import com.neusoft.dongda.view.fragment.base.BaseFragment;
import com.neusoft.dongda.view.widget.BaseDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends ToolbarBaseActivity implements
        BottomNavigationBar.OnTabSelectedListener, INoticeMessageIsReadView ,IUpdatePasswordView {
    private BottomNavigationBar bottomNavigationBar;
    private MySettingFragment mMySettingFragment;
    private HomeFragment mHomeFragment;
    private NewsFragment mNewsFragment;
    private AppCenterFragment mAppCenterFragment;
    private MYWebviewFragment mWebviewFragment;
    private BaseFragment mCurrentFragment;
    /**
     * Index of the last tab that showed a fragment in this activity; onTabSelected uses it to put
     * the highlight back after tab 2, which opens another activity instead.
     */
    int lastSelectedPosition = 0;
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for the scan activity, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private WebView mainWebView;
    /**
     * Filled from preferences in obtainData (id defaults to "0", password to empty) and sent by
     * loadH5Url, the notice and password-status requests, and Logout.
     */
    private String mIdNumber = "";
    private String mPwd = "";
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    long startTime = 0;
    private GetNoticeMessageIsReadPresenter getNoticeMessageIsReadPresenter;
    /**
     * True when the last unread-notice reply reported unread notices; setToolbarRightAndLeft reads
     * it to pick the right-button icon.
     */
    private boolean getNoticeMessageIsRead = false;
    private GetUpdatePasswordPresenter getUpdatePasswordPresenter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    private DynamicPermission dynamicPermission;

    @Override
    protected void initView() {

        //6.0 扫码动态权限
        dynamicPermission = new DynamicPermission(this, new DynamicPermission.PassPermission() {
            @Override
            public void operation() {

            }
        });
        dynamicPermission.getPermissionStart();


        mainWebView = findViewById(R.id.main_webview);
        mainWebView.setWebViewClient(new WebViewClient());
        mainWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mainWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts under the name "interface"; only methods marked
        // @JavascriptInterface (here Logout) can be called.
        mainWebView.addJavascriptInterface(this, "interface");

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTP content is refused on HTTPS pages; older versions keep the
            // WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 开启缩放工具
        webSettings.setBuiltInZoomControls(true);
        // 不显示webview缩放按钮
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);


        bottomNavigationBar
                .setTabSelectedListener(this)
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(
                        BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setActiveColor(R.color.colorPrimary).setInActiveColor("#8e8e8e")
                .setBarBackgroundColor(R.color.white)
                ;

        // Adds five tabs in the order 0 home, 1 news, 2 campus card, 3 apps, 4 my; onTabSelected
        // switches on these indexes. Tab 2 uses the pressed icon for both states.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.tab_home_press, getString(R.string.bottom_shouye_title)).setInactiveIconResource(R.mipmap.tab_home))
                .addItem(new BottomNavigationItem(R.mipmap.tab_news_press, getString(R.string.bottom_tongzhi_tite)).setInactiveIconResource(R.mipmap.tab_news))
                .addItem(new BottomNavigationItem(R.mipmap.tab_school_qr_press , getString(R.string.bottom_schoolcard_tite)).setInactiveIconResource(R.mipmap.tab_school_qr_press ))
                .addItem(new BottomNavigationItem(R.mipmap.tab_app_press, getString(R.string.bottom_yingyong_tite)).setInactiveIconResource(R.mipmap.tab_app))
                .addItem(new BottomNavigationItem(R.mipmap.tab_my_press, getString(R.string.bottom_my_title)).setInactiveIconResource(R.mipmap.tab_my))
                .setFirstSelectedPosition(lastSelectedPosition)
                .initialise();
        // Labels become sqrt(2) * (36 - size - dex) dp and icons become size by size dp. For
        // example, dex 0 and size 20 would give sqrt(2) * 16 ≈ 22.6 dp text with 20 dp icons.
        setBottomNavigationItem(7, 35);
    }

    @Override
    protected void obtainData() {
        // Presenters are created first, and the credentials are read next, because the requests
        // below send mIdNumber and loadH5Url also hashes mPwd.
        getNoticeMessageIsReadPresenter = new GetNoticeMessageIsReadPresenter(MainActivity.this);
        getUpdatePasswordPresenter = new GetUpdatePasswordPresenter(this);

        mIdNumber = PreferenceUtil.getString(getContext(), "ID_NUMBER", "0");
        mPwd = PreferenceUtil.getString(getContext(), "PASSWORD", "");

        setDefaultFragment();
        versionUpdate();
        getNoticeMessageIsRead();
        getUpdatePasswordData(mIdNumber);
        // Loads the start page into the WebView with the identity headers built in loadH5Url.
        loadH5Url("https://portal.example/tp_wp/h5?act=wp/wxH5/appSquare/16191197769728&tab=app#tab=my&act=wp/wxH5/appSquare/16191197769728");

    }

    @Override
    protected void initEvent() {
        setOnKeyListener(new BaseActivity.OnKeyClickListener() {

            @Override
            public void clickBack() {
                long currentTime = System.currentTimeMillis();
                // A second press within 2000 ms finishes the activity. A slower one shows the
                // toast again and restarts the window.
                if ((currentTime - startTime) >= 2000) {
                    ToastUtil.show("再按一次退出");
                    startTime = currentTime;
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                // CaptureActivity returns the decoded text under "extra_string".
                String qrcode = data.getExtras().getString("extra_string");
                LogUtil.d("qrcode result", qrcode);

                if (qrcode.startsWith("http://") || qrcode.startsWith("https://")) {
                    Intent intent = new Intent(MainActivity.this, ZipAppDetailActivity.class);
                    intent.putExtra("name", "");
                    intent.putExtra("url", qrcode);
                    startActivity(intent);
                } else {
                    BaseDialog.Builder baseDialog = new BaseDialog.Builder(MainActivity.this)
                            .setTitle("提示")
                            .setCanceledOnTouchOutside(true)
                            .setCancelable(true)
                            .setMessage(qrcode, Gravity.CENTER)
                            .setDescribeHeight(200)
                            .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    baseDialog.create().show();
                }

            }
        }
    }

    /**
     * Adds the home fragment on first use and makes it mCurrentFragment, which addOrShowFragment
     * needs when it hides the current fragment. It also resets the toolbar to the home layout and
     * wires the two toolbar buttons. Tab 0 calls it again, but once the fragment is added only the
     * toolbar part runs again.
     */
    private void setDefaultFragment() {

        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment.newInstance("首页");
        }
        if (!mHomeFragment.isAdded()) {
            // The tag "1" matches the tag tab 0 passes to addOrShowFragment.
            getSupportFragmentManager().beginTransaction().add(R.id.tb, mHomeFragment, "1").commit();
            mCurrentFragment = mHomeFragment;
            mHomeFragment.setUserVisibleHint(true);

        }

        setToolbarCenterTitle("智慧东大");
        setHomeTitleLogoVisibility(View.GONE);
        setToolbarRightAndLeft(View.VISIBLE, View.VISIBLE);
        setToolbarBackButtonState(View.GONE);

        final MainActivity mainActivity = MainActivity.this;
        getmTvToolbarLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.qrcordOnClick(v);
            }
        });
        getToolbarRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.noticeMessageOnClick(v);
            }
        });
        if (bottomNavigationBar.isHidden()) {
            bottomNavigationBar.show();
        }
    }

    private void qrcordOnClick(View v) {
        checkPermissionCamera();
    }

    private void openCaptureActivity() {
        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
        intent.putExtra("agrs1", "二维码");
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Opening the list clears the unread flag and redraws the right icon while keeping both
     * buttons' current visibility.
     */
    private void noticeMessageOnClick(View v) {
        Intent intent = new Intent(MainActivity.this, NoticeMessageActivity.class);
        intent.putExtra("agrs1", "消息列表");
        startActivity(intent);
        getNoticeMessageIsRead = false;
        setToolbarRightAndLeft(getmTvToolbarLeftButton().getVisibility(), getmTvToolbarRightButton().getVisibility());
    }

    // Resizes the labels and icons of the tabs via the bar's private tab container
    private void setBottomNavigationItem(int dex, int size) {
        // Searches the bar's declared fields for "mTabContainer" by name; if no field has that
        // name, nothing is changed.
        Field[] fields = bottomNavigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            if (f.getName().equals("mTabContainer")) {
                try {
                    LinearLayout layout = (LinearLayout) f.get(bottomNavigationBar);
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        View tabView = layout.getChildAt(j);
                        TextView label = tabView.findViewById(R.id.fixed_bottom_navigation_title);
                        // The label and icon are looked up by the bar's own layout ids in each tab
                        // child.
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (Math.sqrt(2) * (36 - size - dex)));
                        ImageView icon = tabView.findViewById(R.id.fixed_bottom_navigation_icon);
                        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(MainActivity.this, size), DensityUtil.dp2px(MainActivity.this, size));
                        iconParams.gravity = Gravity.CENTER;
                        icon.setLayoutParams(iconParams);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        // This framework transaction is committed later with nothing added; the fragment swaps go
        // through fresh support transactions in addOrShowFragment.
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.newInstance("首页");
                }

                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mHomeFragment, "1");

                // Runs after the fragment swap so the home title, scan button and notice button
                // come back after other tabs hid them.
                setDefaultFragment();
                mHomeFragment.refreshData();

                if (bottomNavigationBar.isHidden()) {
                    bottomNavigationBar.show();
                }
                break;
            case 1:
                if (mNewsFragment == null) {
                    mNewsFragment = NewsFragment.newInstance("新闻");
                }

                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mNewsFragment, "2");

                setToolbarCenterTitle("新闻");
                setHomeTitleLogoVisibility(View.GONE);
                setToolbarRightAndLeft(View.GONE, View.GONE);
                setToolbarBackButtonState(View.GONE);
                if (bottomNavigationBar.isHidden()) {
                    bottomNavigationBar.show();
                }
                break;
            // Campus card opens ZipAppDetailActivity with a fixed page instead of a fragment, so
            // mCurrentFragment stays the same.
            case 2:
                Intent intent = new Intent(MainActivity.this, ZipAppDetailActivity.class);
                intent.putExtra("url", "https://portal.example/tp_wp/xiaoyuanma.jsp");
                startActivity(intent);

                setHomeTitleLogoVisibility(View.GONE);
                setToolbarRightAndLeft(View.GONE, View.GONE);
                setToolbarBackButtonState(View.GONE);
                if (bottomNavigationBar.isHidden()) {
                    bottomNavigationBar.show();
                }
                break;
            case 3:
                if (mAppCenterFragment == null) {
                    mAppCenterFragment = AppCenterFragment.newInstance("应用");
                }
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mAppCenterFragment, "4");

                setToolbarCenterTitle("应用");
                setHomeTitleLogoVisibility(View.GONE);
                setToolbarRightAndLeft(View.GONE, View.GONE);
                setToolbarBackButtonState(View.GONE);
                if (bottomNavigationBar.isHidden()) {
                    bottomNavigationBar.show();
                }
                break;
            case 4:
                if (mWebviewFragment == null) {
                    mWebviewFragment = MYWebviewFragment.newInstance("我的");
                } else {
                    // Reloads an existing fragment so its page is fresh each time the tab is
                    // chosen; a newly created one loads on its own.
                    mWebviewFragment.reload();
                }
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mWebviewFragment, "5");

                setToolbarCenterTitle("我的");
                setHomeTitleLogoVisibility(View.GONE);
                setToolbarRightAndLeft( View.GONE, View.GONE);
                setToolbarBackButtonState(View.GONE);
                if (bottomNavigationBar.isHidden()) {
                    bottomNavigationBar.show();
                }
                break;
            default:
                break;
        }
        // For tab 2 the bar's highlight is set back to the previous tab with the listener flag
        // off, so onTabSelected doesn't run again and lastSelectedPosition keeps the old index.
        if (position != 2) {
            ft.commit();
            lastSelectedPosition = position;
        } else {
            bottomNavigationBar.selectTab(lastSelectedPosition, false);
        }
    }

    /**
     * Each fragment is added to the container once under its tab tag and is then only hidden or
     * shown, so its state survives tab switches. Selecting the fragment that is already current
     * returns before any transaction.
     */
    private void addOrShowFragment(android.support.v4.app.FragmentTransaction fragmentTransaction, BaseFragment fragment, String tag) {
        if (mCurrentFragment == fragment)
            return;

        if (!fragment.isAdded()) {
            fragmentTransaction.hide(mCurrentFragment)
                    .add(R.id.tb, fragment, tag)
                    .commit();
        } else {
            fragmentTransaction.hide(mCurrentFragment)
                    .show(fragment)
                    .commit();
        }
        // Visibility hints move from the old fragment to the new one after the swap so each knows
        // whether it is on screen.
        mCurrentFragment.setUserVisibleHint(false);
        mCurrentFragment = fragment;
        mCurrentFragment.setUserVisibleHint(true);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Switches to the apps fragment, then moves the bar highlight to index 3. If that selection
     * calls onTabSelected, addOrShowFragment returns early because the fragment is already
     * current.
     */
    public void gotoAppCenter() {
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();

        if (mAppCenterFragment == null) {
            mAppCenterFragment = AppCenterFragment.newInstance("应用");
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), mAppCenterFragment, "4");

        setToolbarCenterTitle("应用");
        setHomeTitleLogoVisibility(View.GONE);
        // Hides the right button directly without touching the unread icon choice.
        setToolbarRightButtonState("", View.GONE, View.GONE, R.mipmap.ic_logo);
        setToolbarBackButtonState(View.GONE);
        if (bottomNavigationBar.isHidden()) {
            bottomNavigationBar.show();
        }
        ft.commit();
        bottomNavigationBar.selectTab(3);
    }

    /**
     * Same flow as gotoAppCenter for the news fragment (title "通知") and bar index 1.
     */
    public void gotoNews() {
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (mNewsFragment == null) {
            mNewsFragment = NewsFragment.newInstance("通知");
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), mNewsFragment, "2");
        setToolbarCenterTitle("通知");
        setHomeTitleLogoVisibility(View.GONE);
        setToolbarRightButtonState("", View.GONE, View.GONE, R.mipmap.ic_logo);
        setToolbarBackButtonState(View.GONE);
        if (!bottomNavigationBar.isHidden()) {
            bottomNavigationBar.show();
        }
        ft.commit();
        bottomNavigationBar.selectTab(1);
    }

    public void versionUpdate() {
        SystemVersionUpdate systemVersionUpdate = new SystemVersionUpdate(this);
        // Sends mIdNumber with request code 1 to SystemVersionUpdate.
        systemVersionUpdate.versionUpdate(mIdNumber, 1);
    }

    public void getNoticeMessageIsRead() {
        String params = null;
        try {
            // Builds a plain query string that is then encrypted with DESCoderUtils. If encryption
            // throws, the unencrypted string is sent with request code 1.
            params = "method=IsRead&recieve_app=" + mIdNumber;
            LogUtil.d("getNoticeMessageIsRead:" + params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params = DESCoderUtils.desEncode(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getNoticeMessageIsReadPresenter.getNoticeMessageIsRead(params, 1);
    }

    @Override
    public void getNoticeMessageIsReadSuccess(boolean  success, boolean isIntranet, boolean message, int requestCode) {
        // The flag follows the reply's message value, and the toolbar is redrawn with both buttons
        // keeping their current visibility.
        if(message){
            getNoticeMessageIsRead = true;
        }else{
            getNoticeMessageIsRead = false;
        }
        setToolbarRightAndLeft(getmTvToolbarLeftButton().getVisibility(), getmTvToolbarRightButton().getVisibility());
    }

    @Override
    public void getNoticeMessageIsReadFail(int code, String errmsg, int requestCode) {
        ToastUtil.show("NoticeMessageisRead network error");
    }

    public void getUpdatePasswordData(String idNumber) {
        String params = null;
        try {
            // Same build-then-encrypt pattern as getNoticeMessageIsRead, here using request code
            // 10.
            params = "method=getUserLoginStatus&id_number=" + idNumber;
            LogUtil.d("login:" + params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params = DESCoderUtils.desEncode(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getUpdatePasswordPresenter.getUpdatePasswordData(params, 10);
    }

    @Override
    public void getUpdatePasswordSuccess(String message, int requestCode) {
        LogUtil.e("Spdate Password request请求成功:" + message);
        try {
            JSONObject res = new JSONObject(message);
            // A reply whose "success" is false stops here. A reply with no "success" key is still
            // read.
            if(res.has("success")){
                boolean success = res.getBoolean("success");
                if(  !success){
                    return;
                }
            }
            // A missing "message" object throws JSONException, which the catch only logs.
            JSONObject msg = res.getJSONObject("message");
            if (msg.has("isFinishReset")) {
                // When isFinishReset is the string "0", the WebView is shown on the password-reset
                // page. Calling with false means an earlier maintenance display keeps priority.
                if (msg.getString("isFinishReset").equals("0")) {
                    systemMaintenance("https://portal.example/tp_wp/h6?m=wp#act=wp/wxH5/repwd", false);
                        return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getUpdatePasswordFail(int code, String errmsg, int requestCode) {
        LogUtil.e("Spdate Password request请求失败:" + errmsg);
    }

    /**
     * Set once systemMaintenance is called with true; nothing in this class sets it back to false.
     */
    boolean isSystemUpdate = false;
    /**
     * A call with true sets the isSystemUpdate latch and always shows the page. A call with false
     * is ignored once the latch is set. For example, (A, true) followed by (B, false) leaves page
     * A on screen.
     */
    public void systemMaintenance(String url, boolean bool) {
        if(bool){
            isSystemUpdate = bool;
        }
        if(isSystemUpdate && !bool){
            return;
        }
        mainWebView.setVisibility(View.VISIBLE);

        loadH5Url(url);

        setToolbarRightAndLeft(View.GONE, View.GONE);
    }

    /**
     * Hides the WebView and restores both toolbar buttons only if a maintenance call with true
     * happened and the WebView is still visible.
     */
    public void systemResume() {

        if(!isSystemUpdate){
            return;
        }

        if (mainWebView.getVisibility() == View.VISIBLE) {
            mainWebView.setVisibility(View.GONE);
            setToolbarRightAndLeft(View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Picks the unread or plain notice icon from getNoticeMessageIsRead, then applies the given
     * visibilities to the right and left buttons.
     */
    private void setToolbarRightAndLeft(
            int VISIBLE_LEFT, int VISIBLE_RIGHT) {
        if (getNoticeMessageIsRead) {
            setToolbarRightButtonState("", View.GONE, VISIBLE_RIGHT, R.mipmap.message_unread_icon);
        } else {
            setToolbarRightButtonState("", View.GONE, VISIBLE_RIGHT, R.mipmap.message_icon);
        }
        setToolbarLeftNormalButtonState(VISIBLE_LEFT, R.mipmap.nav_qrcode);
    }

    /**
     * These overrides only forward to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used both as the runtime request code and as the op code given to checkPermission below.
     */
    private final static int MY_PERMISSIONS_REQUEST_CAMERA = 26;

    private void checkPermissionCamera() {
        // API 23 and later use the runtime permission check. Older versions ask AppOpsManager
        // instead, because the install-time grant there says nothing about ops.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                openCaptureActivity();
            }
        }else{
            int checkPermission = checkPermission(MY_PERMISSIONS_REQUEST_CAMERA);
            // 0 opens the scanner and 1 shows the explanation dialog; AppOpsManager uses these
            // values for MODE_ALLOWED and MODE_IGNORED. Any other value does nothing.
            if( checkPermission == 0){
                openCaptureActivity();
            }else if(checkPermission == 1) {
                displayFrameworkBugMessageAndExit();
            }
        }
    }

    // Asks AppOpsManager.noteOp through reflection for the given op code
    private int checkPermission(int permission) {
        // Starts as PERMISSION_GRANTED (0). That value is returned below KitKat, when reflection
        // throws, or when the result is not an Integer, so the caller then opens the scanner.
        int isPermissionGranted = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class[] types = {int.class, int.class, String.class};
                // Arguments follow noteOp(int op, int uid, String packageName): the op code, the
                // calling uid and this package.
                Object[] params = {permission, Binder.getCallingUid(), getPackageName()};
                Method method = appOpsManager.getClass().getDeclaredMethod("noteOp",types);
                method.setAccessible(true);
                Object object = method.invoke(appOpsManager, params);

                if (object instanceof Integer ) {
                    isPermissionGranted = (int) object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isPermissionGranted;
    }

    private void displayFrameworkBugMessageAndExit() {
        String camera = getString(R.string.camera);
        // The permission string is formatted with the camera name in two places.
        String content = String.format(getString(R.string.permission), camera, camera);
        // Shows an informational dialog only; both handlers are empty and nothing finishes the
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.qr_name));
        builder.setMessage(content);
        builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.show();
    }

    public void loadH5Url(String url) {
        LogUtil.d("zhm", "start url:" + url);
        String idNumberStr = "";
        String ttStr = "";
        String pwdStr = "";
        String enpStr = "";
        try {
            // The id number is DES-encrypted for the idnumber header. If a step throws, the later
            // headers keep their empty values.
            idNumberStr = mIdNumber;
            ttStr = "";
            idNumberStr = DESUtils.desEncode(idNumberStr);

            // tt is the current time in milliseconds, so each load sends a new enp value.
            ttStr = String.valueOf(System.currentTimeMillis());
            pwdStr = SM3PasswordEncoder.encode(mPwd);

            // enp is the MD5 of the SM3 password hash followed by tt. substring(5, 28) keeps the
            // 23 characters at indexes 5 to 27.
            enpStr = MD5Util.MD5(pwdStr + ttStr);
            enpStr = enpStr.substring(5, 28);
        } catch (Exception e) {
            e.printStackTrace();
        }


        LogUtil.e("zhm", "idNumberStr:" + idNumberStr);
        LogUtil.e("zhm", "ttStr:" + ttStr);


        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("source", "neumobile");
        extraHeaders.put("idnumber", idNumberStr);
        extraHeaders.put("tt", ttStr);
        extraHeaders.put("enp", enpStr);
        extraHeaders.put("neusoftAPP", "neusoftAPP");
        // The extra headers are sent with this request only; WebView does not add them to later
        // navigations inside the page.
        mainWebView.loadUrl(url, extraHeaders);//远程地址加载
    }
    // 网页在 JS 接口线程上调用，WebView 只能在主线程使用
    @JavascriptInterface
    public void Logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Local preferences are cleared first, then the login screen is started and
                // CommonAction signs out.
                clearAllSharepreference();
                startActivity(new Intent(getContext(), LoginActicity.class));
                CommonAction.getInstance().OutSign();

                CookieManager cookieManager = CookieManager.getInstance();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // removeAllCookies exists only from API 21, so older devices keep their
                    // cookies here.
                    cookieManager.removeAllCookies(null);
                }

                //需手动清除所有的缓存
                mainWebView.clearCache(true);
                mainWebView.clearHistory();
                mainWebView.clearFormData();
                ((MyApplication) getApplication()).removeUMengAlias(mIdNumber);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to DynamicPermission first; the camera case then opens the scanner
        // only if the first result is granted.
        dynamicPermission.permissionRequestOperation(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCaptureActivity();
        }
    }
}
