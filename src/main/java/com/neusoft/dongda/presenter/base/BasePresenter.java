/*
 * Base presenter that keeps the view passed to its constructor in mIView for subclasses.
 */
package com.neusoft.dongda.presenter.base;

/**
 * 所有presenter的基类，持有对应的view
 */
public class BasePresenter<V> {

    protected V mIView;

    public BasePresenter(V view) {
        mIView = view;
    }
}
