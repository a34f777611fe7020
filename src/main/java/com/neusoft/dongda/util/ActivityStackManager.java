/*
 * Process-wide singleton that records activities on a stack as they are pushed, and removes a
 * given one wherever it sits.
 */
package com.neusoft.dongda.util;

import android.app.Activity;

import java.util.Stack;

/**
 * activity堆栈管理
 */
public class ActivityStackManager {

    private static ActivityStackManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static synchronized ActivityStackManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityStackManager();
        }
        return sInstance;
    }

    public void pushOneActivity(Activity activity) {
        // Holds a strong reference until popOneActivity is called for the same activity.
        mActivityStack.push(activity);
    }

    public void popOneActivity(Activity activity) {
        // Removes the first equal entry anywhere in the stack, not just the top. An activity that
        // was never pushed leaves the stack unchanged.
        mActivityStack.remove(activity);
    }
}
