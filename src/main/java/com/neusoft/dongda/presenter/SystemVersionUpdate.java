/*
 * Checks the server for a newer app version, then offers, downloads, verifies and installs the
 * update. versionUpdate sends a DES-encoded query through GetAppVersionPresenter with this object
 * as its view, and the answer arrives in getAppVersionSuccess or getAppVersionFail. On success,
 * the first returned entry can switch MainActivity into or out of maintenance, and a newer version
 * leads to do_check_result, which shows an optional or forced update dialog. Confirming the dialog
 * runs downLoadApk: it streams the APK on a worker thread, rejects it unless its package name and
 * signatures match the installed app, and opens the system installer. The caller's type decides
 * whether loading dialogs and toasts appear and whether the update is forced.
 */
package com.neusoft.dongda.presenter;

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
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.neusoft.dongda.model.entity.GetAppVersionEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;
import com.neusoft.dongda.presenter.iview.IGetAppVersionView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.FileUtil;
import com.neusoft.dongda.util.StringUtils;
import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.MainActivity;
import com.neusoft.dongda.view.activity.base.BaseActivity;
import com.neusoft.dongda.view.widget.BaseDialog;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;

import io.reactivex.subjects.PublishSubject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * @Title: SystemVersionUpdate.java
 * @Descrip: 系统版本更新
 */
public final class SystemVersionUpdate implements IGetAppVersionView {

    /**
     * Handed to the presenter through getLifeSubject; nothing in this class emits on it.
     */
    public PublishSubject<LifeCycleEvent> lifecycleSubject = PublishSubject.create();
    private GetAppVersionPresenter mGetAppVersionPresenter;
    /**
     * Cast from the constructor's Activity; the cast throws ClassCastException if the activity is
     * not a BaseActivity.
     */
    private BaseActivity mActivity;


    /**
     * These fields are overwritten by each successful version response with the first entry's
     * download URL, version, description and size, plus the derived file name.
     */
    private String mDownloadUrl;
    private String mLastVersion;
    private String mUpdateInfo;
    private int size;
    private String mFileName;

