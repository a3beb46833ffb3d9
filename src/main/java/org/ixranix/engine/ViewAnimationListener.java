package org.ixranix.engine;

import android.view.View;
import android.view.animation.Animation;

/**
 * Reports one view's animation start and end to the owning chain's counters.
 */
final class ViewAnimationListener implements Animation.AnimationListener
{
    final AnimationChain owner;
    /** The connected {@link View} */
    private final View view;

    /** The connected {@link AnimationSpec} */
    private final AnimationSpec spec;

    ViewAnimationListener(AnimationChain owner, View pView, AnimationSpec pSpec) {
        this.owner = owner;
        this.view = pView;
        this.spec = pSpec;
    }
    
    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationStart(Animation pAnimation)
    {
        owner.incrementStarted();
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationEnd(Animation pAnimation)
    {
        // End visibility is set before the chain is told, so views are final by the time
        // onComplete runs.
        this.view.setVisibility(this.spec.endVisibility);
        owner.onEnded();
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationRepeat(Animation pAnimation)
    {
        // Do nothing
    }
}
