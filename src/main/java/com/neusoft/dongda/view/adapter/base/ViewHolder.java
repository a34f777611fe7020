/*
 * Holds one RecyclerView row and caches its child views by id in a SparseArray, so only the first
 * getView call for an id searches the view tree.
 */
package com.neusoft.dongda.view.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.neusoft.dongda.util.log.LogUtil;

public class ViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = ViewHolder.class.getSimpleName();
    private SparseArray<View> mHolder = null;

    public ViewHolder(View itemView) {
        super(itemView);
        mHolder = new SparseArray<>();
    }

    public <T extends View> T getView(@IdRes int id) {

        View view = mHolder.get(id);
        if (view != null)
            return (T) view;

        view = itemView.findViewById(id);

        // A missing id is logged and null returned; it is not cached, so later calls search again.
        if (view == null)
            LogUtil.e(TAG, "no view that id is " + id);
        else {
            mHolder.put(id, view);
        }

        // The cast is unchecked: asking for the wrong T fails only where the caller uses the
        // result.
        return (T) view;

    }

}
