/*
 * Starts endlessly repeating animations on views, either as view Animations through startAnimation
 * or as AnimatorSets on view properties. Only startShakeRotation, startScalePulse,
 * startScalePulseTracked and startScalePulseLoop store their sets in animatorsByView, so only
 * those views can be stopped through cancelAll or cancelView. Those two methods also clear any
 * view Animation on the view. The other starters keep no reference to what they start. Every
 * starter swallows exceptions, so a failed start leaves the view unchanged without notice.
 */
package app.util2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.jallenia.biz.R;

import java.util.HashMap;

public class ViewAnimations {
    // Store animators keyed by view to allow cancel/cleanup.
    public static final HashMap<View, AnimatorSet> animatorsByView = new HashMap<>();

    public static void startFadeBlink(View view) {
        //淡入淡出
        try {
            // Alpha goes from 0 to 1 in 500 ms and restarts from 0 each cycle, so the view fades
            // in and then snaps back to transparent.
            AlphaAnimation va = new AlphaAnimation(0, 1);
            va.setRepeatCount(Animation.INFINITE);
            va.setDuration(500L);
            view.startAnimation(va);
        } catch (Exception e) {
        }

    }

    public static void startShakeRotation(View view) {
        try {

            AnimatorSet animatorSet = new AnimatorSet();
            // The keyframes, in degrees, start and end at -6, so each 300 ms cycle joins the next
            // without a jump.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "rotation", -6, 0, 6, 0, -6);
            animator2.setDuration(300);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.play(animator2);
            animatorSet.start();
            animatorsByView.put(view, animatorSet);
        } catch (Exception e) {
        }

    }

    public static void startRotateLoop(View view) {
        try {
            // The linear interpolator set here replaces any interpolator from the resource, giving
            // a constant speed through each cycle.
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_anim);
            animation.setInterpolator(new LinearInterpolator());
            view.startAnimation(animation);
        } catch (Exception e) {
        }
    }

    public static void cancelAll() {
        // Stops each tracked set and clears any view Animation on the view. The map is emptied
        // only after the loop, because removing entries while iterating keySet would throw
        // ConcurrentModificationException.
        for (View view : animatorsByView.keySet()) {
            animatorsByView.get(view).cancel();
            view.clearAnimation();
        }
        animatorsByView.clear();
    }

    public static void cancelView(View view) {
        // Does nothing for a view that is not in the map, so a view animated only by untracked
        // starters, such as startFadeBlink or startRotateLoop, keeps animating.
        if (animatorsByView.get(view) != null) {
            animatorsByView.get(view).cancel();
            view.clearAnimation();
            animatorsByView.remove(view);
        }
    }

    public static void startScalePulse(View view) {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            // Both axes go from 1 to 1.1 and back over 2000 ms and play together, so the view
            // pulses evenly around its pivot.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
            animator1.setDuration(2000);
            animator2.setDuration(2000);
            animator1.setRepeatCount(ObjectAnimator.INFINITE);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.playTogether(animator1, animator2);
            animatorSet.start();
            animatorsByView.put(view, animatorSet);
        } catch (Exception e) {

        }


    }

    /**
     * Same pulse as startScalePulse, but not stored in animatorsByView, so cancelAll and
     * cancelView cannot stop it.
     */
    public static void playScalePulse(View view) {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
            animator1.setDuration(2000);
            animator2.setDuration(2000);
            animator1.setRepeatCount(ObjectAnimator.INFINITE);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.playTogether(animator1, animator2);
            animatorSet.start();

        } catch (Exception e) {

        }


    }

    /**
     * Same tracked pulse as startScalePulse.
     */
    public static void startScalePulseTracked(View view) {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
            animator1.setDuration(2000);
            animator2.setDuration(2000);
            animator1.setRepeatCount(ObjectAnimator.INFINITE);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.playTogether(animator1, animator2);
            animatorSet.start();
            animatorsByView.put(view, animatorSet);
        } catch (Exception e) {

        }


    }

    /**
     * Also the same tracked pulse as startScalePulse.
     */
    public static void startScalePulseLoop(View view) {
        try {
            AnimatorSet a = new AnimatorSet();
            ObjectAnimator xScale = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator yScale = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
            xScale.setDuration(2000);
            yScale.setDuration(2000);
            xScale.setRepeatCount(ObjectAnimator.INFINITE);
            yScale.setRepeatCount(ObjectAnimator.INFINITE);
            a.playTogether(xScale, yScale);
            a.start();
            animatorsByView.put(view, a);
        } catch (Exception e) {

        }


    }

    /**
     * Moves the view from 0 to distance pixels along X in 2000 ms and jumps back each cycle. A
     * null distance fails on unboxing, and the exception is swallowed, so nothing starts; the set
     * is untracked.
     */
    public static void startTranslateX(View view, Float distance) {
        try {
            AnimatorSet a = new AnimatorSet();
            ObjectAnimator a0 = ObjectAnimator.ofFloat(view, "translationX", 0, distance);
            a0.setDuration(2000);
            a0.setRepeatCount(ObjectAnimator.INFINITE);
            a.play(a0);
            a.start();
        } catch (Exception e) {

        }

    }

    public static void startBobVertical(View view) {
        try {
            AnimatorSet a = new AnimatorSet();
            // Pixel offsets go up 10, back, down 10 and back over 2500 ms, so each cycle ends
            // where the next begins; the set is untracked.
            ObjectAnimator a0 = ObjectAnimator.ofFloat(view, "translationY", 0, -10, 0, 10, 0);
            a0.setDuration(2500);
            a0.setRepeatCount(ObjectAnimator.INFINITE);
            a.play(a0);
            a.start();

        } catch (Exception e) {

        }

    }

    public static void startBobVerticalSmall(View view) {
        try {
            AnimatorSet a = new AnimatorSet();
            // The same bob, with 2-pixel offsets and a 2000 ms cycle.
            ObjectAnimator a0 = ObjectAnimator.ofFloat(view, "translationY", 0, -2, 0, 2, 0);
            a0.setDuration(2000);
            a0.setRepeatCount(ObjectAnimator.INFINITE);
            a.play(a0);
            a.start();
        } catch (Exception e) {

        }

    }
}
