package org.ixranix.engine;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of view animations plus child chains, all started together. onComplete fires once every
 * view animation and every child has both started and ended.
 */
public abstract class AnimationChain
{
    // ===========================================================
    // Fields
    // ===========================================================

    private int totalCount;
    private int startedCount = 0;
    private int endedCount = 0;
    AnimationChain parent;
    private List children = new ArrayList();
    List specs = new ArrayList();

    public AnimationChain()
    {
    }

    private void addSpec(int resId, List views, int startVisibility,
            int endVisibility)
    {
        AnimationSpec spec = new AnimationSpec(resId, views, startVisibility,
            endVisibility);
        this.specs.add(spec);
    }

    /**
     * Adds a resource with its attached views to the group. It will be nested
     * with other animations on the same level.
     * 
     * @param resId The animation resource
     * @param views The view list for this animation
     */
    public final void addResource(int resId, List views)
    {
        this.addSpec(resId, views, View.VISIBLE, View.VISIBLE);
    }

    /**
     * Adds a resource with its attached views to the group. It will be nested
     * with other animations on the same level.
     * 
     * @param resId The animation resource
     * @param views The view list for this animation
     */
    public final void addResource(int resId, List views, int startVisibility,
            int endVisibility)
    {
        this.addSpec(resId, views, startVisibility, endVisibility);
    }

    /**
     * Adds an animation with its attached views to the group. It will be nested
     * with other animations on the same level.
     * 
     * @param anim The animation to add
     * @param views The view list for this animation
     */
    public final void addAnimation(Animation anim, List views, int startVisibility,
            int delay)
    {
        AnimationSpec spec = new AnimationSpec(anim, views, startVisibility,
            delay);
        this.specs.add(spec);
    }

    /**
     * Adds a child to the group. It is started together with this group.
     * 
     * @param pGroup The child group
     */
    public final void addChild(AnimationChain pGroup)
    {
        pGroup.parent = this;
        this.children.add(pGroup);
    }

    /**
     * Starts the animation
     */
    public final void start()
    {
        if (this.specs == null)
        {
            throw new NullPointerException(
                "startAnimation(...) KO: animation is null (use loadAnimation first).");
        }

        // totalCount counts one unit per animated view plus one per child. For example, specs with
        // 3 and 1 views and 2 children give 6. Each unit must report one start and one end.
        for (AnimationSpec spec : ((List<AnimationSpec>) this.specs))
        {
            this.totalCount += spec.views.size();
        }
        this.totalCount += this.children.size();

        // Notify the subclass before starting
        this.onPrepare();

        // A child counts as started for its parent as soon as its own start runs, before any of
        // its delayed animations begin.
        if (this.parent != null)
        {
            this.parent.incrementStarted();
        }

        // With nothing to animate, completion is posted rather than called, so onComplete never
        // runs inside start(). new Handler() binds to the calling thread's Looper, so start()
        // needs a Looper thread.
        if (this.totalCount != 0)
        {
            // Start each spec
            for (AnimationSpec spec : ((List<AnimationSpec>) this.specs))
            {
                for (View view : ((List<View>) spec.views))
                {
                    Animation anim;
                    if (spec.animation != null)
                    {
                        anim = spec.animation;
                    }
                    else
                    {
                        // A resource animation is loaded once per view, so each view gets its own
                        // instance.
                        anim = AnimationUtils.loadAnimation(view.getContext(),
                            spec.resId);
                        anim.reset();
                    }

                    // What to do when the animation is started or ended. A given animation is
                    // one instance for all the spec's views, so its listener reports for them all.
                    anim.setAnimationListener(new ViewAnimationListener(this,
                        spec.animation != null ? spec.views : Collections.singletonList(view), spec));
                    // Do the following job after delay ms
                    view.postDelayed((new AnimationRunnable(this, view, spec,
                        anim)), spec.delay);
                }
            }

            // Start each children
            for (AnimationChain child : ((List<AnimationChain>) this.children))
            {
                child.start();
            }
        }
        else
        {

            Handler postHandler = new Handler();
            postHandler.post(new EmptyChainFinisher(this));
        }
    }

    /**
     * The counters are guarded by the chain's lock because view listeners and child chains both
     * report into them.
     */
    final synchronized void incrementStarted()
    {
        this.startedCount++;
    }

    final synchronized void onEnded()
    {
        this.endedCount++;

        // Completion also needs every unit to have started. Ends equal to starts is not enough
        // while some delayed animations have not begun.
        if (this.startedCount == this.endedCount
                && this.startedCount == this.totalCount)
        {
            // The animation is over!
            Handler postHandler = new Handler();
            postHandler.post(new AnimationFinisher(this));
        }
    }

    /**
     * Triggered when the animation and all its children have finished
     */
    public abstract void onComplete();

    /**
     * Triggered when the animation is about to start
     */
    public abstract void onPrepare();
}
