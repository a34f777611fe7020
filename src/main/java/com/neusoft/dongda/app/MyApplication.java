/*
 * Application subclass that stores the application context in static fields at startup. It lets
 * any code restart the UI from the Splash screen, and adds or removes a push alias under the
 * ID_NUMBER type.
 */
package com.neusoft.dongda.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.view.activity.Splash;
import com.umeng.message.PushAgent;

import anet.channel.util.Utils;

/**
 * 应用入口：保存全局context，注册推送别名
 */
public class MyApplication extends Application {

    /** 1：已经从启动页正常启动；其他：进程被回收后重建，需从启动页重新开始 */
    public static int APP_STATUS = -1;
    /**
     * Set in onCreate and null before it runs, so reInitApp cannot be called earlier.
     */
    public static Context zcontext;
    private static final String ALIAS_TYPE = "ID_NUMBER";

    @Override
    public void onCreate() {
        super.onCreate();
        zcontext = getApplicationContext();
        Utils.context = zcontext;
        ToastUtil.init(this);
    }

    /** 从启动页重新启动应用 */
    public static void reInitApp() {
        Intent intent = new Intent(zcontext, Splash.class);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK drops
        // every activity in the old task, so Splash is left as the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        zcontext.startActivity(intent);
    }

    public void addUMengAlias(String alias) {
        // The alias type is fixed, so removeUMengAlias must pass the same alias string to undo it.
        PushAgent.getInstance(this).addAlias(alias, ALIAS_TYPE);
    }

    public void removeUMengAlias(String alias) {
        PushAgent.getInstance(this).deleteAlias(alias, ALIAS_TYPE);
    }
}
