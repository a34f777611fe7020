/*
 * Builds the "me" tab: it shows the signed-in user's profile from stored preferences, fills a grid
 * of pending-work and account counters from ten presenters, and runs an in-app update check,
 * download and install. initView creates the presenters and reads the preferences, then obtainData
 * fires one query per counter. Each query is a plain "method=...&id_number=..." string passed
 * through DESCoderUtils.desEncode before it reaches its presenter, and the matching get...Success
 * or get...Fail callback writes the labels. The update path goes getAppVersion, then
 * getAppVersionSuccess, then do_check_result, then downLoadApk, which downloads the APK on a
 * worker thread, checks its package name and signatures, and hands it to the system installer.
 */
package com.neusoft.dongda.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.BsdtEntity;
import com.neusoft.dongda.model.entity.CwEntity;
import com.neusoft.dongda.model.entity.GetAppVersionEntity;
import com.neusoft.dongda.model.entity.KeyanEntity;
import com.neusoft.dongda.model.entity.MailEntity;
import com.neusoft.dongda.model.entity.OAEntity;
import com.neusoft.dongda.model.entity.SWEntity;
import com.neusoft.dongda.model.entity.WljfEntity;
import com.neusoft.dongda.model.entity.YktEntity;
import com.neusoft.dongda.model.entity.ZcEntity;
import com.neusoft.dongda.presenter.GetAppVersionPresenter;
import com.neusoft.dongda.presenter.GetBsdtPresenter;
import com.neusoft.dongda.presenter.GetCwPresenter;
import com.neusoft.dongda.presenter.GetKeyanPresenter;
import com.neusoft.dongda.presenter.GetMailPresenter;
import com.neusoft.dongda.presenter.GetOAListPresenter;
import com.neusoft.dongda.presenter.GetStatePresenter;
import com.neusoft.dongda.presenter.GetWljfPresenter;
import com.neusoft.dongda.presenter.GetYktPresenter;
import com.neusoft.dongda.presenter.GetZcPresenter;
import com.neusoft.dongda.presenter.iview.IGetAppVersionView;
import com.neusoft.dongda.presenter.iview.IGetBsdtView;
import com.neusoft.dongda.presenter.iview.IGetCwlView;
import com.neusoft.dongda.presenter.iview.IGetKeyanView;
import com.neusoft.dongda.presenter.iview.IGetMailView;
import com.neusoft.dongda.presenter.iview.IGetOAView;
import com.neusoft.dongda.presenter.iview.IGetSWView;
import com.neusoft.dongda.presenter.iview.IGetWljfView;
import com.neusoft.dongda.presenter.iview.IGetYktView;
import com.neusoft.dongda.presenter.iview.IGetZcView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.FileUtil;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.StringUtils;
import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.EditPasswordActivity;
import com.neusoft.dongda.view.activity.LoginActicity;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.activity.base.BaseActivity;
import com.neusoft.dongda.view.activity.base.CommonAction;
import com.neusoft.dongda.view.fragment.base.BaseFragment;
import com.neusoft.dongda.view.widget.BaseDialog;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * "我的" 界面
 */

public class MySettingFragment extends BaseFragment implements IGetOAView,IGetKeyanView,IGetBsdtView,IGetZcView,IGetMailView,IGetWljfView,IGetYktView,IGetCwlView, IGetAppVersionView,IGetSWView{

    /**
     * Result codes for do_check_result; only RESULT_NEED_UPDATE is passed by the code in this
     * class, from getAppVersionSuccess.
     */
    public static final int RESULT_CHECK_ERR = -1;                           //检测失败
    public static final int RESULT_NOTHING = 0;                              //不需要更新
    public static final int RESULT_NEED_UPDATE = 1;                          //需要更新

