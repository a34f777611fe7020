/*
 * Shows the home screen: a banner carousel, a grid of service shortcuts and a short news list,
 * each filled from a presenter callback. The three loads are chained rather than parallel.
 * obtainData or a refresh shows the loading dialog and requests banners. A banner success requests
 * apps, and an app success requests news. The news callback or any failure hides the dialog. Each
 * request is a query string that is DES-encoded and handed to its presenter, all using the ID
 * number read in obtainData. On first launch a blocking agreement dialog is shown before anything
 * else can be used.
 */
package com.neusoft.dongda.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.HomeAppEntity;
import com.neusoft.dongda.model.entity.HomeBannerEntity;
import com.neusoft.dongda.model.entity.NewsEntity;
import com.neusoft.dongda.presenter.GetHomeAppPresenter;
import com.neusoft.dongda.presenter.GetHomeBannerPresenter;
import com.neusoft.dongda.presenter.GetHomeNewListPresenter;
import com.neusoft.dongda.presenter.GetNewsListByTypePresenter;
import com.neusoft.dongda.presenter.iview.IGetHomeAppView;
import com.neusoft.dongda.presenter.iview.IGetHomeBannerView;
import com.neusoft.dongda.presenter.iview.IGetNewsListByTypeView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.adapter.AppCenterGridAdapter;
import com.neusoft.dongda.view.adapter.BannerGlideImageLoader;
import com.neusoft.dongda.view.adapter.NewsAdapter;
import com.neusoft.dongda.view.fragment.base.BaseFragment;
import com.neusoft.dongda.view.widget.PullToRefreshView;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements IGetHomeBannerView, IGetHomeAppView,IGetNewsListByTypeView {

    private WebView mWebView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.fresh_list_refresh_view)
    PullToRefreshView mPullToRefreshView;
    @BindView(R.id.gridView1)
    GridView mGridView;
    @BindView(R.id.newlist_lv)
    ListView mNewListView;
    @BindView(R.id.more_btn)
    Button mMoreBtn;
    /**
     * Last non-empty banner list received; a banner click position indexes into it, matching the
     * order in which images and titles were built in getHomeBannerSuccess.
     */
    List<HomeBannerEntity> mHomeBannerEntity;

    private GetHomeBannerPresenter mGetHomeBannerPresenter;
    private GetHomeAppPresenter mGetHomeAppPresenter;
    private GetHomeNewListPresenter mGetHomeNewListPresenter;
    private GetNewsListByTypePresenter mGetNewsListByTypePresenter;

    /**
     * is_intranetstring is reread from preferences on every grid tap, and only the values "true"
     * and "false" change what a tap does.
     */
    private String is_intranetstring = "", is_First = "";
    
    /**
     * Read once in obtainData with default "0"; refreshData and pull-to-refresh reuse it, so they
     * rely on obtainData having run first.
     */
    private String mIdNumber;

    /**
     * Copy of the server app list with an extra "更多" entry at the end; grid positions index into
     * it.
     */
    private List<HomeAppEntity> mHomeAppEntities;
    AppCenterGridAdapter mAppCenterGridAdapter;

    private List<NewsEntity.ListBean> mHomeNewsListData;
    NewsAdapter mNewsAdapter;

    /**
     * Holds the FIRST flag that decides whether the agreement dialog is shown.
     */
    SharedPreferences setting;

    /**
     * The argument is stored under the key "agrs1".
     */
    public static HomeFragment newInstance(String param1) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        // Each presenter reports back through the matching view interface this fragment
        // implements.
        mGetHomeBannerPresenter = new GetHomeBannerPresenter(this);
        mGetHomeAppPresenter = new GetHomeAppPresenter(this);
        mGetNewsListByTypePresenter = new GetNewsListByTypePresenter(this);

        // Mode 0 is Context.MODE_PRIVATE.
        setting = getActivity().getSharedPreferences("com.example.hr_jie", 0);
        // A missing key reads as true, meaning first launch. The flag is written false before the
        // dialog opens, so later launches skip it unless cancel removes the key.
        boolean end = setting.getBoolean("FIRST", true);
        if (end) {//第一次加载app
            setting.edit().putBoolean("FIRST", false).commit();
            showDialogXieYi();
        }
    }

    private void showDialogXieYi() {
        // One-element array so the anonymous listeners below can change the checked state.
        final boolean[] mischecked = {false};
        String url = "file:///android_asset/yszc.html";
        String tip = "我已阅读并同意以上条款，下次不再提示";

        showDialogXieYi(getActivity(), "温馨提示",
                url, tip, false,
                new DialogInterface.OnClickListener() {//cancle
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing FIRST makes the agreement show again on the next launch; the
                        // process is then ended.
                        SharedPreferences.Editor editor = setting.edit();
                        editor.remove("FIRST");
                        editor.commit();
                        dialog.dismiss();
                        System.exit(0);
                    }
                },
                new DialogInterface.OnClickListener() {//sure

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK closes the dialog only after the box is ticked; otherwise the dialog
                        // stays open.
                        if (mischecked[0]) {
                            dialog.dismiss();
                        }
                    }
                },
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Mirrors the checkbox so the OK listener can read it.
                        if (isChecked) {
                            mischecked[0] = true;
                        } else {
                            mischecked[0] = false;
                        }
                    }
                });
    }

    @Override
    protected void obtainData() {
        mIdNumber = PreferenceUtil.getString(getContext(),"ID_NUMBER","0");
        getHomeBanner(mIdNumber,1);
    }

    public void refreshData(){
        getHomeBanner(mIdNumber,1);
    }

    @Override
    protected void initEvent() {
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Completion is signalled right after the request starts, not when the data
                // arrives.
                getHomeBanner(mIdNumber,1);
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        });
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Footer refresh loads nothing and just ends the gesture.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mHomeAppEntities != null && mHomeAppEntities.size() > 0) {
                    // The appended "更多" entry routes to the app center instead of opening a URL.
                    if(mHomeAppEntities.get(position).getSERVICE_NAME().equals("更多")){
                        ((MainActivity)mActivity).gotoAppCenter();
                    }else{
                        is_intranetstring = PreferenceUtil.getString(mActivity, "is_intranet", "");
                        // An empty or null OUT_OF_SCHOOL, or "0", opens the app directly. "1"
                        // opens only when is_intranet is "false", and shows a toast when it is
                        // "true". Any other combination, such as the default "", does nothing.
                        if (mHomeAppEntities.get(position).getOUT_OF_SCHOOL() == null
                                || mHomeAppEntities.get(position).getOUT_OF_SCHOOL().isEmpty()) {
                            Intent mIntent = new Intent(mActivity, ZipAppDetailActivity.class);
                            mIntent.putExtra("name", mHomeAppEntities.get(position).getSERVICE_NAME());
                            mIntent.putExtra("url", mHomeAppEntities.get(position).getSERVICE_URL());
                            startActivity(mIntent);
                        } else if (mHomeAppEntities.get(position).getOUT_OF_SCHOOL().equals("1")) {
                            if (is_intranetstring.equals("false")) {
                                Intent mIntent = new Intent(mActivity, ZipAppDetailActivity.class);
                                mIntent.putExtra("name", mHomeAppEntities.get(position).getSERVICE_NAME());
                                mIntent.putExtra("url", mHomeAppEntities.get(position).getSERVICE_URL());
                                startActivity(mIntent);
                            } else if (is_intranetstring.equals("true")) {
                                ToastUtil.show("此应用暂未开通公网访问，请在校园网环境访问！");
                            }
                        } else if (mHomeAppEntities.get(position).getOUT_OF_SCHOOL().equals("0")) {
                            Intent mIntent = new Intent(mActivity, ZipAppDetailActivity.class);
                            mIntent.putExtra("name", mHomeAppEntities.get(position).getSERVICE_NAME());
                            mIntent.putExtra("url", mHomeAppEntities.get(position).getSERVICE_URL());
                            startActivity(mIntent);
                        }
                    }
                }
            }
        });
        mNewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mHomeNewsListData != null && mHomeNewsListData.size() > 0) {
                    Intent mIntent = new Intent(mActivity, ZipAppDetailActivity.class);
                    mIntent.putExtra("name", "通知");
                    String url = mHomeNewsListData.get(position).getWBCONTENTURL();
                    if (url != null) {
                        url = url.substring(url.indexOf(",") + 1);
                    }
                    mIntent.putExtra("url", url);
                    startActivity(mIntent);
                }
            }
        });
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)mActivity).gotoNews();
            }
        });
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载轮播图
     */
    private void loadBanner(List<String> data, List<String> titles) {
        //设置banner样式
        banner.setBannerStyle(3);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        // Full image URLs, built in getHomeBannerSuccess in the same order as the titles.
        banner.setImages(data);
        //设置标题
        banner.setBannerTitles(titles);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        //点击轮播图跳转
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (mHomeBannerEntity != null) {
                    Intent mIntent = new Intent(mActivity, ZipAppDetailActivity.class);
                    mIntent.putExtra("name", "");
                    // Links on the banner image host get "&hideall=true" appended; all other links
                    // are passed unchanged.
                    if (mHomeBannerEntity.get(position).getHYPERLINK().indexOf("https://wp.neu.edu.cn/tp_wp") != -1) {
                        mIntent.putExtra("url", mHomeBannerEntity.get(position).getHYPERLINK() + "&hideall=true");
                    } else {
                        mIntent.putExtra("url", mHomeBannerEntity.get(position).getHYPERLINK());
                    }
                    startActivity(mIntent);
                }
            }
        });
    }

    private void loadGridView(List<HomeAppEntity> data) {
        //设置Adapter
        mAppCenterGridAdapter = new AppCenterGridAdapter(mActivity,new ArrayList<>());
        mGridView.setAdapter(mAppCenterGridAdapter);
        mAppCenterGridAdapter.setData(data);

        // Run after setData because it sizes the grid from the adapter's current item count.
        setGridViewHeightBasedOnChildren(mGridView);
    }


    @Override
    public void getHomeBannerSuccess(List<HomeBannerEntity> mHomeBannerEntity, int extra) {
        LogUtil.d("getHomeBannerSuccess");
        // The app request starts on any banner success, even an empty list. A banner failure stops
        // the chain there.
        getHomeApp(mIdNumber, 1);
        if (mHomeBannerEntity != null && mHomeBannerEntity.size() > 0) {
            List<String> images_url = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            this.mHomeBannerEntity = mHomeBannerEntity;
            for (int i = 0; i < this.mHomeBannerEntity.size(); i++) {
                // Each URL is the image host prefix plus AD_IMG.
                images_url.add("https://wp.neu.edu.cn/tp_wp/" + this.mHomeBannerEntity.get(i).getAD_IMG());
                titles.add(this.mHomeBannerEntity.get(i).getAD_TITLE());
            }
            loadBanner(images_url, titles);
        }
    }

    @Override
    public void getHomeBannerFail(int code, String msg, int extra) {
        LogUtil.d("getHomeBannerFail");
        LoadlingDialog.hideDialogForLoading();
    }

    @Override
    public void getHomeAppSuccess(List<HomeAppEntity> mHomeAppEntity, int extra) {
        LogUtil.d("getHomeAppSuccess");
        // The news request likewise starts on any app success, before the list is checked.
        getNewsListByType(mIdNumber, 1);
        if (mHomeAppEntity != null && mHomeAppEntity.size() > 0) {
            // A fresh list replaces the old one, copying seven fields per item. Then an entry with
            // SERVICE_ID "-100" and name "更多" is added, so 7 apps give 8 cells. An empty result
            // leaves the previous grid as it was.
            mHomeAppEntities = new ArrayList<>();
            for (int i = 0; i < mHomeAppEntity.size(); i++) {
                HomeAppEntity homeAppEntity = new HomeAppEntity();
                homeAppEntity.setLOGO(mHomeAppEntity.get(i).getLOGO());
                homeAppEntity.setREMIND_NUM(mHomeAppEntity.get(i).getREMIND_NUM());
                homeAppEntity.setREMIND_TYPE(mHomeAppEntity.get(i).getREMIND_TYPE());
                homeAppEntity.setSERVICE_ID(mHomeAppEntity.get(i).getSERVICE_ID());
                homeAppEntity.setSERVICE_NAME(mHomeAppEntity.get(i).getSERVICE_NAME());
                homeAppEntity.setSERVICE_URL(mHomeAppEntity.get(i).getSERVICE_URL());
                homeAppEntity.setOUT_OF_SCHOOL(mHomeAppEntity.get(i).getOUT_OF_SCHOOL());
                mHomeAppEntities.add(homeAppEntity);
            }
            HomeAppEntity homeAppEntity = new HomeAppEntity();
            homeAppEntity.setLOGO("");
            homeAppEntity.setREMIND_NUM("");
            homeAppEntity.setREMIND_TYPE("");
            homeAppEntity.setSERVICE_ID("-100");
            homeAppEntity.setSERVICE_NAME("更多");
            homeAppEntity.setSERVICE_URL("");
            mHomeAppEntities.add(homeAppEntity);
            loadGridView(mHomeAppEntities);
        }
    }

    @Override
    public void getHomeAppFail(int code, String msg, int extra) {
        LogUtil.d("getHomeAppFail");
        LoadlingDialog.hideDialogForLoading();
    }

    @Override
    public void getNewsListByTypeSuccess(NewsEntity mNewsEntity,int extra) {
        LogUtil.d("getNewsListByTypeSuccess");
        // Last link of the chain, so the dialog is hidden here whether or not news arrived; an
        // empty list keeps the old news shown.
        LoadlingDialog.hideDialogForLoading();
        if (mNewsEntity != null && mNewsEntity.getList() != null && mNewsEntity.getList().size() > 0) {
            mHomeNewsListData = mNewsEntity.getList();
            loadNewsList(mHomeNewsListData);
        }
    }

    @Override
    public void getNewsListByTypeFail(int code, String msg, int extra) {
        LogUtil.d("getNewsListByTypeFail");
        LoadlingDialog.hideDialogForLoading();
    }

 /**
     * 动态设置GridView的高度
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取gridview的adapter
        Adapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // One row is counted per 4 items by measuring the item at indices 0, 4, 8 and so on, plus
        // 10 px per row. For example, 9 items of height 60 give 3 rows, so 3 × (60 + 10) = 210.
        int totalHeight = 0;
        // i每次加4，相当于listAdapter.getCount()小于等于4时 循环一次，计算一次item的高度，
        // listAdapter.getCount()小于等于8时计算两次高度相加
        for (int i = 0; i < listAdapter.getCount(); i += 4) {
            // 获取gridview的每一个item
            View listItem = listAdapter.getView(i, null, gridView);
            // A spec of 0 is UNSPECIFIED with size 0, so the item measures to its own wanted size.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight()+10;//加一个单位  分割线的长度
        }
        // 获取gridview的布局参数
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // 设置高度
        params.height = totalHeight;

        // 设置参数
        gridView.setLayoutParams(params);
    }
    /**
     *
     * 方法描述：动态设置list的高度
     **/
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Sums every item's measured height, skipping items whose view is null.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View view = listAdapter.getView(i, null, listView);
            if (view == null) continue;
            view.measure(0, 0); // 计算子项View 的宽高
            totalHeight += view.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // 列表项的高度 + 列表项之间的分割线的总高度 ， 分割线可以通过android:divider=”@null更加灵活的设置分割线
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height += 100;
        // Items plus dividers between them plus 100 px. Five 80 px items with 2 px dividers give
        // 400 + 8 + 100 = 508; with no items the result is 100 minus one divider.
        listView.setLayoutParams(params);
    }
    private void loadNewsList(List<NewsEntity.ListBean> data) {
        //设置Adapter
        mNewsAdapter = new NewsAdapter(mActivity);
        mNewListView.setAdapter(mNewsAdapter);
        // Height is set after the data so every item is counted.
        mNewsAdapter.setData(data);

        setListViewHeightBasedOnChildren(mNewListView);
    }

    public void getHomeBanner(String user, int extra) {
        // The only place the loading dialog is shown; the news callback or any fail callback hides
        // it.
        LoadlingDialog.showDialogForLoading(getContext());

        String desStr = null;
        try {
            desStr = "method=getWxyAd" +
                    "&id_number=" + user;
            LogUtil.d("getHomeBanner:" + desStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If encoding throws, desStr keeps the plain query and that is what the presenter
            // receives.
            desStr = DESCoderUtils.desEncode(desStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // extra is passed through to the callbacks unchanged.
        mGetHomeBannerPresenter.getHomeBanner(desStr, extra);
    }

    public void getHomeApp(String user, int extra) {
        String desStr = null;
        try {
            desStr = "method=getWxyCommonService" +
                    "&id_number=" + user;
            LogUtil.d("getHomeApp:" + desStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            desStr = DESCoderUtils.desEncode(desStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetHomeAppPresenter.getHomeApp(desStr, extra);
    }

    public void getNewsListByType(String user, int extra) {
        String desStr = null;
        try {
            desStr = "method=getNeuNewsListByType" +
                    "&id_number=" + user + "&pageNum=1&pageSize=5&codevalue=3";
            LogUtil.d("getNewsTypeList:" + desStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            desStr = DESCoderUtils.desEncode(desStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetNewsListByTypePresenter.getNewsListByType(desStr, extra);
    }

    /**
     * 显示用户协议对话框
     */
    public static synchronized AlertDialog showDialogXieYi(Context context,
                                                           String title,
                                                           String url,
                                                           String tip,
                                                           boolean canceledOnTouchOutside,
                                                           DialogInterface.OnClickListener cancleListener,
                                                           DialogInterface.OnClickListener sureListener,
                                                           DialogInterface.OnMultiChoiceClickListener checkListener) {
        // Static, so any context can use it; synchronized locks on the class.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        if (canceledOnTouchOutside) {
            alertDialog.setCanceledOnTouchOutside(true);
        } else {
            alertDialog.setCanceledOnTouchOutside(false);
        }
        // Not cancelable, so the back key cannot close it; only the listeners decide.
        alertDialog.setCancelable(false);

        View view = View.inflate(context, R.layout.alert_dialog_xieyi, null);
        WebView alert_wv = view.findViewById(R.id.alert_wv);
        Button btn_alert_cancel = view.findViewById(R.id.btn_alert_cancel);
        Button btn_alert_ok = view.findViewById(R.id.btn_alert_ok);

        TextView alert_tv_check = view.findViewById(R.id.alert_tv_check);
        CheckBox alert_cb = view.findViewById(R.id.alert_cb);

        // A null or empty tip shows empty text.
        alert_tv_check.setText(TextUtils.isEmpty(tip) ? "" : tip);

        // With a WebViewClient set, link loads stay inside this WebView instead of going to an
        // external browser.
        alert_wv.setWebViewClient(new WebViewClient());//触发WebView打开方式为直接打开
        alert_wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = alert_wv.getSettings();
        // Text is drawn at 55 percent of normal size.
        settings.setTextZoom(55);
        settings.setJavaScriptEnabled(true);
        alert_wv.loadUrl(url);
        btn_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout's own buttons forward to the listeners with the standard button
                // codes.
                cancleListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        btn_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        alert_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports with which = 0, then enables OK only while the box is ticked.
                checkListener.onClick(alertDialog, 0, isChecked);
                if (isChecked) {//可以点击确定
                    btn_alert_ok.setEnabled(true);
                } else {
                    btn_alert_ok.setEnabled(false);
                }
            }
        });

        // The window is transparent so only the inflated layout's own background shows.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();

        // Set after show(), so the inflated layout replaces the dialog's default content.
        alertDialog.setContentView(view);
        return alertDialog;
    }
}
