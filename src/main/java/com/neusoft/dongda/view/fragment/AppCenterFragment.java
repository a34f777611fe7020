/*
 * Shows the user's applications grouped by category in a ListView, with a long-press dialog to add
 * or remove an app from the "常用应用" group. Loading is a chained sequence of presenter calls.
 * getHomeApp fetches the user's saved apps, then getAppTypeList fetches categories, then
 * getAppList fetches the services for all category ids. getAppListSuccess merges the results into
 * rootList for AppListAdapter. Each request string is built from query parameters and passed
 * through DESCoderUtils.desEncode before going to its presenter. A successful add or remove
 * restarts the whole chain from getHomeApp.
 */
package com.neusoft.dongda.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.AppEntity;
import com.neusoft.dongda.model.entity.AppTypeEntity;
import com.neusoft.dongda.model.entity.HomeAppEntity;
import com.neusoft.dongda.model.entity.NewAppInfoList;
import com.neusoft.dongda.presenter.AddAppPresenter;
import com.neusoft.dongda.presenter.GetAppListPresenter;
import com.neusoft.dongda.presenter.GetAppTypeListPresenter;
import com.neusoft.dongda.presenter.GetHomeAppPresenter;
import com.neusoft.dongda.presenter.RemoveAppPresenter;
import com.neusoft.dongda.presenter.iview.IAddAppView;
import com.neusoft.dongda.presenter.iview.IGetAppListView;
import com.neusoft.dongda.presenter.iview.IGetAppTypeListView;
import com.neusoft.dongda.presenter.iview.IGetHomeAppView;
import com.neusoft.dongda.presenter.iview.IRemoveAppView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.adapter.AppListAdapter;
import com.neusoft.dongda.view.fragment.base.BaseFragment;
import com.neusoft.dongda.view.widget.BaseDialog;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;

import java.util.ArrayList;
import java.util.List;

public class AppCenterFragment extends BaseFragment implements IGetAppTypeListView, IGetAppListView,IGetHomeAppView,IRemoveAppView,IAddAppView {

    private ListView mListView;

    /**
     * The user's id number read from preferences in initView, and sent with every request.
     */
    private String mIdNumber;

    private GetAppListPresenter mGetAppListPresenter;

    private List<AppTypeEntity> mAppTypeEntityList;

    private GetAppTypeListPresenter mGetAppTypeListPresenter;

    private List<AppEntity> mAppEntityList;

    private GetHomeAppPresenter mGetHomeAppPresenter;

    /**
     * Saved apps from the first step of the chain; they are kept until getAppListSuccess turns
     * them into the first group.
     */
    private List<HomeAppEntity> mHomeAppEntities;

    private RemoveAppPresenter mRemoveAppPresenter;

    private AddAppPresenter mAddAppPresenter;

    private AppListAdapter mListViewAdapter;

    IcallBack mIcallBack;

    /**
     * Groups shown by the adapter; the long-press callback searches it to find which group an app
     * belongs to.
     */
    private List<NewAppInfoList> rootList;

    public static AppCenterFragment newInstance(String str) {
        AppCenterFragment appCenterFragment = new AppCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", str);
        appCenterFragment.setArguments(bundle);
        return appCenterFragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.yingyong_main;
    }

    @Override
    protected void initView() {
        mGetAppTypeListPresenter = new GetAppTypeListPresenter(this);
        mGetAppListPresenter = new GetAppListPresenter(this);
        mGetHomeAppPresenter = new GetHomeAppPresenter(this);
        mRemoveAppPresenter = new RemoveAppPresenter(this);
        mAddAppPresenter = new AddAppPresenter(this);
        // Falls back to an empty string when no id has been stored.
        mIdNumber = PreferenceUtil.getString(getContext(), "ID_NUMBER", "");
        mListView = (ListView)findViewById(R.id.yingyong_listview);
        // Passed to AppListAdapter; the adapter reports the long-pressed app's name and id through
        // it.
        mIcallBack = new IcallBack() {
            @Override
            public void appLongClick(String appName,String appId) {
                // Nothing happens until a list has been built.
                if(rootList!= null && rootList.size()>0){
                    //该应用长按不弹出对话框
                    if(appId.equals("212943520047104")){
                        return;
                    }
                    // isBreak stops the outer loop as well once a match is found, so the dialog is
                    // shown at most once per press.
                    boolean isBreak = false;
                    for(int i =0;i<rootList.size()&&!isBreak;i++){
                        List<AppEntity> mAppEntities = rootList.get(i).getAppEntities();
                        if(mAppEntities!= null && mAppEntities.size()>0){
                            for(int j = 0;j<mAppEntities.size();j++){
                                // Matching is by service name, not id; the first group containing
                                // that name decides whether the dialog adds or removes.
                                if(appName.equals(mAppEntities.get(j).getSERVICE_NAME())){
                                    String appTypeName = rootList.get(i).appTypeName;
                                    showDialog(appTypeName,appId);
                                    isBreak = true;
                                    break;
                                }
                            }
                        }
                    }

                }
            }
        };
    }

