/*
 * A shared state pair for a scrollbar task: the state number and the animator's value must be
 * changed together to stay in step.
 */
package recycler;

import android.animation.ValueAnimator;

/**
 * Shows and hides a fast scrollbar. animationState: 0 hidden, 1 showing, 2 shown, 3 hiding;
 * showHideAnimator runs the scrollbar's visible fraction from 0 to 1.
 */
public final class ScrollbarController{

    public int animationState;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0f, 1f);
}
