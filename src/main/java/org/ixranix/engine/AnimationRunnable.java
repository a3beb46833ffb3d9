/*
 * Runs one view's share of an animation chain once the delay posted by the chain expires: the view
 * gets the spec's start visibility, then starts its prepared animation.
 */
package org.ixranix.engine;

import android.view.View;
import android.view.animation.Animation;

final class AnimationRunnable implements Runnable
{
    /** The connected {@link View} */
    private final View view;

    final AnimationChain owner;
    
    /** The connected {@link AnimationSpec} */
    private final AnimationSpec spec;

    /** The connected {@link Animation} */
    private final Animation animation;

    AnimationRunnable(AnimationChain owner, View pView, AnimationSpec pSpec, Animation pAnim) {
        this.owner = owner;
        this.view = pView;
        this.spec = pSpec;
        this.animation = pAnim;
    }

    @Override
    public final void run()
    {
        // Visibility is set before the animation starts, so a view that was hidden can appear from
        // the animation's first frame.
        this.view.setVisibility(this.spec.startVisibility);
        this.view.startAnimation(this.animation);
    }
}
