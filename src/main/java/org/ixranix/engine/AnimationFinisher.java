package org.ixranix.engine;

import java.util.List;

/**
 * Completes a chain whose units have all ended and notifies the parent. It then drops the
 * animations and empties the view lists.
 */
final class AnimationFinisher implements Runnable
{
    final AnimationChain owner;
    
    AnimationFinisher(AnimationChain owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        AnimationChain me = this.owner;
        me.onComplete();
        if (me.parent != null)
        {
            // Notify the parent that this group has ended
            me.parent.onEnded();
        }
        
        for (AnimationSpec spec : ((List<AnimationSpec>) me.specs))
        {
            // Release the animations and views
            spec.animation = null;
            // The lists are held by reference, so this also empties the lists the caller passed
            // in.
            spec.views.clear();
        }
    }
}
