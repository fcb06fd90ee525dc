// Stand-in for the PushDownAnim library (com.thekhaeng): shrinks views while pressed and
// scales them back on release; clicks go to the listener set on every view.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim {

    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final View[] views;
    private int scaleMode = 0;
    private float scaleAmount = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    @SuppressLint("ClickableViewAccessibility")
    private PushDownAnim(View[] views) {
        this.views = views;
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    animate(v, pressedScale(v), durationPush, interpolatorPush);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    animate(v, 1f, durationRelease, interpolatorRelease);
                }
                return false;
            });
        }
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        return new PushDownAnim(views);
    }

    public PushDownAnim setScale(int mode, float amount) {
        scaleMode = mode;
        scaleAmount = amount;
        return this;
    }

    public PushDownAnim setDurationPush(long ms) {
        durationPush = ms;
        return this;
    }

    public PushDownAnim setDurationRelease(long ms) {
        durationRelease = ms;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    // Mode 1: the view shrinks by scaleAmount dp in width; mode 0: scaleAmount is the factor.
    private float pressedScale(View view) {
        if (scaleMode == 0) {
            return scaleAmount;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scaleAmount,
                view.getResources().getDisplayMetrics());
        int width = view.getWidth();
        return width > px ? (width - px) / width : 1f;
    }

    private static void animate(View view, float scale, long duration, TimeInterpolator interpolator) {
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).setInterpolator(interpolator).start();
    }
}