    /**
     * The "常用应用" group gets a remove dialog; every other group gets an add dialog. The negative
     * button runs the matching request, and the positive button only dismisses the dialog.
     */
    private void showDialog(String appTypeName, final String appId){
        String dialogTitle = "添加常用应用";
        final String finalDialogTitle;
        BaseDialog dialog;
        if(appTypeName!= null && appTypeName.equals("常用应用")){
            finalDialogTitle = "移除";
            dialogTitle = "移除常用应用";
        }else{
            finalDialogTitle = "添加";
        }
        dialog = new BaseDialog.Builder(getContext())
                .setTitle(dialogTitle)
                .setNegativeButton(finalDialogTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button's own label picks which request to send.
                        if(finalDialogTitle.equals("移除")){
                            //移除应用接口
                            removeApp(appId,mIdNumber,1);
                        }else if(finalDialogTitle.equals("添加")){
                            //添加应用接口
                            addApp(appId,mIdNumber,1);
                        }
                        dialog.cancel();
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //把dialog取消掉
                        dialog.cancel();
                    }
                }).create();
        dialog.show();
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void obtainData() {
        // Starts the chain at its first step; the next steps are triggered from the success
        // callbacks.
        getHomeApp(mIdNumber,1);
    }

    public void getHomeApp(String id_number,int requestType) {
        // The loading dialog shown here stays up through the type-list and app-list steps, which
        // do not show their own. It is hidden by any failure, by an empty category result, or in
        // getAppListSuccess.
        LoadlingDialog.showDialogForLoading(getContext());
        String str = null;
        try {
            str = "method=getWxyCommonService&id_number=" + id_number;
            LogUtil.d("getHomeApp:" + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Encoding replaces the plain query string, so the presenter only ever gets the
            // encoded form.
            str = DESCoderUtils.desEncode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetHomeAppPresenter.getHomeApp(str,requestType);

    }

    public void removeApp(String serviceId,String idNumber,int requestType) {
        LoadlingDialog.showDialogForLoading(getContext());
        String str = null;
        try {
            str = "method=delWxyCollectionService&id_number=" + idNumber + "&serviceId=" + serviceId;
            LogUtil.d("removeApp:" + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            str = DESCoderUtils.desEncode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRemoveAppPresenter.removeApp(str,requestType);

    }

    public void addApp(String serviceId,String idNumber,int requestType) {
        LoadlingDialog.showDialogForLoading(getContext());
        String str = null;
        try {
            str = "method=addWxyCollectionService&serviceId=" + serviceId + "&id_number=" + idNumber;
            LogUtil.d("addApp:" + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            str = DESCoderUtils.desEncode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAddAppPresenter.addApp(str,requestType);

    }

    public void getAppTypeList(String id_number,int requestType) {
        String str = null;
        try {
            // Requests the category list for the fixed RESOURCEID value given here.
            str = "method=getWxyCategoryList&id_number=" + id_number + "&RESOURCEID=16191197769728";
            LogUtil.d("getAppTypeList:" + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            str = DESCoderUtils.desEncode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetAppTypeListPresenter.getAppTypeList(str,requestType);

    }

    /**
     * categoryIds is the comma-joined list built in getAppTypeListSuccess.
     */
    public void getAppList(String categoryIds,String id_number,int requestType) {
        String str = null;
        try {
            str = "method=getWxyServiceList&id_number=" + id_number + "&categoryList=" + categoryIds;
            LogUtil.d("getAppTypeList:" + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            str = DESCoderUtils.desEncode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetAppListPresenter.getAppList(str,requestType);

    }

    @Override
    public void getAppTypeListSuccess(List<AppTypeEntity> result, int requestType) {
        LogUtil.d("getAppTypeListSuccess");
        if(result != null && result.size()>0){
            // The ids are joined with a trailing comma that is then cut off; for example,
            // categories A and B give "A,B," and then "A,B".
            String strId = "";
            // Kept so that getAppListSuccess can build one group per category in this order.
            mAppTypeEntityList = result;
            for(int i =0;i<mAppTypeEntityList.size();i++){
                strId = strId+mAppTypeEntityList.get(i).getCATEGORY_ID()+",";
            }
            if(strId.endsWith(",")){
                strId=strId.substring(0,strId.length()-1);
            }
            //以逗号分隔的全部分类id
            getAppList(strId,mIdNumber,1);
        } else {
            // No categories means the chain stops here, so the loading dialog opened by getHomeApp
            // must be closed.
            LoadlingDialog.hideDialogForLoading();
        }

    }

    @Override
    public void getAppTypeListFail(int errorCode, String failInfo, int requestType) {
        LogUtil.d("getAppTypeListFail");
        LoadlingDialog.hideDialogForLoading();

    }

    @Override
    public void getAppListSuccess(List<AppEntity> result, int requestType) {
        LogUtil.d("getAppListSuccess");
        LoadlingDialog.hideDialogForLoading();
        // rootList is rebuilt from scratch each time, so after an add or remove it reflects only
        // the latest responses.
        rootList = new ArrayList<>();
        // If saved apps exist, they become the first group, "常用应用". Its entries copy the logo, id,
        // name, URL and out-of-school fields.
        if(mHomeAppEntities != null){
            NewAppInfoList mInfoList = new NewAppInfoList();
            List<AppEntity> mAppEntityList1 = new ArrayList<>();
            mInfoList.setAppTypeName("常用应用");
            for(int i = 0;i<mHomeAppEntities.size();i++){
                AppEntity mAppEntity = new AppEntity();
                mAppEntity.setLOGO(mHomeAppEntities.get(i).getLOGO());
                mAppEntity.setSERVICE_ID(mHomeAppEntities.get(i).getSERVICE_ID());
                mAppEntity.setSERVICE_NAME(mHomeAppEntities.get(i).getSERVICE_NAME());
                mAppEntity.setSERVICE_URL(mHomeAppEntities.get(i).getSERVICE_URL());
                mAppEntity.setOUT_OF_SCHOOL(mHomeAppEntities.get(i).getOUT_OF_SCHOOL());
                mAppEntityList1.add(mAppEntity);
                mInfoList.setAppEntities(mAppEntityList1);
            }
            rootList.add(mInfoList);
        }
        if(result != null && result.size()>0){
            mAppEntityList = result;
            // Builds one group per category, in category order. A service goes into a group when
            // its CATEGORY_ID matches.
            for(int i = 0;i<mAppTypeEntityList.size();i++){
                NewAppInfoList mInfoList = new NewAppInfoList();
                List<AppEntity> mAppEntityList1 = new ArrayList<>();
                String appTypeId = mAppTypeEntityList.get(i).getCATEGORY_ID();
                mInfoList.setAppTypeName(mAppTypeEntityList.get(i).getCATEGORY_NAME());
                for(int j = 0;j<mAppEntityList.size();j++){
                    if(appTypeId.equals(mAppEntityList.get(j).getCATEGORY_ID())){
                        // Only services whose IFHAVE equals "-1" are listed under their category.
                        if(mAppEntityList.get(j).getIFHAVE().equals("-1")){
                            AppEntity mAppEntity = new AppEntity();
                            mAppEntity.setCATEGORY_ID(mAppEntityList.get(j).getCATEGORY_ID());
                            mAppEntity.setLOGO(mAppEntityList.get(j).getLOGO());
                            mAppEntity.setSERVICE_ID(mAppEntityList.get(j).getSERVICE_ID());
                            mAppEntity.setSERVICE_NAME(mAppEntityList.get(j).getSERVICE_NAME());
                            mAppEntity.setSERVICE_URL(mAppEntityList.get(j).getSERVICE_URL());
                            mAppEntity.setOUT_OF_SCHOOL(mAppEntityList.get(j).getOUT_OF_SCHOOL());
                            mAppEntityList1.add(mAppEntity);
                        }
                    }
                }
                mInfoList.setAppEntities(mAppEntityList1);
                // A category is added even when no service passes the filter, so empty groups can
                // appear.
                rootList.add(mInfoList);
            }
            // The adapter is created only when the service list is non-empty; otherwise the list
            // keeps its previous content.
            mListViewAdapter = new AppListAdapter(rootList,getContext(),mIcallBack);
            mListView.setAdapter(mListViewAdapter);
        }
    }



    @Override
    public void getAppListFail(int errorCode, String failInfo, int requestType) {
        LogUtil.d("getAppListFail");
        LoadlingDialog.hideDialogForLoading();
    }

    @Override
    public void getHomeAppSuccess(List<HomeAppEntity> result, int requestType) {
        LogUtil.d("getHomeAppSuccess");
        // Stored before the next request so that getAppListSuccess can put these apps at the top.
        mHomeAppEntities = result;
        getAppTypeList(mIdNumber,1);
    }

    @Override
    public void getHomeAppFail(int errorCode, String failInfo, int requestType) {
        LogUtil.d("getAppListFail");
        LoadlingDialog.hideDialogForLoading();
    }

    /**
     * The loading dialog is hidden here, and then shown again by getHomeApp while the list
     * reloads.
     */
    @Override
    public void addAppSuccess(String result, int requestType) {
        LoadlingDialog.hideDialogForLoading();
        LogUtil.d("addAppSuccess");
        getHomeApp(mIdNumber,1);
    }

    @Override
    public void addAppFail(int errorCode, String failInfo, int requestType) {
        LoadlingDialog.hideDialogForLoading();
        LogUtil.d("addAppFail");
    }

    @Override
    public void removeAppSuccess(String result, int requestType) {
        LoadlingDialog.hideDialogForLoading();
        LogUtil.d("removeAppSuccess");
        // Reloads the entire chain so that the removed app leaves the "常用应用" group.
        getHomeApp(mIdNumber,1);
    }

    @Override
    public void removeAppFail(int errorCode, String failInfo, int requestType) {
        LoadlingDialog.hideDialogForLoading();
        LogUtil.d("removeAppFail");
    }

    /**
     * Implemented in initView and handed to AppListAdapter, which calls it with the pressed app's
     * name and service id.
     */
    public interface IcallBack{
        public abstract void appLongClick(String appName,String appId);
    }
}
