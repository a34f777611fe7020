/*
 * Declares the four setup hooks that BaseActivity.onCreate calls in a fixed order:
 * setContentLayout, initView, obtainData, then initEvent.
 */
package com.neusoft.dongda.view.activity.base;

import android.support.v7.app.AppCompatActivity;

public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * 初始化业务数据或者内存数据
     */
    protected abstract void obtainData();

    /**
     * 设置布局元素
     */
    protected abstract void setContentLayout();

    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 初始化事件相关
     */
    protected abstract void initEvent();
}
