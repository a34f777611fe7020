/*
 * Draws a divider drawable under each child of a vertical RecyclerView, or to the right of each
 * child of a horizontal one, and reserves room for it. The constructor reads the theme's list
 * divider drawable and setOrientation checks the mode. getItemOffsets adds the drawable's
 * intrinsic height or width to each item's bottom or right edge. onDraw paints the drawable using
 * that same size, so the two stay in step.
 */
package com.neusoft.dongda.view.adapter.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的 ItemDecoration，在条目之间画分割线。
 * 竖直方向的列表使用 VERTICAL_LIST，水平方向的列表使用 HORIZONTAL_LIST。
 * 分割线使用主题中 android.R.attr.listDivider 属性的 Drawable。
 */

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds a single attribute, so the divider drawable is read back at index 0 of the styled
     * attributes.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    /**
     * One drawable is shared by every divider: its bounds are reset before each draw call.
     */
    private Drawable mDivider;

    private int mOrientation;

    /**
     * 从主题的 android.R.attr.listDivider 属性取得分割线 Drawable
     *
     * @param context
     * @param orientation
     */
    public LinearDividerDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray has to be recycled once the drawable has been taken from it, and it is
        // not touched afterwards.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 设置分割线的Alpha值
     *
     * @param alpha
     */
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

        // Because the drawable is shared, the new alpha affects every divider from the next draw
        // on.
        mDivider.setAlpha(alpha);

    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 get through; any other value throws, so mOrientation is always one of the
        // two constants.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 画竖直方向列表的线，左右去掉padding
     *
     * @param c    画板
     * @param view Recyclerview
     */
    private void drawVertical(Canvas c, RecyclerView view) {
        // The line spans the content width between the paddings; for example, width 1080 with 16
        // padding on each side gives left 16 and right 1064.
        final int left = view.getPaddingLeft();
        final int right = view.getWidth() - view.getPaddingRight();
        final int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = view.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider begins below the child's bottom margin; for example, bottom 200, margin
            // 8 and intrinsic height 2 give bounds from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }


    /**
     * 画水平方向列表的线
     *
     * @param c    画板
     * @param view Recyclerview
     */
    private void drawHorizontal(Canvas c, RecyclerView view) {
        // Vertical extent is the content height between top and bottom padding.
        final int top = view.getPaddingTop();
        final int bottom = view.getHeight() - view.getPaddingBottom();
        final int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = view.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider begins right of the child's right margin and is as wide as the
            // drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (mOrientation == VERTICAL_LIST) {
            // Each item gets extra space only at its bottom (or, in the other branch, its right),
            // sized to the drawable itself.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only delegates; the dividers are painted in onDraw, beneath the items.
        super.onDrawOver(c, parent, state);
    }
}
