/*
 * A GridView that measures itself tall enough to lay out every row, so its full content shows
 * without scrolling inside the grid.
 */
package com.neusoft.dongda.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 类名称：NoScrollGridView
 */

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大可用高度测量，使所有子项完全展开而不滚动
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits, and
        // MAX_VALUE >> 2 is the largest such value.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
