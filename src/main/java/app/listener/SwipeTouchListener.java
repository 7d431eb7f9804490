/*
 * Turns touches on the player view into taps and one-axis swipes. A move of more than 100 pixels
 * fixes the gesture as horizontal or vertical; subclasses then get onSwipeStart once and
 * onSwipeProgress on each later move. A release with no fixed direction toggles the player
 * controls, and a release after a swipe seeks and hides the gesture views. The release code casts
 * this to ExoPlayerActivity.PlayerTouchListener, so only that subclass works.
 */
package app.listener;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.renrano.hdvideo.downloader.Activity.ExoPlayerActivity;

public abstract class SwipeTouchListener implements View.OnTouchListener {
    public float downX;        // touch position when a finger is placed on the screen
    public float downY;
    public float startX;       // touch position when the swipe direction was decided
    public float startY;
    /**
     * [swipeState]:
     * 0: start
     * 1: horizontal move
     * 2: vertical move
     */
    public int swipeState;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swipeState = 0;
                // Returning true on down is what keeps the move and up events of this gesture
                // coming to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                float totalDeltaX;
                float totalDeltaY;
                // Before a direction is fixed, deltas are measured from the finger-down point;
                // afterwards they are measured from the point where the direction was fixed.
                if (swipeState == /*start*/0) {
                    totalDeltaX = event.getX() - downX;
                    totalDeltaY = event.getY() - downY;
                }else {
                    totalDeltaX = event.getX() - startX;
                    totalDeltaY = event.getY() - startY;
                }
                // Horizontal is tested first, so a move past 100 on both axes in one event counts
                // as horizontal; the test is strict, so a delta of exactly 100 stays undecided.
                if (swipeState == /*start*/0 && Math.abs(totalDeltaX) > 100){
                    swipeState = 1;
                    startX = event.getX();
                    startY = event.getY();
                    // The sign picks the direction code: 2 right and 1 left, and below 4 down and
                    // 3 up, since y grows downward.
                    if (totalDeltaX > 0){
                        onSwipeStart(/*DIRECTION_RIGHT*/2);
                    }else {
                        onSwipeStart(/*DIRECTION_LEFT*/1);
                    }
                }else if (swipeState == /*start*/0 && Math.abs(totalDeltaY) > 100){
                    swipeState = 2;
                    startX = event.getX();
                    startY = event.getY();
                    if (totalDeltaY > 0){
                        onSwipeStart(/*DIRECTION_DOWN*/4);
                    }else {
                        onSwipeStart(/*DIRECTION_UP*/3);
                    }
                }
                // On each move the direction is taken again from the sign and the distance is
                // passed as a positive value. Example: down at x=0 and a move to x=120 start a
                // right swipe with progress 120, still measured from down in that event; a move to
                // x=90 then reports left, 30 from startX=120.
                if (swipeState == 1){//move horizontally
                    if (totalDeltaX > 0){
                        onSwipeProgress(2, totalDeltaX);
                    }else {
                        onSwipeProgress(1, -totalDeltaX);
                    }
                }else if (swipeState == 2){
                    if (totalDeltaY > 0){
                        onSwipeProgress(4, totalDeltaY);
                    }else {
                        onSwipeProgress(3, -totalDeltaY);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                totalDeltaX = event.getX() - downX;
                totalDeltaY = event.getY() - downY;
                if (swipeState == /*start*/0){
                    // a tap toggles the player controls
                    ExoPlayerActivity.PlayerTouchListener listener = (ExoPlayerActivity.PlayerTouchListener) this;
                    ExoPlayerActivity activity = listener.activity;
                    if (activity.isControlsVisible()) {
                        // Both pending runnables are removed before hiding, so a queued progress
                        // update or hide doesn't fire after the controls are hidden.
                        activity.removeCallback(activity.progressRunnable);
                        activity.removeCallback(activity.hideRunnable);
                        activity.hideControls();
                    } else {
                        // hideAtMs is an uptime deadline, and C.TIME_UNSET means none is set.
                        // Example: hideAtMs 5000 at uptime 3000 posts hideRunnable 2000 ms later.
                        // A deadline already passed calls hideControls at once, and showControls
                        // still runs right after.
                        long hideAtMs = activity.hideAtMs;
                        if (hideAtMs != C.TIME_UNSET) {
                            long delayMs = hideAtMs - SystemClock.uptimeMillis();
                            if (delayMs <= 0L) {
                                activity.hideControls();
                            } else {
                                activity.handler.postDelayed(activity.hideRunnable, delayMs);
                            }
                        }
                        activity.showControls();
                        activity.updateControls();
                    }
                    return true;
                }else {
                    // the swipe ended: apply the seek and hide the gesture views
                    ExoPlayerActivity.PlayerTouchListener listener = (ExoPlayerActivity.PlayerTouchListener) this;
                    ExoPlayerActivity activity = listener.activity;
                    // While the player is locked, a swipe end neither seeks nor hides the gesture
                    // views.
                    if (!activity.isLocked) {
                        float seekPosition = listener.seekPosition;
                        // Only a non-negative seekPosition triggers a seek; the float is truncated
                        // to a long.
                        if (seekPosition >= 0.0F) {
                            activity.seekTo((long) seekPosition);
                        }
                        if (activity.gestureIcon.getDrawable() != null) {
                            activity.gestureIcon.setImageDrawable(null);
                        }
                        activity.gestureIcon.setVisibility(View.GONE);
                        activity.gestureInfoView.setVisibility(View.GONE);
                    }
                }
                // The tap branch returns before reaching this, but swipeState is already 0 on that
                // path.
                swipeState = 0;
                return true;
        }
        // Other actions, such as cancel or extra-pointer events, are consumed and leave swipeState
        // as it is until the next ACTION_DOWN.
        return true;
    }

    /**
     * Called once per gesture when the direction is fixed, with 1 left, 2 right, 3 up or 4 down.
     */
    public abstract void onSwipeStart(int direction);

    /**
     * Called on every move after the direction is fixed, with the direction taken from the current
     * sign and a non-negative distance in pixels.
     */
    public abstract void onSwipeProgress(int direction, float position);
}
