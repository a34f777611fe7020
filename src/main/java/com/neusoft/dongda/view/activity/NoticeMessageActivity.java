/*
 * Shows a list of notice messages for the user whose ID number is kept in preferences, and opens a
 * tapped message in ZipAppDetailActivity. obtainData, onNewIntent and a tap on the empty view
 * start a first load, while pull-down refresh starts a quiet one; each builds the same query,
 * encodes it and hands it to GetNoticeMessagePresenter, which calls back
 * getNoticeMessageListSuccess or getNoticeMessageListFail. On success the list is shown and, if
 * the intent carries a msgc_id extra, the matching message is opened once.
 */
package com.neusoft.dongda.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.NoticeMessageEntity;
import com.neusoft.dongda.presenter.GetNoticeMessagePresenter;
import com.neusoft.dongda.presenter.iview.INoticeMessageListView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity;
import com.neusoft.dongda.view.adapter.NoticeMessageAdapter;
import com.neusoft.dongda.view.widget.PullToRefreshView;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;

import java.util.List;

public class NoticeMessageActivity extends ToolbarBaseActivity implements INoticeMessageListView
{

    /**
     * Only the header refresh of this wrapper is used, as the footer is hidden in initView; the
     * whole view is hidden when a load returns no items.
     */
    @BindView(R.id.notice_message_list_refresh_view)
    PullToRefreshView mPullToRefreshView;

    /**
     * 消息列表
     */
    @BindView(R.id.notice_messagelist_lv)
    ListView mMessageListView;

    /**
     * 无数据界面
     */
    @BindView(R.id.iv_no_data)
    LinearLayout noDataLayout;
    
    /**
     * 消息适配器
     */
    private NoticeMessageAdapter mNoticeMessageAdapter;

    /**
     * 获取Presenter层
     */
    private GetNoticeMessagePresenter getNoticeMessagePresenter;

    /**
     * 身份证号码
     */
    private String mIdNumber;

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.activity_notice_message);
    }

    @Override
    protected void initView()
    {
        // The toolbar title is whatever the caller put in the "agrs1" extra.
        String stringExtra = getIntent().getStringExtra("agrs1");
        setToolbarCenterTitle(stringExtra);
        setToolbarBackButtonState(View.VISIBLE);
        ////获取Presenter层
        getNoticeMessagePresenter = new GetNoticeMessagePresenter(this);
        
        ////隐藏刷新界面的尾部
        mPullToRefreshView.setFooterViewVisibility(View.GONE);
    }

    @Override
    protected void obtainData()
    {
        ////获取身份证号码
        mIdNumber = PreferenceUtil.getString(getContext(), "ID_NUMBER", "0");
        // The ID number falls back to "0" when none is stored, so a request is still sent; type 1
        // marks a first load.
        getNoticeMessageList(mIdNumber,1);
    }

    @Override
    protected void initEvent()
    {
        ////监听刷新界面
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener()
        {
            @Override
            public void onHeaderRefresh(PullToRefreshView view)
            {
                // The header's refreshing state ends at once, before the request is sent, and type
                // 2 means no loading dialog is shown.
                mPullToRefreshView.onHeaderRefreshComplete();
                getNoticeMessageList(mIdNumber,2);
            }
        });

        mMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
                // The adapter is attached only after a non-empty load, so taps reach here only
                // once items exist. A non-empty ADDRESS is sent as "url"; otherwise, e.g. for
                // ADDRESS "", the HTML body is sent as "html".
                NoticeMessageEntity.ListBean item = (NoticeMessageEntity.ListBean)mNoticeMessageAdapter.getItem(position);
                Intent intent = new Intent(NoticeMessageActivity.this, ZipAppDetailActivity.class);
                intent.putExtra("name", getResourceString(R.string.notice_message_title));
                if(item.getADDRESS() != null && item.getADDRESS().length() > 0)
                {
                    intent.putExtra("url", item.getADDRESS());
                }else
                {
                    intent.putExtra("html", item.getHtml());
                }
                startActivity(intent);
            }
        });

        // The empty-state view doubles as a retry button, repeating a first load with the loading
        // dialog.
        noDataLayout.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) {
                getNoticeMessageList(mIdNumber,1);
            }
        });

        getToolbarBackButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // Replacing the stored intent lets startNoticeContent see the new msgc_id after the
        // reload; the ID number from obtainData is reused.
        setIntent(intent);
        getNoticeMessageList(mIdNumber,1);
    }

    /**
     * 获取消息列表
     */
    public void getNoticeMessageList(String idNumber,final int type) 
    {
        // Both callbacks hide the dialog whatever the type.
        if(type == 1)
        {
            LoadlingDialog.showDialogForLoading(getContext());
        }
        String jsonStr  = null;
        try 
        {
            // Always the first page of 20 items, so every load replaces the list rather than
            // appending.
            jsonStr = "method=getAppInfo"
                    +"&recieve_app="+idNumber
                    +"&pageNum=1"
                    +"&pageSize=20";
            LogUtil.d("getNewsTypeList:" + jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encoding throws, the plain query string is sent unchanged.
        String desEncode = jsonStr;
        try {
            desEncode =  DESCoderUtils.desEncode(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getNoticeMessagePresenter.getNoticeMessageList(desEncode, type);
    }

    @Override
    public void getNoticeMessageListSuccess(NoticeMessageEntity messageEntity,final int type) 
    {
        if(messageEntity.getList() != null && messageEntity.getList().size() > 0)
        {
            mPullToRefreshView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // The adapter is built once and reused; each success replaces its data and reattaches
            // it to the list.
            if(mNoticeMessageAdapter == null)
            {
                mNoticeMessageAdapter = new NoticeMessageAdapter(this);
            }
            mNoticeMessageAdapter.setData(messageEntity.getList());
            mMessageListView.setAdapter(mNoticeMessageAdapter);
            
            // Must run after setData, since it searches the adapter's data.
            startNoticeContent();
        }else 
        {
            // A null or empty list swaps the list for the no-data view.
            mPullToRefreshView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        LoadlingDialog.hideDialogForLoading();
    }

    @Override
    public void getNoticeMessageListFail(int code,String message,int refreshStyle) 
    {
        // A failure only closes the dialog; the views keep what they showed before.
        LoadlingDialog.hideDialogForLoading();
    }

    public void startNoticeContent()
    {
        // The first loaded message whose MSGC_ID equals this extra is opened; if none of the
        // loaded items matches, nothing opens and the extra stays for the next load.
        String sourceString = getIntent().getStringExtra("msgc_id");
        if(sourceString != null && sourceString.length() > 0)
        {
            List<NoticeMessageEntity.ListBean> data = mNoticeMessageAdapter.getData();
            NoticeMessageEntity.ListBean item = null;
            if(data != null && data.size() > 0)
            {
                for(NoticeMessageEntity.ListBean bean : data)
                {
                    if(sourceString.equals(bean.getMSGC_ID()))
                    {
                        item = bean;
                        break;
                    }
                }
            }
            if(item != null)
            {
                Intent intent = new Intent(this, ZipAppDetailActivity.class);
                intent.putExtra("name", getResourceString(R.string.notice_message_title));
                if(item.getADDRESS() != null && item.getADDRESS().length() > 0)
                {
                    intent.putExtra("url", item.getADDRESS());
                }else
                {
                    intent.putExtra("html", item.getHtml());
                }
                startActivity(intent);
                // 只打开一次：刷新列表时不再打开
                getIntent().removeExtra("msgc_id");
            }
        }
    }
    
}
