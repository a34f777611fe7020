/*
 * Acts as a vertical LinearLayout that adds a refresh tip above its inflated content and a load
 * tip below it. Vertical drags longer than the touch slop become refresh callbacks.
 * onInterceptTouchEvent takes over a move only when the content child cannot scroll further in the
 * drag direction. onTouchEvent decides on release: a downward pull shows the header tip and calls
 * the header listener, and an upward pull shows the footer tip and calls the footer listener. Each
 * tip stays visible until the owner calls onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.neusoft.dongda.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载容器：内容在顶部时下拉触发头部刷新，在底部时上拉触发尾部刷新
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private final int mTouchSlop;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private float mDownY;
    /**
     * Any value other than VISIBLE turns off the upward-pull load; it does not change the footer
     * tip's own visibility.
     */
    private int mFooterVisibility = VISIBLE;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = makeTip(context, "正在刷新...");
        mFooterView = makeTip(context, "正在加载...");
    }

    private TextView makeTip(Context context, String text) {
        TextView tip = new TextView(context);
        tip.setText(text);
        // Padding is in raw pixels, so the tip height differs between screen densities.
        tip.setPadding(0, 20, 0, 20);
        tip.setGravity(android.view.Gravity.CENTER);
        tip.setVisibility(GONE);
        return tip;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header goes before the inflated children and the footer after them, so content()
        // finds the first inflated child at index 1.
        addView(mHeaderView, 0);
        addView(mFooterView);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setFooterViewVisibility(int visibility) {
        mFooterVisibility = visibility;
    }

    public void onHeaderRefreshComplete() {
        mHeaderView.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        mFooterView.setVisibility(GONE);
    }

    private View content() {
        return getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            // Down is never intercepted, so the content child still receives the start of every
            // gesture and scrolls normally.
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - mDownY;
            // With a 24 px slop, moving 30 px down while the content is at its top (cannot scroll
            // up) intercepts; the same move in the middle of the list does not, and the content
            // keeps scrolling.
            return (dy > mTouchSlop && !content().canScrollVertically(-1))
                    || (dy < -mTouchSlop && !content().canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // mDownY is shared with onInterceptTouchEvent, so a gesture taken over mid-move is
            // still measured from the down seen there.
            mDownY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            // Only the net distance from down to up counts; the moves in between are not looked
            // at.
            float dy = e.getY() - mDownY;
            if (dy > mTouchSlop && mOnHeaderRefreshListener != null) {
                mHeaderView.setVisibility(VISIBLE);
                mOnHeaderRefreshListener.onHeaderRefresh(this);
            } else if (dy < -mTouchSlop && mFooterVisibility == VISIBLE && mOnFooterRefreshListener != null) {
                mFooterView.setVisibility(VISIBLE);
                mOnFooterRefreshListener.onFooterRefresh(this);
            }
        }
        // Returning true for every event keeps this view receiving the rest of a gesture whose
        // down reached it directly.
        return true;
    }
}
