/*
 * Shows notice categories in a ListView and the notices of the chosen category in a RecyclerView.
 * initView reads the stored ID number and unit and creates two presenters, and obtainData uses
 * them to request the category list. When categories arrive, the list is filled and notices for
 * the first category are requested at once. Tapping a category marks it selected and requests its
 * notices, at most once per second. Each request builds a query string, passes it through
 * DESCoderUtils.desEncode and hands it to a presenter, and the callbacks hide the loading dialog
 * and switch between the notice list and the empty view.
 */
package com.neusoft.dongda.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.NewsEntity;
import com.neusoft.dongda.model.entity.NewsTypeEntity;
import com.neusoft.dongda.presenter.GetNewsListByTypePresenter;
import com.neusoft.dongda.presenter.GetNewsTypeListPresenter;
import com.neusoft.dongda.presenter.iview.IGetNewsListByTypeView;
import com.neusoft.dongda.presenter.iview.IGetNewsTypeListView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.adapter.NewsByTypeListAdapter;
import com.neusoft.dongda.view.adapter.NewsTypeAdapter;
import com.neusoft.dongda.view.fragment.base.BaseFragment;
import com.neusoft.dongda.view.widget.RecycleViewDivider;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;

import java.util.List;

/**
 * 类名称：NewsFragment
 * 类描述：首页通知信息
 */
public class NewsFragment extends BaseFragment implements IGetNewsTypeListView, IGetNewsListByTypeView {

    @BindView(R.id.id_tree)
    ListView mNewsTypeListView;

    @BindView(R.id.list)
    RecyclerView myRecyclerView;

    @BindView(R.id.no_data_rl)
    RelativeLayout no_data_rl;

    /**
     * Holds the last non-empty category list, which is also handed to NewsTypeAdapter, so a tapped
     * row position indexes the same entry.
     */
    private List<NewsTypeEntity> mNewsTypeEntityList;

    /**
     * Set in getNewsListByTypeSuccess just before the adapter is built, so click positions index
     * the same list the adapter shows.
     */
    private List<NewsEntity.ListBean> mNewsList;

    private GetNewsTypeListPresenter mGetNewsTypeListPresenter;
    private GetNewsListByTypePresenter mGetNewsListByTypePresenter;

    private NewsByTypeListAdapter mNewsByTypeListAdapter;

    private NewsTypeAdapter mNewTypeAdapter;

    /**
     * Both values are read from preferences in initView and fall back to an empty string when
     * nothing is stored.
     */
    private String mIdNumber;
    private String munit;
    private String mCodeValue;

    /**
     * Starting at 0 lets the first tap pass, because the current time is far more than 1000 ms
     * past it.
     */
    private long lastClickTime = 0;

    public static NewsFragment newInstance(String agrs1) {
        LogUtil.d("NewsFragment----------->>>>");
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", agrs1);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.select_dept_layout;
    }

    @Override
    protected void obtainData() {
        // Needs munit and mGetNewsTypeListPresenter, which are set only in initView.
        getNewsTypeList(munit, 1);
    }

    @Override
    protected void initView() {
        //设置网络请求回调类
        mGetNewsTypeListPresenter = new GetNewsTypeListPresenter(this);
        mGetNewsListByTypePresenter = new GetNewsListByTypePresenter(this);
        //获取个人信息
        mIdNumber = PreferenceUtil.getString(getContext(), "ID_NUMBER", "");
        munit = PreferenceUtil.getString(getContext(), "UNIT_UID", "");


    }

    @Override
    protected void initEvent() {


        mNewsTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                long currentTime = System.currentTimeMillis();

                // 两次点击只相差一秒，该次点击无效
                if (currentTime - lastClickTime <= 1000) {
                    return;
                }

                lastClickTime = currentTime;

                // Requires a successful category response first, because mNewsTypeEntityList stays
                // null until then.
                String codeValue = mNewsTypeEntityList.get(position).getCODEVALUE();

                mNewTypeAdapter.setSelectedPosition(position);
                // Invalidating redraws every row, so the highlight moves to the new
                // selectedPosition.
                mNewTypeAdapter.notifyDataSetInvalidated();

                // The dialog is hidden by getNewsListByTypeSuccess or getNewsListByTypeFail.
                LoadlingDialog.showDialogForLoading(getContext());

                getNewsListByType(mIdNumber, munit, codeValue, 1);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void loadNewsTypeList(List<NewsTypeEntity> mNewsTypeEntityList) {

        // A new adapter is created each time a category list arrives, replacing any earlier one.
        mNewTypeAdapter = new NewsTypeAdapter(mActivity);

        mNewsTypeListView.setAdapter(mNewTypeAdapter);
        mNewTypeAdapter.setData(mNewsTypeEntityList);


    }


    private void loadNewsListByType(NewsEntity newsEntity) {

        // Each category load builds a fresh adapter and sets the layout manager again, while the
        // divider below is added only once.
        mNewsByTypeListAdapter = new NewsByTypeListAdapter(getContext(), newsEntity.getList());

        myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        myRecyclerView.setHasFixedSize(false);

        myRecyclerView.setAdapter(mNewsByTypeListAdapter);

        int px = 1;
        // 每次换类别都会重建列表，分割线只加一次
        if (myRecyclerView.getItemDecorationCount() == 0) {
            myRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, px, getResources().getColor(R.color.line_color)));
        }


