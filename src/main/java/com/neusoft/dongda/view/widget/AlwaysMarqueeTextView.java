/*
 * A TextView that always reports itself focused.
 */
package com.neusoft.dongda.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 类名称：AlwaysMarqueeTextView
 * 类描述：添加滚动效果的TextView
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView animates marquee ellipsizing only while focused or selected, so always returning
     * true keeps the text scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
