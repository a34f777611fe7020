/*
 * Serves as a fragment base that inflates the layout from setContentLayout and binds ButterKnife
 * fields to the new view. It then calls initView, obtainData and initEvent in that order, so all
 * three can use bound views. It also emits PAUSE, STOP and DESTROY on a PublishSubject for
 * lifecycle observers. A PublishSubject replays nothing, so an observer only sees events after it
 * subscribes.
 */
package com.neusoft.dongda.view.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

/**
 * fragment基类：加载布局、绑定控件，再依次initView、obtainData、initEvent
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    private View mRootView;
    public PublishSubject<LifeCycleEvent> lifecycleSubject = PublishSubject.create();

    public PublishSubject<LifeCycleEvent> getLifeSubject() {
        return lifecycleSubject;
    }

    /** 布局资源id */
    protected abstract int setContentLayout();

    protected abstract void initView();

    protected abstract void obtainData();

    protected abstract void initEvent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored so subclasses have the host activity from attachment on; the cast assumes the
        // host context is an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setContentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // Binding happens before the three hooks, so bound fields are already set when initView
        // runs.
        ButterKnife.bind(this, view);
        initView();
        obtainData();
        initEvent();
    }

    /**
     * Searches only within this fragment's root view, which exists only after onViewCreated has
     * stored it.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onPause() {
        // Emitted before super.onPause, so observers react before the fragment finishes pausing.
        lifecycleSubject.onNext(LifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(LifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike PAUSE and STOP, DESTROY is emitted after the super call.
        lifecycleSubject.onNext(LifeCycleEvent.DESTROY);
    }
}
