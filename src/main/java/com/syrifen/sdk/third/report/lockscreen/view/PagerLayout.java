/*
 * Provides a slide-to-unlock layout that holds the inflated locker_view. A drag is fed to a
 * GestureDetector, whose onScroll moves the content through the Scroller, and computeScroll
 * applies each animation step. On release the content snaps back unless it has moved at least a
 * fifth of pageWidth, in which case SwipeCallback.onSwiped is called instead. While locked is
 * true, which scrollToEnd sets and scrollToStart clears, touches go straight to LinearLayout.
 */
package com.syrifen.sdk.third.report.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dorvanor.sdk.R;

/**
 * 锁屏滑动布局：向右拖动超过宽度的五分之一时回调开锁，否则回弹
 */
public class PagerLayout extends LinearLayout {

    public final Scroller scroller;
    public final GestureDetector gestureDetector;
    public float downX = 0F;
    public SwipeCallback callback;
    public boolean locked = false;
    /**
     * 控件宽度，用于计算滑动阈值
     */
    public int pageWidth = 0;

    public PagerLayout(Context context) {
        this(context, null);
    }

    public PagerLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PagerLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        addView(LayoutInflater.from(context).inflate(R.layout.locker_view, this, false));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }

    public void scrollToStart() {
        locked = false;
        scrollToOffset(0);
    }

    public void scrollToEnd() {
        locked = true;
        // Sets locked before the animation starts, so touches during and after it skip the drag
        // handling.
        scrollToOffset(pageWidth);
    }

    @Override
    public void computeScroll() {
        // postInvalidate asks for another frame, so this method runs again for each step until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // pageWidth is the size from the width spec rather than the measured width. The unlock
        // threshold is derived from it.
        this.pageWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!locked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    // onDown returns true here, which lets the view receive the MOVE and UP events
                    // that follow.
                    return gestureDetector.onTouchEvent(event);
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    // When the finger is at or left of where it went down and the content is not
                    // scrolled past zero, the move is consumed without scrolling.
                    if (!(downX - x < 0) && getScrollX() <= 0) {
                        return true;
                    }
                    return gestureDetector.onTouchEvent(event);
                case MotionEvent.ACTION_UP:
                    // With a pageWidth of 1080 the threshold is 216: a scroll of -200 snaps back
                    // to 0, and a scroll of -250 calls the callback and leaves the content where
                    // it is.
                    if (Math.abs(getScrollX()) < pageWidth / 5) {//拉锁朝右位移百分比的比例，可调整
                        scrollToOffset(0);
                    } else if (callback != null) {
                        callback.onSwiped();
                    }
                    return super.onTouchEvent(event);
                // A cancelled drag snaps back without calling the callback.
                case MotionEvent.ACTION_CANCEL:
                    scrollToOffset(0);
                    return super.onTouchEvent(event);
                default:
                    return gestureDetector.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnCallback(SwipeCallback callback) {
        this.callback = callback;
    }

    public void scrollToOffset(int x) {
        // Both deltas are measured from the scroller's final position, so the animation ends at
        // (x, 0) even when another animation is still running.
        animateScrollBy(x - this.scroller.getFinalX(), -this.scroller.getFinalY());
    }

    public void animateScrollBy(int dx, int dy) {
        // The new animation starts from where the previous one was headed rather than from
        // getScrollX(), so quick successive calls add up. invalidate leads to computeScroll, which
        // drives the animation.
        this.scroller.startScroll(this.scroller.getFinalX(), this.scroller.getFinalY(), dx, dy);
        invalidate();
    }

    public interface SwipeCallback {

        /**
         * 用户向右滑动后回调-开锁
         */
        void onSwiped();
    }

    public class ScrollGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Moves the content half as far as the finger, with a 0.5 bias. A distanceX of -10
            // gives (int) -5.25 = -5, so dragging right makes the scroll negative.
            animateScrollBy((int) ((distanceX - 0.5) / 2), 0);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

}
