/*
 * Feeds every touch to a GestureDetector. When the detector reports a fling, the listener picks
 * the axis with the larger travel and calls the matching onSwipe method if both the distance and
 * the speed reach 100.
 */
package com.cymetec.restaurant.utilities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a fling on the view by its direction. Each onSwipe method does nothing until a caller
 * overrides it. The touches still reach the view, so a list keeps scrolling.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Equal travel on both axes falls to the vertical branch. In MenuTest a drag from
                // y 100 to 400 gives dy 300 and dx 0, so onSwipeBottom runs.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // Exactly 100 pixels or 100 pixels per second still counts, because only
                    // smaller values are rejected.
                    if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) return false;
                    if (dx > 0) onSwipeRight();
                    else onSwipeLeft();
                } else {
                    if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) return false;
                    if (dy > 0) onSwipeBottom();
                    else onSwipeTop();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
