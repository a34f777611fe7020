/*
 * Provides shared startup, lifecycle signalling and window-bar helpers for the app's activities.
 * onCreate checks the application status, registers the activity with CommonAction and the
 * ActivityStackManager, then runs the subclass hooks and starts push tracking; onDestroy removes
 * it from the stack again. lifecycleSubject emits PAUSE, STOP and DESTROY from the matching
 * callbacks. controlLife turns those events into a transformer that ends a stream at a chosen
 * event. The static isActive flag records whether the app went to the background, and every bar
 * setter goes through one lazily created UltimateBar.
 */
package com.neusoft.dongda.view.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.view.WindowManager;

import anet.channel.util.Utils;

import com.bumptech.glide.Glide;
import com.neusoft.dongda.R;
import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.model.net.LifeCycleEvent;
import com.neusoft.dongda.util.ActivityStackManager;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public abstract class BaseActivity extends AbstractActivity implements IBaseActivity {

    /**
     * When set, replaces finish() for both the hardware back key and the toolbar navigation
     * button.
     */
    OnKeyClickListener mOnKeyClickListener;//返回键点击的监听事件
    /**
     * Static, so one value is shared by every activity; onStop clears it and onResume restores it
     * only under the rule noted there.
     */
    static boolean isActive = true;//app运行在前台
    private ProgressDialog mProgressDialog;
    private ActivityStackManager mStackManager; // activity管理类
    private UltimateBar ultimateBar;
    /**
     * A PublishSubject only delivers events emitted after subscription, so a stream bound after an
     * event has passed waits for the next one.
     */
    public PublishSubject<LifeCycleEvent> lifecycleSubject = PublishSubject.create();
    public PublishSubject<LifeCycleEvent> getLifeSubject() {
        return lifecycleSubject;
    }
    /**
     * The returned transformer ends the upstream at the first matching event; for example, a
     * stream composed with controlLife(LifeCycleEvent.PAUSE) completes when onPause runs, and
     * take(1) drops the subject subscription after that match. This class emits only PAUSE, STOP
     * and DESTROY.
     */
    public <T> ObservableTransformer<T,T> controlLife(final LifeCycleEvent event){
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(lifecycleSubject.filter(new Predicate<LifeCycleEvent>() {
                    @Override
                    public boolean test(LifeCycleEvent lifecycleEvent) throws Exception {
                        return lifecycleEvent.equals(event);
                    }
                }).take(1));

            }
        };
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucent(this);

        // Any status other than 1 restarts the app and finishes this instance; the return only
        // leaves this method, so a subclass's onCreate still runs its code after super.onCreate.
        if(MyApplication.APP_STATUS != 1) {
            LogUtil.i("appstatus:","reInitApp");
            MyApplication.reInitApp();
            finish();
            return;
          }
        CommonAction.getInstance().addActivity(this);
        init();
        // The hooks run in this fixed order; a subclass that calls setContentView after
        // super.onCreate instead of in setContentLayout gets its views only after initView and
        // initEvent have run.
        setContentLayout();
        initBarColor();
        initView();
        obtainData();
        initEvent();
        // Runs on every activity creation, passing the context held by Utils.
        PushAgent.getInstance(Utils.context).onAppStart();
    }

    public static void setTranslucent(Activity activity) {
        // Before KITKAT the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    private void init() {
        // 将activity放到栈里
        mStackManager = ActivityStackManager.getInstance();
        mStackManager.pushOneActivity(this);
    }

    private void initBarColor() {
        // Both bars get colorPrimary at alpha 0.
        int resourceColor = getResourceColor(R.color.colorPrimary);
        setBarColor(resourceColor, 0, resourceColor, 0);
    }

    public UltimateBar getUltimateBar() {
        // Created on first use, so any bar setter can be called first.
        if (ultimateBar == null)
            ultimateBar = new UltimateBar(this);
        return ultimateBar;
    }

    /**
     * 设置statusBar和navigationBar背景颜色
     * @param statusBarColor statusBar颜色
     * @param statusBarAlpha statusBar透明度
     * @param navigationBarColor  navigationBar颜色
     * @param navigationBarAlpha  navigationBar透明度
     */
    public void setBarColor(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        getUltimateBar().setColorBar(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
    }

    /**
     * 单独设置statusBar背景颜色
     * @param statusBarColor statusBar颜色
     * @param statusBarAlpha statusBar透明度
     */
    public void setStatusBarColor(int statusBarColor, int statusBarAlpha) {
        getUltimateBar().setColorStatusBar(statusBarColor, statusBarAlpha);
    }

    /**
     * 设置statusBar和navigationBar背景颜色且包含DrawerLayout
     * @param statusBarColor statusBar颜色
     * @param statusBarAlpha statusBar透明度
     * @param navigationBarColor navigationBar颜色
     * @param navigationBarAlpha navigationBar透明度
     */
    public void setBarColorForDrawer(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        getUltimateBar().setColorBarForDrawer(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
    }

    /**
     * 单独设置statusBar背景颜色且包含DrawerLayout
     * @param color statusBar颜色
     * @param alpha statusBar透明度
     */
    public void setStatusBarColorForDrawer(int color, int alpha) {
        getUltimateBar().setColorBarForDrawer(color, alpha);
    }

    /**
     * 设置透明状态栏
     * @param statusBarColor statusBar颜色
     * @param statusBarAlpha statusBar透明度
     * @param navigationBarColor  navigationBar颜色
     * @param navigationBarAlpha  navigationBar透明度
     */
    public void setBarTranslucent(int statusBarColor, int statusBarAlpha, int navigationBarColor, int navigationBarAlpha) {
        getUltimateBar().setTransparentBar(statusBarColor, statusBarAlpha, navigationBarColor, navigationBarAlpha);
    }

    /**
     * 设置statusBar透明效果
     * @param statusBarColor statusBar颜色
     * @param statusBarAlpha statusBar透明度
     */
    public void setStatusBarTranslucent(int statusBarColor, int statusBarAlpha) {
        // Makes the same UltimateBar call as setStatusBarColorForDrawer, so the two methods have
        // the same effect.
        getUltimateBar().setColorBarForDrawer(statusBarColor, statusBarAlpha);
    }

    /**
     * 透明状态栏
     * @param transparent true为透明
     */
    public void setTransparentBar(boolean transparent) {
        getUltimateBar().setImmersionBar(transparent);
    }

    /**
     * 隐藏statusBar和navigationBar
     * @param hide true隐藏，false不隐藏
     */
    public void hideBar(boolean hide) {
        getUltimateBar().setHideBar(hide);
    }
    @Override
    protected void onPause() {
        // Emitted before super.onPause, so streams bound to PAUSE end before the framework's pause
        // handling.
        lifecycleSubject.onNext(LifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String faceToId = PreferenceUtil.getString(getContext(),"IS_OPEN_HPW","0");
        PreferenceUtil.getBoolean(getContext(), "gotoCamera", true);
        // Example: after the app returns from the background, isActive is false; with IS_OPEN_HPW
        // at its default "0" it stays false, and only "1" sets it true.
        if(!isActive &&faceToId.equals("1")){
            isActive = true;
        }

    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifeCycleEvent.STOP);
        super.onStop();
        // Checked after super.onStop; when isAppOnFreground reports background, isActive turns
        // false for all activities.
        if(!isAppOnFreground()) {
            LogUtil.d("BaseActivity","back");
            isActive = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The stack pop happens before super.onDestroy, while DESTROY is emitted after it, so
        // streams bound to DESTROY end last.
        if (mStackManager != null) {
            // 堆栈退出
            mStackManager.popOneActivity(this);
        }

        super.onDestroy();
        if(lifecycleSubject != null)
        lifecycleSubject.onNext(LifeCycleEvent.DESTROY);
    }
    /**
     * Looks for a running process named exactly as this package with IMPORTANCE_FOREGROUND; a null
     * process list counts as background, and a process under a different name never matches.
     */
    public boolean isAppOnFreground() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空保存的用户信息
     */
    public void clearAllSharepreference() {
        // This also removes the saved login values that ZipAppDetailActivity reads.
        PreferenceUtil.clearAll(getContext());
    }
    /**
     * 获取管理Activity的实例
     * @return activity堆栈管理类
     */
    public ActivityStackManager getActivityStackManager() {
        return mStackManager;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getResourceColor(@ColorRes int colorResId) {
        // A null theme resolves the color without theme attributes.
        return ResourcesCompat.getColor(getResources(), colorResId, null);
    }

    @Override
    public String getResourceString(@StringRes int stringResId) {
        return getResources().getString(stringResId);
    }

    @Override
    public String getResourceString(@StringRes int stringResId, Object... formatArgs) {
        return getResources().getString(stringResId, formatArgs);
    }

    public Drawable getResourceDrawable (@DrawableRes int drawableResId) {
        return ResourcesCompat.getDrawable(getResources(), drawableResId, null);
    }


    @Override
    public void onLowMemory() {
        LogUtil.e("内存不足");
        // Drops Glide's in-memory image cache before the default handling.
        Glide.get(getContext()).clearMemory();
        super.onLowMemory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: the listener runs if set, otherwise the activity
        // finishes, and true stops further handling; other keys reach the default handling.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK://返回键
                if(mOnKeyClickListener != null){
                    mOnKeyClickListener.clickBack();
                }else{
                    finish();
                }

                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnKeyClickListener{
        void clickBack();
    }

    public void setOnKeyListener(OnKeyClickListener onKeyClickListener){
        mOnKeyClickListener = onKeyClickListener;
    }
}
