/*
 * Completes an AnimationChain directly: onComplete runs first, so the chain's own completion is
 * recorded before its parent hears of it, and a top-level chain, with a null parent, stops there.
 */
package org.ixranix.engine;

/**
 * Completes a chain that had nothing to animate and reports it to the parent as one finished
 * child.
 */
final class EmptyChainFinisher implements Runnable
{
    final AnimationChain owner;
    
    EmptyChainFinisher(AnimationChain owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        this.owner.onComplete();
        if (this.owner.parent != null)
        {
            // Notify the parent that this group has ended
            this.owner.parent.onEnded();
        }
    }
}