    /**
     * Result codes read by do_check_result; getAppVersionSuccess only ever passes
     * RESULT_NEED_UPDATE.
     */
    public static final int RESULT_NEED_UPDATE = 1; // 需要更新
    public static final int RESULT_NOTHING = 0; // 已经是最新版本
    public static final int RESULT_CHECK_ERR = -1; // 检测升级信息出错

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * All four are requested together when write access is missing. The answer arrives in the
     * activity's onRequestPermissionsResult under request code REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.REQUEST_INSTALL_PACKAGES"
    };



    public SystemVersionUpdate(Activity activity){
        this.mActivity = (BaseActivity) activity;
        mGetAppVersionPresenter = new GetAppVersionPresenter(this);
    }

    /**
     * Visible check using type 4: it always shows the loading dialog, reports the outcome with
     * toasts and offers a dismissible update dialog.
     */
    public void versionUpdate(String idNumber){
        LoadlingDialog.showDialogForLoading(mActivity, "请稍候");
        getAppVersion(idNumber, 4);
        // The permission request is made right after the version request is issued and does not
        // depend on its result.
        verifyStoragePermissions(mActivity);
    }
    public void versionUpdate(String idNumber, int type){
        // Type 1 is the silent mode: no loading dialog, no toasts later, and a newer version is
        // offered as a forced update.
        if(type != 1) LoadlingDialog.showDialogForLoading(mActivity, "请稍候");
        getAppVersion(idNumber, type);
        verifyStoragePermissions(mActivity);
    }

    private void getAppVersion(String idNumber, int type) {
        String postParms = null;
        try {
            // idNumber is appended to the query as is, without URL encoding.
            postParms = "module=uim&method=getAppVersionNumber&idNumber="+idNumber;
            LogUtil.d("getAppVersion------->"+postParms);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If DES encoding throws, the exception is only printed, and postParms keeps the
            // unencoded query, which is then sent.
            postParms = DESCoderUtils.desEncode(postParms);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetAppVersionPresenter.getAppVersion(postParms,type);
    }

    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Only write permission is checked, but if it is missing the whole PERMISSIONS_STORAGE
        // list is requested; when it is granted nothing happens.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public PublishSubject<LifeCycleEvent> getLifeSubject() {
        return lifecycleSubject;
    }

    @Override
    public void getAppVersionSuccess(List<GetAppVersionEntity> getAppVersionEntity,int type) {
        // Mirrors versionUpdate, which showed the loading dialog only for types other than 1.
        if(type != 1) LoadlingDialog.hideDialogForLoading();

        // A null or empty list leaves every field unchanged and shows nothing.
        if(getAppVersionEntity != null && getAppVersionEntity.size() > 0){
            GetAppVersionEntity entity = getAppVersionEntity.get(0);
            // Maintenance state is applied only when the host is MainActivity. Status "2" enters
            // maintenance with the given URL, "1" resumes, and any other value changes nothing.
            if (mActivity instanceof MainActivity){
                if (entity.getSYSTEM_STATUS() != null && entity.getSYSTEM_STATUS().equals("2")){
                    ((MainActivity) mActivity).systemMaintenance(entity.getSYSTEM_MAINTENANCE_URL(), true);
                }else if (entity.getSYSTEM_STATUS() != null && entity.getSYSTEM_STATUS().equals("1")){
                    ((MainActivity) mActivity).systemResume();
                }
            }

            mDownloadUrl = entity.getAPP_FILE_PATH();
            mLastVersion = entity.getAPP_VERSION();
            // APP_FILE_SIZE must be a decimal integer string; null or anything else throws
            // NumberFormatException out of this callback.
            size = Integer.parseInt(entity.getAPP_FILE_SIZE());
            mUpdateInfo = entity.getAPP_UPDATE_DESC();
            PackageInfo pkg = null;
            String versionName = null;

            // versionName stays null if the package lookup fails; how compareVersion treats that
            // null is decided in StringUtils.
            if (mActivity != null) {
                String pkgName = mActivity.getApplicationContext().getPackageName();
                try {
                    pkg = mActivity.getPackageManager().getPackageInfo(pkgName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (pkg != null) {
                versionName = pkg.versionName;
            }

            // 版本号按"."分段逐段比较
            if (!TextUtils.isEmpty(mDownloadUrl)
                    && !TextUtils.isEmpty(mLastVersion)
                    && StringUtils.compareVersion(mLastVersion, versionName) > 0
                    ) {
                // The local name is the new version followed by the URL's last path segment. For
                // example, version 2.1.0 with a path ending in app.apk gives 2.1.0app.apk. A URL
                // with no path segments makes get(-1) throw.
                List<String> pathSegments = Uri.parse(mDownloadUrl).getPathSegments();
                mFileName = mLastVersion + pathSegments.get(pathSegments.size()-1);
                // Type 1 passes forceUpdate "1", giving a non-cancellable dialog; every other type
                // passes "0".
                if(type == 1)do_check_result(RESULT_NEED_UPDATE, mDownloadUrl, mFileName, mLastVersion, true, size,"1",mUpdateInfo);
                else do_check_result(RESULT_NEED_UPDATE, mDownloadUrl, mFileName, mLastVersion, true, size,"0",mUpdateInfo);
            } else if(type != 1){
                ToastUtil.show("已经是最新版本!");
            }
        }

    }

    @Override
    public void getAppVersionFail(int errorcode,String errormsg,int type) {
        // The loading dialog is hidden for every type, but the error toast is skipped in silent
        // mode.
        if(type != 1)ToastUtil.show(errormsg);
        LoadlingDialog.hideDialogForLoading();
    }

    /**
     * <p>
     * 检测到需要升级时弹出相关确认框
     * <p>
     * forceUpdate为"1"时为强制更新，不可取消
     *
     * @param resultCode
     * @param downloadUrl
     * @param fileName
     * @param version
     * @param showToast
     */
    public void do_check_result(Integer resultCode,
                                       final String downloadUrl, final String fileName, final String version,
                                       final boolean showToast, final int size, final String forceUpdate,
                                       final String updateInfo
    ) {

        // forceUpdate is compared with equals, so it must be non-null whenever resultCode is
        // RESULT_NEED_UPDATE. resultCode is unboxed for ==, so it must not be null either.
        if (resultCode == RESULT_NEED_UPDATE && forceUpdate.equals("0")) {
            if ( !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(version)) {
                // An empty URL, file name or version shows no dialog. The confirm button is wired
                // as the negative button and starts the download; the cancel label sits on the
                // positive button and only dismisses.
                BaseDialog dialog = new BaseDialog.Builder(mActivity)
                        .setTitle("检测到新版本V" + version)
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(true)
                        .setMessage("新版本更新内容如下：\n" + updateInfo)
                        .setDescribeHeight(300)
                        .setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        downLoadApk(downloadUrl, size, mActivity);
                                    }
                                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            }
        }else if(resultCode == RESULT_NEED_UPDATE && forceUpdate.equals("1")){
            if ( !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(version)) {
                // Forced variant: outside touches and back presses are ignored and only the
                // download button exists, so the dialog closes only by starting the download.
                BaseDialog dialog = new BaseDialog.Builder(mActivity)
                        .setTitle("检测到新版本V" + version)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setMessage("新版本更新了主要业务流程，需更新后才能正常使用。\n新版本更新内容如下：\n"+updateInfo)
                        .setDescribeHeight(300)
                        .setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        downLoadApk(downloadUrl, size, mActivity);
                                    }
                                }).create();
                dialog.show();
            }
        }else if (resultCode == RESULT_NOTHING) {
            // 已经是最新版本
            if (showToast)
                ToastUtil.show("当前已是最新版本!");
        } else if (resultCode == RESULT_CHECK_ERR && showToast) {
            //升级失败
            ToastUtil.show("版本获取失败,请稍候再试!");
        }
    }


    /** 显示下载进度对话框并下载安装apk */
    protected void downLoadApk(final String url, final int size, final Context context) {
        // The progress dialog cannot be cancelled; the worker thread dismisses it on each of its
        // exit paths.
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(false);// 必须一直下载完,不可取消
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // Download, verification and install run on a plain background thread so the network read
        // stays off the UI thread; only the failure toast is posted back with runOnUiThread.
        new Thread() {

            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, pd, size);
                    sleep(3000);
                    // A downloaded file whose package name or signatures differ from the installed
                    // app is deleted and never offered to the installer.
                    if (file != null && !hasInstalledAppSignature(file, context)) {
                        file.delete();
                        pd.dismiss();
                        return;
                    }
                    installApk(file, context);
                    // After the installer is launched and the dialog dismissed, the host
                    // activity's shared preferences are cleared.
                    pd.dismiss(); // 结束掉进度条对话框
                    ((BaseActivity) context).clearAllSharepreference();
                } catch (Exception e) {
                    // Any exception from the download, sleep or install lands here. The toast is
                    // posted to the UI thread because this code runs on the worker thread.
                    pd.dismiss();
                    e.printStackTrace();
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("更新下载失败,请稍候再试!");
                        }
                    });
                }
            }
        }.start();
    }

    /** 下载apk文件到外部缓存目录 */
    public static File getFileFromServer(String path, ProgressDialog pd, int size)
            throws Exception {
        // Returns null without connecting when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase is bounded, at 5 seconds; no read timeout is set here.
            conn.setConnectTimeout(5 * 1000);
            // 文件的大小
            pd.setMax(size);
            // The progress maximum is the server-reported size, so the progress and the megabyte
            // figures treat that size as bytes.
            InputStream is = conn.getInputStream();

            // The file name is always the same in the external cache directory, so each download
            // overwrites the previous one.
            File file = new File(FileUtil.getExternalCacheDir(), "updataCorverage.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            try {
                // Each chunk of up to 1024 bytes advances the progress. For example, total
                // 1,572,864 with max 3,145,728 shows 1.50M/3.00M.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // 获取当前下载量
                    pd.setProgress(total);
                    double max = pd.getMax();
                    double downloaded = total;
                    pd.setProgressNumberFormat(String.format("%.2fM/%.2fM", downloaded / 1024 / 1024,max / 1024 / 1024));
                }
            } finally {
                // 下载中途出错也关闭文件和连接
                fos.close();
                bis.close();
                is.close();
            }
            return file;
        } else {
            return null;
        }
    }

    /** 校验apk包名与签名是否与当前应用一致 */
    private static boolean hasInstalledAppSignature(File file, Context context) {
        PackageManager pm = context.getPackageManager();
        // Reads the archive's package name and signatures without installing it. An unreadable
        // archive, one with no signatures, or one with a different package name is rejected.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Signatures are compared as sets, so order and duplicates do not matter, but both
            // sets must contain exactly the same signers.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the running app's own package info cannot be found, the file is treated as
            // unverified.
            e.printStackTrace();
            return false;
        }
    }

    /** 安装apk */
    protected void installApk(File file, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from any Context, not only an Activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),
                "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            // The authority must match a provider declared in the manifest, and the file must lie
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, "1.0.0.0.4.fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * java调用linux命令
     * @param permission
     * @param file
     */
    public static void chmod(String permission, String file) {
        try {
            // Runtime.exec(String) splits the command on whitespace, so a path containing spaces
            // becomes separate arguments. The process is started but not waited on, and its exit
            // status is ignored.
            String command = "chmod " + permission + " " + file;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
