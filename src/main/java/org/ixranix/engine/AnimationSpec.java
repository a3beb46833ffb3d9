package org.ixranix.engine;

import android.view.View;
import android.view.animation.Animation;

import java.util.List;

/**
 * Describes one animation over a list of views. The animation field, when non-null, is used as is;
 * otherwise resId is loaded for each view.
 */
final class AnimationSpec
{
    // ===========================================================
    // Fields
    // ===========================================================

    // Resource id if Animation should be loaded
    int resId;
    // Animation to use directly, if any
    Animation animation;
    // Related views
    List views;
    // The starting view visibility
    int startVisibility;
    // The view visibility once the animation is ended
    int endVisibility;
    // The delay before starting
    int delay;

    public AnimationSpec(int resId, List views, int startVisibility, int endVisibility)
    {
        this.resId = resId;
        this.views = views;
        this.startVisibility = startVisibility;
        this.endVisibility = endVisibility;
        this.delay = 0;
    }

    public AnimationSpec(Animation animation, List views, int startVisibility,
            int delay)
    {
        this.animation = animation;
        this.views = views;
        this.startVisibility = startVisibility;
        // Direct animations always end VISIBLE. Only resource specs take an end visibility, and
        // those always have zero delay.
        this.endVisibility = View.VISIBLE;
        this.delay = delay;
    }
}