        // Each notice opens ZipAppDetailActivity. The "url" extra is derived from the notice's
        // content field, and no url extra is set when that field is null.
        mNewsByTypeListAdapter.setOnItemClickListener(new NewsByTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent(mActivity, ZipAppDetailActivity.class);
                intent.putExtra("name", "通知");

                String url = mNewsList.get(position).getWBCONTENTURL(); // contentType,contentUrl
                if (url != null) {
                    // Keeps the text after the first comma, so "a,b" gives "b". With no comma,
                    // indexOf returns -1 and the whole string is kept.
                    String targetUrl = url.substring(url.indexOf(",") + 1);
                    if (targetUrl.contains("http://")) { // 包含http://的，使用原链接
                        intent.putExtra("url", targetUrl);
                    } else { // 不包含http://的，拼接路径
                        String linkUrl = "https://wp.neu.edu.cn/tp_wp/h6?m=wp&hideheader=true#act=wp/newpim/detail&id=" + mNewsList.get(position).getRESOURCE_ID() + "&hideall=true";
                        intent.putExtra("url", linkUrl);
                    }
                }

                startActivity(intent);

            }
        });

    }


    /**
     * 获取通知列表信息
     *
     * @param unit
     */
    public void getNewsTypeList(String unit, int requestId) {

        // The dialog opened here stays up through the chained notice request when categories come
        // back non-empty.
        LoadlingDialog.showDialogForLoading(getContext());

        String queryParams = null;

        try {

            queryParams = "method=getNeuNewsTypeList&unit=" + unit;
            LogUtil.d("getNewsTypeList:" + queryParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If encoding throws, the stack trace is printed and the plain query string is sent
            // instead.
            queryParams = DESCoderUtils.desEncode(queryParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mGetNewsTypeListPresenter.getNewsTypeList(queryParams, requestId);
    }

    /**
     * 通过类型获取通知列表
     *
     * @param idNumber
     * @param unit
     * @param releasetypeuid
     */
    public void getNewsListByType(String idNumber, String unit, String releasetypeuid, int requestId) {

        String queryParams = null;

        try {

            // Always asks for page 1 with a page size of 100, and the values are joined without
            // URL escaping.
            queryParams = "method=getNeuNewsListByType&id_number=" + idNumber + "&unit=" + unit + "&pageNum=1&pageSize=100&codevalue=" + releasetypeuid;
            LogUtil.d("getNewsTypeList:" + queryParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            queryParams = DESCoderUtils.desEncode(queryParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mGetNewsListByTypePresenter.getNewsListByType(queryParams, requestId);
    }


    @Override
    public void getNewsListByTypeSuccess(NewsEntity newsEntity, int requestId) {
        LogUtil.d("getNewsListByTypeSuccess");
        LoadlingDialog.hideDialogForLoading();//隐藏loading框
        // A null entity, a null list or an empty list all show the empty view instead of the list.
        if (newsEntity == null || newsEntity.getList() == null || newsEntity.getList().size() <= 0) {
            myRecyclerView.setVisibility(View.GONE);
            no_data_rl.setVisibility(View.VISIBLE);

        } else {
            mNewsList = newsEntity.getList();
            myRecyclerView.setVisibility(View.VISIBLE);
            no_data_rl.setVisibility(View.GONE);

            loadNewsListByType(newsEntity);
        }
    }

    @Override
    public void getNewsListByTypeFail(int code, String msg, int requestId) {
        LogUtil.d("getNewsListByTypeFail");
        LoadlingDialog.hideDialogForLoading();//隐藏loading框
        myRecyclerView.setVisibility(View.GONE);
        no_data_rl.setVisibility(View.VISIBLE);

    }


    @Override
    public void getNewsTypeListSuccess(List<NewsTypeEntity> newsTypeList, int requestId) {
        LogUtil.d("getNewsTypeListSuccess");

        // On an empty or null list, only the dialog is hidden, and no notice request is made.
        if (newsTypeList != null && newsTypeList.size() > 0) {

            mNewsTypeEntityList = newsTypeList;
            loadNewsTypeList(mNewsTypeEntityList);
            // Loads the first category's notices right away. The dialog shown in getNewsTypeList
            // stays open until that request's callback hides it.
            getNewsListByType(mIdNumber, munit, mNewsTypeEntityList.get(0).getCODEVALUE(), 1);
        } else {
            LoadlingDialog.hideDialogForLoading();//隐藏loading框
        }
    }

    @Override
    public void getNewsTypeListFail(int code, String msg, int requestId) {
        LogUtil.d("getNewsTypeListFail");
        // Only the dialog is hidden, and the notice area is left as it was.
        LoadlingDialog.hideDialogForLoading();//隐藏loading框

    }
}
