/*
 * Acts as a FrameLayout that takes the loaded page as a child filling its whole area, and can
 * cancel an animation running on itself.
 */
package com.neusoft.dongda.view.widget.loadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 页面内容容器：放入加载成功后的页面
 */
public class LoadLayout extends FrameLayout {

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSuccessView(View view) {
        // Views are added, not swapped, so each call stacks another full-size child on top of the
        // earlier ones.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 停止容器上的动画 */
    public void closeAnim() {
        clearAnimation();
    }
}
