/*
 * Keeps a chosen region of a ResizeScrollView's content on screen by scrolling it, and does so
 * again each time the scroll view changes size. showRegion records a top view, a bottom view, an
 * alignment flag and the current height, then adjustScroll measures both views against the scroll
 * view and hands off to scrollForTop or scrollForBottom. The resize callback refreshes the height
 * and rescrolls before it notifies the optional RegionChangeListener.
 */
package com.alipay.user.mobile.util;

import android.view.View;

/**
 * 区域展现的帮助类
 * 
 */
public class ShowRegionHelper {
    RegionChangeListener    regionChangeListener;

    private final ResizeScrollView scrollView;

    private View topView;
    private View bottomView;
    private boolean alignTop;

    /**
     * Visible height of the scroll view in pixels; it stays -1 until showRegion or the first
     * resize, and adjustScroll does nothing while it is -1.
     */
    int visibleHeight = -1;

    public interface RegionChangeListener {
        public void onRegionChanged(int w, int h, int oldw, int oldh);
    }

    public ShowRegionHelper(ResizeScrollView scrollView) {
        this.scrollView = scrollView;

        // set listener for resize
        scrollView.setOnSizeChangedListener(new ResizeScrollView.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                visibleHeight = h;
                // Rescrolling happens before the listener is called, so the listener sees the view
                // already adjusted to the new size.
                adjustScroll();

                if (regionChangeListener != null) {
                    regionChangeListener.onRegionChanged(w, h, oldw, oldh);
                }
            }
        });

    }

    public void showRegion(View top, View bottom, boolean alignTop) {
        this.topView = top;
        this.bottomView = bottom;
        this.alignTop = alignTop;

        // The height is read now instead of waiting for a resize; before layout getHeight returns
        // 0.
        this.visibleHeight = scrollView.getHeight();

        adjustScroll();
    }

    public void setRegionChangeListener(RegionChangeListener regionChangeListener) {
        this.regionChangeListener = regionChangeListener;
    }

    // top point of inner view relative to the scroll view
    private int getViewOffset(View v) {
        if (v == null) {
            return 0;
        }
        // Both positions are window coordinates, so their difference is the view's offset inside
        // the scroll view wherever the scroll view sits in the window.
        int[] arrayOfInt = new int[2];
        scrollView.getLocationInWindow(arrayOfInt);
		int rootTop = arrayOfInt[1];
		
        v.getLocationInWindow(arrayOfInt);
        int viewTop = arrayOfInt[1];
        return viewTop - rootTop;
    }

    final void adjustScroll() {
        if (-1 == visibleHeight) {
            return;
        }
        if (null == topView && null == bottomView) {
            return;
        }
        
		int top = getViewOffset(topView);
		int bottom = getViewOffset(bottomView)
				+ (null == bottomView ? 0 : bottomView.getHeight());	// include view height
		// bottom now holds how far the bottom view's lower edge lies below the visible area, and
		// is negative when that edge is already shown. Example: offset 800 plus height 100 minus
		// visible 600 gives 300.
		bottom = bottom - visibleHeight;	// visible height

		if (alignTop) {
			scrollForTop(top, bottom);
		} else {
			scrollForBottom(top, bottom);
		}

    }

    private void scrollForTop(final int top, final int bottom) {
        if (null == topView) {
            // no top view
            if (bottom < 0) {
                return;
            }
            // scroll to view's bottom
            scrollView.scrollBy(0, bottom);
        } else {
            // top view exists
            // 1. render from top point
            int scrollDownY = top;
            // 2. bottom view exist and it is invisible
            //    then, end scrolling at the view)
            if (bottom < scrollDownY) {
                scrollDownY = bottom;
            }
            // Scrolls by the smaller of the two amounts. With top 200 and bottom 300 it scrolls
            // 200, putting the top view at the upper edge; with bottom 100 it scrolls only 100, so
            // the bottom view's lower edge stays in view.
            scrollView.scrollBy(0, scrollDownY);
        }
    }

    /**
     * Without a bottom view it scrolls up only when the top view sits above the visible area; with
     * one it scrolls down only when the lower edge is hidden.
     */
    private void scrollForBottom(final int top, final int bottom) {
        if (null == bottomView) {
            // no bottom view
            if (top > 0) {
                return;
            }
            // scroll to view's top
            scrollView.scrollBy(0, top);
        } else {
            // bottom view exists
            // 1. render from bottom point
            if (bottom < 0) {
                return;
            }
            scrollView.scrollBy(0, bottom);
        }
    }
}
