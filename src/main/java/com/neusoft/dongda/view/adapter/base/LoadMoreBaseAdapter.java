/*
 * Serves as a base RecyclerView adapter over a list supplied by the caller. onCreateViewHolder and
 * onBindViewHolder hand off to the abstract onCreateViewHolder_ and bindDataForView_, passing the
 * element at the bound position. The list reference is stored as given, so the caller changes the
 * data by editing that same list and calling the usual notify methods. The item count is always
 * its current size.
 */
package com.neusoft.dongda.view.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView适配器基类：子类只需创建ViewHolder并绑定数据
 */
public abstract class LoadMoreBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<T> mData;

    public LoadMoreBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public Context getContext() {
        return mContext;
    }

    protected abstract void bindDataForView_(ViewHolder holder, T data, int position);

    public abstract ViewHolder onCreateViewHolder_(ViewGroup parent, int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder_(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mData directly, so the list must not shrink without a notify call, or
        // get throws IndexOutOfBoundsException.
        bindDataForView_(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
