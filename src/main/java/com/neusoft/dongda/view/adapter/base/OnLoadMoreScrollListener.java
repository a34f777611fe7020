/*
 * Calls onLoadMore when a downward scroll leaves the adapter's last item fully visible; subclasses
 * supply onLoadMore and are added to a RecyclerView as its scroll listener.
 */
package com.neusoft.dongda.view.adapter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 需要自动加载更多给RecyclerView添加此监听器
 */

public abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener{

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
//首先获得itemCount以及lastVisibleItemPosition(最后一个可见视图的索引)
        int itemCount = layoutManager.getItemCount();
//当recyclerView的所有视图都显示了滚动必须要大于0才行
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
//如果最后可见视图索引等于itemCount-1（索引从0开始）时，就拉到最底层了，然后调用onLoadMore()
        if (lastCompletelyVisibleItemPosition == itemCount - 1 && dy > 0) {
            // This can fire on several consecutive scroll events while the last item stays fully
            // visible.
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
