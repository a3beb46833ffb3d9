/*
 * Drives AnimationChain on Robolectric's main looper, whose clock moves only when the test idles
 * it, using a subclass that logs its name each time onComplete runs. A parent chain animates two
 * views from a resource and has a child chain animating two other views, while a third chain has
 * nothing to animate. Advancing the clock in two steps shows that the empty chain completes first
 * and that the parent completes only after its child. The final visibilities check the state each
 * group of views is left in.
 */
package org.ixranix.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationChainTest {

    private final List<String> events = new ArrayList<>();

    /**
     * Records each completion by name in events, so the test checks both how many completions
     * happen and in what order.
     */
    private final class Chain extends AnimationChain {
        private final String name;

        Chain(String name) {
            this.name = name;
        }

        @Override
        public void onComplete() {
            events.add(name);
        }

        @Override
        public void onPrepare() {
        }
    }

    @Test
    public void completesOnceAfterEveryViewAndChildHasEnded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        View a = new View(activity);
        View b = new View(activity);
        View c = new View(activity);
        View d = new View(activity);
        for (View v : Arrays.asList(a, b, c, d)) {
            root.addView(v, new LinearLayout.LayoutParams(10, 10));
        }
        activity.setContentView(root);

        Chain parent = new Chain("parent");
        parent.addResource(R.anim.glyph_destruction, new ArrayList<>(Arrays.asList(a, b)), View.VISIBLE, View.GONE);
        Chain child = new Chain("child");
        AlphaAnimation delayed = new AlphaAnimation(0, 1);
        delayed.setDuration(100);
        child.addAnimation(delayed, new ArrayList<>(Arrays.asList(c, d)), View.INVISIBLE, 400);
        parent.addChild(child);
        Chain empty = new Chain("empty");

        parent.start();
        empty.start();
        // After 300 ms only the empty chain has completed; the child has not, so neither has the
        // parent, which waits for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("empty"), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The order child then parent shows that a parent completes only after its child has
        // ended, and each chain completes exactly once.
        assertEquals(Arrays.asList("empty", "child", "parent"), events);
        assertEquals(View.VISIBLE, c.getVisibility());
        assertEquals(View.VISIBLE, d.getVisibility());
        assertEquals(View.GONE, a.getVisibility());
    }
}
