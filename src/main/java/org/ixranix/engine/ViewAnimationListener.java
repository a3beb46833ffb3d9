package org.ixranix.engine;

import android.view.View;
import android.view.animation.Animation;

import java.util.List;

/**
 * Reports the start and end of its views' animation to the owning chain's counters, one unit per
 * view.
 */
final class ViewAnimationListener implements Animation.AnimationListener
{
    final AnimationChain owner;
    /** The connected {@link View}s */
    private final List<View> views;

    /** The connected {@link AnimationSpec} */
    private final AnimationSpec spec;

    ViewAnimationListener(AnimationChain owner, List pViews, AnimationSpec pSpec) {
        this.owner = owner;
        this.views = pViews;
        this.spec = pSpec;
    }
    
    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationStart(Animation pAnimation)
    {
        for (int i = 0; i < this.views.size(); i++)
        {
            owner.incrementStarted();
        }
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationEnd(Animation pAnimation)
    {
        // End visibility is set before the chain is told, so views are final by the time
        // onComplete runs.
        for (View view : this.views)
        {
            view.setVisibility(this.spec.endVisibility);
            owner.onEnded();
        }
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
