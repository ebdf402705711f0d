/*
 * Adds four centred circle views behind the children at construction. They stay invisible until
 * startRippleAnimation runs one repeating scale-and-fade animation per ring in a single
 * AnimatorSet, which is cancelled when the view is detached.
 */
package com.garnotia.machineliker.Ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Layout that draws rings behind its children; startRippleAnimation makes them grow and fade from
 * the centre, one after another, until the layout goes away.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 4;
    private static final int DURATION = 3000;
    private static final float SCALE = 6.0f;

    private final ArrayList<View> rippleViews = new ArrayList<View>();
    private AnimatorSet animatorSet;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each ring starts at 64 dp converted to pixels, for example 128 px at density 2, and
        // SCALE grows it to six times that.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(92, 150, 208));
            View ripple = new View(context);
            ripple.setBackground(circle);
            ripple.setAlpha(0f);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            addView(ripple, params);
            rippleViews.add(ripple);
        }
    }

    public void startRippleAnimation() {
        // A second call while the set exists does nothing, so the rings are never animated twice.
        if (animatorSet != null) return;
        ArrayList<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < rippleViews.size(); i++) {
            View ripple = rippleViews.get(i);
            // Delays step by a quarter period: 0, 750, 1500 and 2250 ms for rings 0 to 3.
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 0.6f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        // The set's duration overrides each child animator's, so all three animators per ring run
        // for 3000 ms.
        animatorSet.setDuration(DURATION);
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The start delay applies before the first run only, so repeats restart at once and the
        // quarter-period stagger between rings holds.
        animator.setStartDelay(delay);
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators repeat without end, so they are cancelled here rather than left running
        // after the view leaves the window.
        if (animatorSet != null) animatorSet.cancel();
        super.onDetachedFromWindow();
    }
}
