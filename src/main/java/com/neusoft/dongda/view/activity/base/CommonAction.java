/*
 * Holds a process-wide list of activities that OutSign finishes together on logout. Activities
 * join through addActivity and leave the list only when OutSign clears it.
 */
package com.neusoft.dongda.view.activity.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的activity，退出登录时全部关闭
 */
public class CommonAction {

    private static CommonAction sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized CommonAction getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAction();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /** 退出登录：关闭所有记录的activity */
    public void OutSign() {
        for (Activity activity : mActivities) {
            // Activities already finishing are skipped, so finish is called at most once on each.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