    /**
     * Request code for the storage permission prompt, so the host activity can tell this result
     * from others in its permission callback.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Full set asked for by verifyStoragePermissions, although only WRITE_EXTERNAL_STORAGE is
     * checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.REQUEST_INSTALL_PACKAGES"
    };

    /**
     * Views bound by ButterKnife from R.layout.fragment_setting; the ids must exist in that layout
     * or binding fails.
     */
    @BindView(R.id.line_me_info) LinearLayout line_me_info;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.idnumber_tv)
    TextView idnumber_tv;
    @BindView(R.id.person_photo_iv)
    ImageView person_photo_iv;
    @BindView(R.id.class_tv)
    TextView class_tv;
    @BindView(R.id.logout_btn)
    Button logout_btn;
    /**
     * Holds the pending-work counters; initView hides it for identity types outside 3, 5, 6, 8 and
     * 99.
     */
    @BindView(R.id.line_me_wait) LinearLayout line_me_wait;
    @BindView(R.id.db_dbsx_tv)
    TextView db_dbsx_tv;
    @BindView(R.id.db_dyds_tv)
    TextView db_dyds_tv;
    @BindView(R.id.ky_hxxm_tv)
    TextView ky_hxxm_tv;
    @BindView(R.id.ky_zxxm_tv)
    TextView ky_zxxm_tv;
    @BindView(R.id.bsdt_wddb_tv)
    TextView bsdt_wddb_tv;
    @BindView(R.id.bsdt_wdyb_tv)
    TextView bsdt_wdyb_tv;
    @BindView(R.id.zc_wddb_tv)
    TextView zc_wddb_tv;
    @BindView(R.id.zc_wdyb_tv)
    TextView zc_wdyb_tv;
    @BindView(R.id.cw_zzbx_tv)
    TextView cw_zzbx_tv;
    @BindView(R.id.cw_wcbx_tv)
    TextView cw_wcbx_tv;
    @BindView(R.id.yj_gyyj_tv)
    TextView yj_gyyj_tv;
    @BindView(R.id.yj_wdyj_tv)
    TextView yj_wdyj_tv;
    @BindView(R.id.mmcz_ll)
    RelativeLayout mmcz_ll;
    @BindView(R.id.wljf_fwsc_tv)
    TextView wljf_fwsc_tv;
    @BindView(R.id.wljf_wdye_tv)
    TextView wljf_wdye_tv;
    @BindView(R.id.ykt_bzye_tv)
    TextView ykt_bzye_tv;
    @BindView(R.id.ykt_wdye_tv)
    TextView ykt_wdye_tv;
    @BindView(R.id.version_ll)
    RelativeLayout version_ll;
    @BindView(R.id.wtfk_ll)
    RelativeLayout wtfk_ll;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.idnumber_work)
    TextView idnumber_work;
    @BindView(R.id.photo_work)
    ImageView photo_work;
    /**
     * Working-status row; hidden together with line_me_wait, and when shown a tap opens the status
     * page in ZipAppDetailActivity.
     */
    @BindView(R.id.state_work)
    LinearLayout state_work;

    /**
     * Profile values copied from PreferenceUtil in initView; they are re-read on every onResume,
     * so changes saved elsewhere show up when the tab comes back.
     */
    private String mIdNumber;
    private String AVATAR_S_ID;
    private String UNIT_NAME;
    private String USER_NAME;
    private String ID_TYPE;
    private String CODENAME;
    private String mPwd;
    private String address;

    JSONArray contacts=null;

    /**
     * Presenters are rebuilt in initView on each resume; they must exist before obtainData or a
     * version click, because every query method dereferences its presenter.
     */
    private GetStatePresenter mStateWorkPresenter;
    private GetOAListPresenter mGetOAListPresenter;
    private GetKeyanPresenter mGetKeyanPresenter;
    private GetBsdtPresenter mGetBsdtPresenter;
    private GetZcPresenter mGetZcPresenter;
    private GetMailPresenter mGetMailPresenter;
    private GetWljfPresenter mGetWljfPresenter;
    private GetCwPresenter mGetCwPresenter;
    private GetYktPresenter mGetYktPresenter;
    private GetAppVersionPresenter mGetAppVersionPresenter;

    private String mDownloadUrl;    /**最新版apk下载地址*/
    private String mLastVersion;    /**最新版版本号*/
    private int    size;            /**apk文件的大小*/
    private String mUpdateInfo;     /**新版本更新信息*/
    private String mFileName;       /**文件名*/
    /**
     * Must-update flag passed to do_check_result; it keeps its initial "0" in this class, which
     * selects the cancelable update dialog.
     */
    private String mIsMustUpdate="0";

    /**
     * Factory storing the given string in the fragment arguments under "agrs1", so it survives
     * fragment re-creation.
     */
    public static MySettingFragment newInstance(String agrs) {
        MySettingFragment fragment = new MySettingFragment();
        Bundle args = new Bundle();
        args.putString("agrs1",agrs);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-runs setup and refresh on every resume: presenters and preference values are rebuilt
     * first, because obtainData reads both.
     */
    @Override
    public void onResume() {
        super.onResume();
        super.onStart();
        initView();
        obtainData();
    }

    /**
     * Refreshes on both hide and show, since the flag is not checked; each call sends the nine
     * counter queries again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        obtainData();
    }

    /**
     * Order matters: presenters and preference fields are set here before obtainData uses them.
     */
    @Override
    protected void initView() {
        mGetOAListPresenter=new GetOAListPresenter(this);
        mGetKeyanPresenter=new GetKeyanPresenter(this);
        mGetBsdtPresenter=new GetBsdtPresenter(this);
        mGetZcPresenter=new GetZcPresenter(this);
        mGetMailPresenter=new GetMailPresenter(this);
        mGetWljfPresenter=new GetWljfPresenter(this);
        mGetYktPresenter=new GetYktPresenter(this);
        mGetCwPresenter=new GetCwPresenter(this);
        mStateWorkPresenter=new GetStatePresenter(this);
        mGetAppVersionPresenter=new GetAppVersionPresenter(this);
        // Empty string is the fallback, so a missing ID still yields queries ending in
        // "id_number=".
        mIdNumber= PreferenceUtil.getString(getContext(),"ID_NUMBER","");//得到个人信息里的身份证号
        AVATAR_S_ID= PreferenceUtil.getString(getContext(),"AVATAR_S_ID","");
        UNIT_NAME= PreferenceUtil.getString(getContext(),"UNIT_NAME","");
        USER_NAME= PreferenceUtil.getString(getContext(),"USER_NAME","");
        ID_TYPE= PreferenceUtil.getString(getContext(),"ID_TYPE","");
        CODENAME= PreferenceUtil.getString(getContext(),"CODENAME","");
        mPwd= PreferenceUtil.getString(getContext(),"PASSWORD","");

        /** 获取当前版本号进行渲染*/
        PackageInfo packageInfo = null;
        // Reads the installed versionName from PackageManager; if mActivity is null or the lookup
        // fails, packageInfo stays null and versionName is null.
        if (mActivity != null) {
            String pkName = mActivity.getApplicationContext().getPackageName();
            try {
                packageInfo = mActivity.getPackageManager().getPackageInfo(pkName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        String versionName = packageInfo != null ? packageInfo.versionName : null;
        version_tv.setText("V"+versionName);

        //身份类型不属于 3、5、6、8、99 时隐藏待办事宜和工作状态
        if(!"3".equals(ID_TYPE)&!"5".equals(ID_TYPE)&!"6".equals(ID_TYPE)&!"8".equals(ID_TYPE)&!"99".equals(ID_TYPE)){
            // The test uses non-short-circuit &, so all five comparisons run; any ID_TYPE not in
            // the list, including "", hides both sections.
            line_me_wait.setVisibility(View.GONE);
            state_work.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the avatar through Glide from the stored AVATAR_S_ID value, fills the profile text,
     * and sends nine counter queries, all as page 1; the results come back through the callbacks
     * below.
     */
    @Override
    protected void obtainData() {
        Glide.with(getContext()).load(AVATAR_S_ID).into(person_photo_iv);

        name_tv.setText(USER_NAME);
        idnumber_tv.setText(mIdNumber);
        class_tv.setText(UNIT_NAME);

        //刷新待办事宜界面
        getSWList(mIdNumber,1);
        getOAList(mIdNumber,1);
        getKeyan(mIdNumber,1);
        getBsdt(mIdNumber,1);
        getZc(mIdNumber,1);
        getMail(mIdNumber,1);
        getWljf(mIdNumber,1);
        getYkt(mIdNumber,1);
        getCw(mIdNumber,1);
    }

    /**
     * Wires the click handlers; the views must already be bound when this runs.
     */
    @Override
    protected void initEvent() {
        wtfk_ll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens the feedback web page in ZipAppDetailActivity; "name" and "url" are the
                // extras that activity reads.
                Intent intent = new Intent(mActivity, ZipAppDetailActivity.class);
                intent.putExtra("name","问题反馈");
                intent.putExtra("url","https://wp.campus.example/tp_wp/h6?m=wp#act=wp/wxH5/feedback");
                startActivity(intent);
            }
        });

        mmcz_ll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, EditPasswordActivity.class);
                startActivity(intent);
            }
        });

        //设置退出按钮点击事件
        logout_btn.setOnClickListener(new View.OnClickListener() {
            // Logout: clears stored preferences through the host BaseActivity, so the host must be
            // a BaseActivity or the cast throws, then opens the login screen and calls
            // CommonAction's OutSign.
            @Override
            public void onClick(View view) {
                ((BaseActivity)getActivity()).clearAllSharepreference();
                Intent intent = new Intent(getActivity(), LoginActicity.class);
                startActivity(intent);
                CommonAction.getInstance().OutSign();
            }
        });

        //设置更新按钮点击事件
        version_ll.setOnClickListener(new View.OnClickListener() {
            // The loading dialog shown here is closed in getAppVersionSuccess or
            // getAppVersionFail, whichever callback arrives.
            @Override
            public void onClick(View view) {
                LoadlingDialog.showDialogForLoading(mActivity, "请稍候");
                getAppVersion(mIdNumber);
                //检测存储权限
                verifyStoragePermissions(mActivity);
            }
        });

        state_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ZipAppDetailActivity.class);
                intent.putExtra("url","https://wp.campus.example/tp_wp/h5?act=wp/wxH5/appSquare/16191197769728#tab=status&act=wp/wxH5/appSquare/16191197769728");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取存储权限
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked; if it is missing, all four entries of
        // PERMISSIONS_STORAGE are requested, and the answer goes to the activity's permission
        // callback under REQUEST_EXTERNAL_STORAGE.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }


    /**
     * 获取工作状态
     * @param idNumber
     * @param page
     */
    public void getSWList(String idNumber, int page) {
        // Same pattern as the other query builders: build the plain query, log it, encode it, pass
        // it to the presenter; if desEncode throws, the unencoded string is still sent.
        String queryString=null;
        try{
            queryString = "method=getWorkingStatus&id_number="+idNumber;
            LogUtil.d("getOAList:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result arrives in getSWSuccess or getSWFail with the same page value.
        mStateWorkPresenter.getWsList(queryString,page);
    }


    /**
     * 获取OA（待办事宜）
     */
    public void getOAList(String idNumber, int page) {
        String queryString=null;
        try{
            queryString = "method=getWxyNeuOAList&id_number="+idNumber;
            LogUtil.d("getOAList:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results arrive in getOAListSuccess or getOAListFail.
        mGetOAListPresenter.getOAList(queryString,page);
    }

    /**
     * 获取财务信息
     * @param idNumber
     * @param page
     */
    public void getCw(String idNumber, int page){
        String queryString=null;
        try{
            queryString = "method=getWxyFinanceInfo&id_number="+idNumber;
            LogUtil.d("getOAList:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results arrive in getCwSuccess or getCwFail.
        mGetCwPresenter.getCw(queryString,page);
    }

    /**
     * 获取APP最新版本
     * @param idNumber
     */
    private void getAppVersion(String idNumber){
        // Unlike the counter queries, this one adds module=uim and names the parameter idNumber
        // rather than id_number.
        String queryString=null;
        try{
            queryString = "module=uim&method=getAppVersionNumber&idNumber="+idNumber;
            LogUtil.d("getAppVersion------->"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fixed 4 is passed as the page and comes back as pager in the version callbacks,
        // where it is not read.
        mGetAppVersionPresenter.getAppVersion(queryString,4);
    }


    /**
     * 获取一卡通信息
     * @param idNumber
     * @param page
     */
    public void getYkt(String idNumber, int page){
        String queryString=null;
        try{
            queryString = "method=getWxyCardMoney&id_number="+idNumber;
            LogUtil.d("getYkt:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results arrive in getYktSuccess or getYktFail.
        mGetYktPresenter.getYkt(queryString,page);
    }

    /**
     * 获取网络计费信息
     * @param idNumber
     * @param page
     */
    public void getWljf(String idNumber, int page){
        String queryString=null;
        try{
            queryString = "method=getWyxWlzzList&id_number="+idNumber;
            LogUtil.d("getWljf:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results arrive in getWljfSuccess or getWljfFail.
        mGetWljfPresenter.getWljf(queryString,page);
    }

    /**
     * 获取邮件信息
     * @param idNumber
     * @param page
     */
    public void getMail(String idNumber, int page){
        String queryString=null;
        try{
            queryString = "method=getWyxBindEmailInfo&id_number="+idNumber;
            LogUtil.d("getOAList:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results arrive in getMailSuccess or getMailFail.
        mGetMailPresenter.getMail(queryString,page);
    }

    /**
     * 获取科研信息
     * @param idNumber
     * @param page
     */
    public void getKeyan(String idNumber, int page){
        String queryString=null;
        try{
            queryString = "method=getWxyScienceInfo&id_number="+idNumber;
            LogUtil.d("getOAList:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results arrive in getKeyanSuccess or getKeyanFail.
        mGetKeyanPresenter.getKeyan(queryString,page);
    }

    /**
     * 获取办事大厅信息
     * @param idNumber
     * @param page
     */
    public void getBsdt(String idNumber, int page){
        String queryString=null;
        try{
            queryString = "method=getWxyToDoThings&id_number="+idNumber;
            LogUtil.d("getBsdt:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results arrive in getBsdtSuccess or getBsdtFail.
        mGetBsdtPresenter.getBsdt(queryString,page);
    }

    /**
     * 获取资产信息
     * @param idNumber
     * @param page
     */
    public void getZc(String idNumber, int page){
        String queryString=null;
        try{
            queryString = "method=getWyxAssetsInfo&id_number="+idNumber;
            LogUtil.d("getOAList:"+queryString);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            queryString= DESCoderUtils.desEncode(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results arrive in getZcSuccess or getZcFail.
        mGetZcPresenter.getZc(queryString,page);
    }

    @Override
    public void getSWSuccess(SWEntity swEntity, int page) {
        LogUtil.d("getSWSuccess");
        // A null entity leaves the previous status text in place.
        if(swEntity != null ){
            idnumber_work.setText(swEntity.getCODENAME());
        }
    }

    @Override
    public void getSWFail(int code, String msg, int page) {
        // Failure only logs, so idnumber_work keeps whatever text it had before.
        LogUtil.d("getSWListFail");
    }


    @Override
    public void getOAListSuccess(OAEntity oaEntity, int page) {
        LogUtil.d("getOAListSuccess");
        // Each counter maps empty to "获取中", exactly "0" to "获取失败", and any other value to the
        // value plus "项"; for example "5" shows "5项".
        if(oaEntity != null ){
            //待办事宜（待办事项）
            if(StringUtils.isEmpty(oaEntity.getCountDb())){
                db_dbsx_tv.setText("获取中");
            }else if(oaEntity.getCountDb().equals("0")){
                db_dbsx_tv.setText("获取失败");
            }else{
                db_dbsx_tv.setText(oaEntity.getCountDb()+"项");
            }
            //待办事宜（待阅读函）
            if(StringUtils.isEmpty(oaEntity.getCountDy())){
                db_dyds_tv.setText("获取中");
            }else if(oaEntity.getCountDy().equals("0")){
                db_dyds_tv.setText("获取失败");
            }else{
                db_dyds_tv.setText(oaEntity.getCountDy()+"项");
            }
        }else{
            db_dbsx_tv.setText("获取失败");
            db_dyds_tv.setText("获取失败");
        }
    }

    /**
     * This failure callback, unlike most others here, resets both OA labels to "获取失败".
     */
    @Override
    public void getOAListFail(int code, String msg, int page) {
        LogUtil.d("getOAListFail");
        db_dbsx_tv.setText("获取失败");
        db_dyds_tv.setText("获取失败");
    }

    @Override
    public void getKeyanSuccess(KeyanEntity keyanEntity, int page) {
        LogUtil.d("getKeyanSuccess");
        // Empty values show "获取中"; there is no special case for "0", so "0" shows "0项".
        if(keyanEntity != null ){
            if(StringUtils.isEmpty(keyanEntity.getHx())){
                ky_hxxm_tv.setText("获取中");
            }else{
                ky_hxxm_tv.setText(keyanEntity.getHx()+"项");
            }
            if(StringUtils.isEmpty(keyanEntity.getZx())){
                ky_zxxm_tv.setText("获取中");
            }else{
                ky_zxxm_tv.setText(keyanEntity.getZx()+"项");
            }
        }else{
            ky_hxxm_tv.setText("获取失败");
            ky_zxxm_tv.setText("获取失败");
        }
    }

    /**
     * Failure only logs; the keyan labels keep their previous text. The same holds for the Bsdt,
     * Zc, Mail, Wljf, Ykt and Cw failure callbacks below.
     */
    @Override
    public void getKeyanFail(int code, String msg, int page) {
        LogUtil.d("getKeyanFail");
    }

    @Override
    public void getBsdtSuccess(BsdtEntity bsdtEntity, int page) {
        LogUtil.d("getBsdtSuccess");
        // Empty values show "0项" rather than a loading text; only a null entity shows "获取失败".
        if(bsdtEntity != null ){
            //待办事宜（办事大厅）
            if(StringUtils.isEmpty(bsdtEntity.getTotaltodo())){
                bsdt_wddb_tv.setText("0项");
            }else{
                bsdt_wddb_tv.setText(bsdtEntity.getTotaltodo()+"项");
            }
            //待办事宜（办事大厅已办）
            if(StringUtils.isEmpty(bsdtEntity.getTotaldone())){
                bsdt_wdyb_tv.setText("0项");
            }else{
                bsdt_wdyb_tv.setText(bsdtEntity.getTotaldone()+"项");
            }
        }else{
            bsdt_wddb_tv.setText("获取失败");
            bsdt_wdyb_tv.setText("获取失败");
        }
    }

    @Override
    public void getBsdtFail(int code, String msg, int page) {
        LogUtil.d("getBsdtFail");
    }

    @Override
    public void getZcSuccess(ZcEntity zcEntity, int page) {
        LogUtil.d("getZcSuccess");
        // Same mapping as the Bsdt counters: empty gives "0项", a null entity gives "获取失败".
        if(zcEntity != null ){
            //待办事宜（资产）
            if(StringUtils.isEmpty(zcEntity.getTODO_WORK())){
                zc_wddb_tv.setText("0项");
            }else{
                zc_wddb_tv.setText(zcEntity.getTODO_WORK()+"项");
            }
            //待办事宜（资产）已办
            if(StringUtils.isEmpty(zcEntity.getDONE_WORK())){
                zc_wdyb_tv.setText("0项");
            }else{
                zc_wdyb_tv.setText(zcEntity.getDONE_WORK()+"项");
            }
        }else{
            zc_wddb_tv.setText("获取失败");
            zc_wdyb_tv.setText("获取失败");
        }
    }

    @Override
    public void getZcFail(int code, String msg, int page) {
        LogUtil.d("getZcFail");
    }

    @Override
    public void getMailSuccess(MailEntity mailEntity, int page) {
        LogUtil.d("getMailSuccess");
        // Counts are shown with the unit "封"; empty values show "0封".
        if(mailEntity != null ){
            //邮件总数
            if(StringUtils.isEmpty(mailEntity.getMbox_msgcnt())){
                yj_gyyj_tv.setText("0封");
            }else{
                yj_gyyj_tv.setText(mailEntity.getMbox_msgcnt()+"封");
            }
            //新邮件数
            if(StringUtils.isEmpty(mailEntity.getMbox_newmsgcnt())){
                yj_wdyj_tv.setText("0封");
            }else{
                yj_wdyj_tv.setText(mailEntity.getMbox_newmsgcnt()+"封");
            }
        }else{
            yj_gyyj_tv.setText("获取失败");
            yj_wdyj_tv.setText("获取失败");
        }
    }

    @Override
    public void getMailFail(int code, String msg, int page) {
        LogUtil.d("getMailFail");
    }

    @Override
    public void getWljfSuccess(WljfEntity wljfEntity, int page) {
        LogUtil.d("getWljfSuccess");
        // Service time arrives in seconds and is rounded up to whole hours: "5400" gives 1.5, and
        // ceil makes it "2小时". A non-numeric value makes Double.valueOf throw.
        if(wljfEntity != null ){
            //服务时长
            if(StringUtils.isEmpty(wljfEntity.getSum_seconds())){
                wljf_fwsc_tv.setText("0小时");
            }else{
                int hours=(int) Math.ceil(Double.valueOf(wljfEntity.getSum_seconds())/3600);
                wljf_fwsc_tv.setText(hours+"小时");
            }
            //账户余额
            if(StringUtils.isEmpty(wljfEntity.getUser_balance())){
                wljf_wdye_tv.setText("0元");
            }else{
                // The balance string is shown as received, with only "元" appended.
                wljf_wdye_tv.setText(wljfEntity.getUser_balance()+"元");
            }
        }else{
            wljf_fwsc_tv.setText("获取失败");
            wljf_wdye_tv.setText("获取失败");
        }
    }

    @Override
    public void getWljfFail(int code, String msg, int page) {
        LogUtil.d("getWljfFail");
    }

    @Override
    public void getYktSuccess(YktEntity yktEntity, int page) {
        LogUtil.d("getYktSuccess");
        // Both balances arrive in fen and are divided by 100: "1250" gives 12.5 and shows "12.5元".
        // "0" is special-cased to show "0元" instead of "0.0元", and empty shows "获取中".
        if(yktEntity != null ){
            //金额以分为单位，换算成元显示
            if(StringUtils.isEmpty(yktEntity.getSub_card_balance())){
                ykt_bzye_tv.setText("获取中");
            }else{
                if (yktEntity.getSub_card_balance().equals("0")){
                    ykt_bzye_tv.setText("0元");
                }else{
                    double yuan= Double.parseDouble(yktEntity.getSub_card_balance())/100;
                    ykt_bzye_tv.setText(yuan+"元");
                }
            }
            //一卡通余额
            if(StringUtils.isEmpty(yktEntity.getCard_balance())){
                ykt_wdye_tv.setText("获取中");
            }else{
                if (yktEntity.getCard_balance().equals("0")){
                    ykt_wdye_tv.setText("0元");
                }else{
                    double yuan= Double.parseDouble(yktEntity.getCard_balance())/100;
                    ykt_wdye_tv.setText(yuan+"元");
                }
            }
        }else{
            ykt_bzye_tv.setText("获取失败");
            ykt_wdye_tv.setText("获取失败");
        }
    }

    @Override
    public void getYktFail(int code, String msg, int page) {
        LogUtil.d("getYktFail");
    }

    @Override
    public void getCwSuccess(CwEntity cwEntity, int page) {
        LogUtil.d("getCwSuccess");
        // Empty values show "0项"; a null entity shows "获取失败" for both.
        if(cwEntity != null ){
            //完成报销
            if(StringUtils.isEmpty(cwEntity.getDONE_FINANCE())){
                cw_wcbx_tv.setText("0项");
            }else{
                cw_wcbx_tv.setText(cwEntity.getDONE_FINANCE()+"项");
            }
            //正在报销
            if(StringUtils.isEmpty(cwEntity.getTODO_FINANCE())){
                cw_zzbx_tv.setText("0项");
            }else{
                cw_zzbx_tv.setText(cwEntity.getTODO_FINANCE()+"项");
            }
        }else{
            cw_wcbx_tv.setText("获取失败");
            cw_zzbx_tv.setText("获取失败");
        }
    }

    @Override
    public void getCwFail(int code, String msg, int page) {
        LogUtil.d("getCwFail");
    }

    @Override
    public void getAppVersionSuccess(List<GetAppVersionEntity> list, int pager) {
        // Hides the loading dialog first, so it closes even when the list is empty; an empty or
        // null list shows no message at all.
        LoadlingDialog.hideDialogForLoading();
        if(list!=null&&list.size()>0){
            GetAppVersionEntity appVersionEntity = list.get(0);
            mDownloadUrl=appVersionEntity.getAPP_FILE_PATH();
            mLastVersion=appVersionEntity.getAPP_VERSION();
            // APP_FILE_SIZE must be an integer string, or parseInt throws; the value later becomes
            // the progress bar maximum.
            size = Integer.parseInt(appVersionEntity.getAPP_FILE_SIZE());
            mUpdateInfo=appVersionEntity.getAPP_UPDATE_DESC();

            /** 获取当前版本号*/
            PackageInfo packageInfo = null;
            // Same installed-version lookup as initView; versionName is null if it fails.
            if (mActivity != null) {
                String pkName = mActivity.getApplicationContext().getPackageName();
                try {
                    packageInfo = mActivity.getPackageManager().getPackageInfo(pkName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            String versionName = packageInfo != null ? packageInfo.versionName : null;

            //判断服务器上版本是否大于本地（按"."分段逐段比较）
            if(!(TextUtils.isEmpty(mDownloadUrl) || TextUtils.isEmpty(mLastVersion)) && StringUtils.compareVersion(mLastVersion, versionName) > 0){
                Uri uri = Uri.parse(mDownloadUrl);
                List<String> path = uri.getPathSegments();
                // The file name is the server version followed by the URL's last path segment; for
                // example "2.1" and ".../app.apk" give "2.1app.apk". do_check_result only requires
                // it to be non-empty, and the download itself is saved under a fixed name.
                mFileName = mLastVersion+path.get(path.size() -1);
                do_check_result(RESULT_NEED_UPDATE,mDownloadUrl,mFileName,mLastVersion,true,size,mIsMustUpdate,mUpdateInfo );
            }else{
                ToastUtil.show("已经是最新版本!");
            }
        }
    }

    /**
     * Only closes the loading dialog; a failed check shows no message.
     */
    @Override
    public void getAppVersionFail(int code, String msg, int pager) {
        LoadlingDialog.hideDialogForLoading();
    }

    /**
     * 处理界面提示
     * @param checkResult
     * @param downloadUrl
     * @param fileName
     * @param newVersion
     * @param showToast
     * @param size
     * @param mustUpdate
     * @param updateInfo
     */
    public void do_check_result(Integer checkResult, final String downloadUrl, final String fileName, String newVersion, boolean showToast, final int size, final String mustUpdate, String updateInfo){
        // With mustUpdate "0" the dialog can be dismissed and has a cancel button; with "1" it
        // cannot be dismissed and only confirm starts the download. mustUpdate must not be null,
        // or equals throws. Either dialog appears only when the URL, file name and version are all
        // non-empty.
        if(checkResult == RESULT_NEED_UPDATE && mustUpdate.equals("0")){
            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(newVersion)) {
                new BaseDialog.Builder(mActivity).setTitle("检测到新版本V"+newVersion)
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(true)
                        .setMessage("新版本更新内容如下：\n"+updateInfo)
                        .setDescribeHeight(300)
                        .setNegativeButton(
                                "确定", new DialogInterface.OnClickListener() {
                                    // "确定" sits on the builder's negative slot and "取消" on the
                                    // positive slot; the confirm handler is the one that starts
                                    // the download.
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        downLoadApk(downloadUrl, size,mActivity);
                                    }
                                }).setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        }else if(checkResult == RESULT_NEED_UPDATE && mustUpdate.equals("1")){
            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(newVersion)) {
                new BaseDialog.Builder(mActivity).setTitle("检测到新版本V"+newVersion)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setMessage("新版本更新了主要业务流程，需更新后才能正常使用。\n新版本更新内容如下：\n"+updateInfo)
                        .setDescribeHeight(300)
                        .setNegativeButton(
                                "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        downLoadApk(downloadUrl, size, mActivity);
                                    }
                                }).create().show();
            }
        }else if(checkResult == RESULT_NOTHING){
            if(showToast)
                ToastUtil.show("当前已是最新版本!");
        }else if(checkResult == RESULT_CHECK_ERR){
            if(showToast)
                ToastUtil.show("版本获取失败,请稍候再试!");
        }
    }


    /**
     * Shows a blocking horizontal progress dialog, then downloads, verifies and installs on a new
     * thread so the network read stays off the UI thread.
     */
    protected void downLoadApk(final String url, final int size,final Context context){

        final ProgressDialog pd;  //进度条对话框
        pd = new ProgressDialog(mActivity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        new Thread(){
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, pd,size);
                    // Waits three seconds after the download returns and before the package check
                    // and install.
                    sleep(3000);
                    // A null file, meaning storage was not mounted, or an APK whose package name
                    // or signatures differ is deleted and dropped silently, with no toast.
                    if (!matchesInstalledPackage(file, context)) {
                        if (file != null) {
                            file.delete();
                        }
                        pd.dismiss();
                        return;
                    }
                    // After handing the APK to the installer, the dialog is closed and the host
                    // BaseActivity clears the stored preferences.
                    installApk(file,context);
                    pd.dismiss(); //结束掉进度条对话框
                    ((BaseActivity)getActivity()).clearAllSharepreference();
                } catch (Exception e){
                    pd.dismiss();
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("更新下载失败,请稍候再试!");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 校验下载的安装包与当前应用包名及签名一致
     */
    private static boolean matchesInstalledPackage(File file, Context context) throws PackageManager.NameNotFoundException {
        // Returns true only when the archive can be parsed, carries at least one signature, has
        // this app's package name, and its signature set equals the installed app's set. Comparing
        // as HashSets ignores order and duplicates.
        if (file == null || context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        // Throws NameNotFoundException if this app's own package cannot be found; downLoadApk's
        // catch turns that into the failure toast.
        PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (installed.signatures == null || installed.signatures.length == 0) {
            return false;
        }
        return new HashSet<Signature>(Arrays.asList(archive.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
    }

    /**
     * Streams the URL into a fixed file in FileUtil.getExternalCacheDir(), updating the dialog
     * after each buffer of up to 1024 bytes. It returns null when external storage is not mounted,
     * and throws on connection or I/O errors.
     */
    public static File getFileFromServer(String path, ProgressDialog pd,int maxSize) throws Exception{
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase has a 5000 ms limit.
            conn.setConnectTimeout(5000);
            //设置文件的大小
            pd.setMax(maxSize);
            InputStream is = conn.getInputStream();
            File file = new File(FileUtil.getExternalCacheDir(), "updataCorverage.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len ;
            int total=0;
            try {
                while((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total+= len;
                    //获取当前下载量
                    pd.setProgress(total);
                    double max=pd.getMax();
                    double downloaded=total;
                    pd.setProgressNumberFormat(String.format("%.2fM/%.2fM", downloaded/1024/1024, max/1024/1024));
                }
            } finally {
                //下载中途出错也关闭文件和连接
                fos.close();
                bis.close();
                is.close();
            }
            // A partial download never reaches this return, because the exception propagates out
            // of the method.
            return file;
        }
        else{
            return null;
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_setting;
    }

    /**
     * Starts the system package installer for the downloaded file; NEW_TASK is needed because the
     * context may not be an activity task.
     */
    protected void installApk(File file,Context context) {
        Intent newintent = new Intent();
        newintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newintent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // setFlags replaces the flags added above, leaving only NEW_TASK at this point.
        newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.parse("file://" + file.getAbsolutePath());
            newintent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(newintent);
        } else {
            uri = FileProvider.getUriForFile(context, "1.0.0.0.4.fileProvider", file);
            newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newintent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(newintent);
        }
    }

}
