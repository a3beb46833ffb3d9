/*
 * Checks ResourceCache's two lending rules: a plain drawable id yields the same shared object on
 * every borrow, while an animated one yields a separate AnimationDrawable per borrow, and one
 * handed back with returnDrawable is lent again on the next borrow. reset runs first so that state
 * cached by an earlier test cannot affect the result.
 */
package org.ixranix.engine;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {

    @Test
    public void sharesPlainDrawablesAndPoolsAnimatedOnes() {
        Context context = RuntimeEnvironment.getApplication();
        ResourceCache.reset(context);
        ResourceCache cache = ResourceCache.getInstance(context);

        assertSame(cache.borrowDrawable(R.drawable.glyph_red), cache.borrowDrawable(R.drawable.glyph_red));

        Drawable first = cache.borrowDrawable(R.drawable.glyph_red_selectedanim);
        Drawable second = cache.borrowDrawable(R.drawable.glyph_red_selectedanim);
        assertTrue(first instanceof AnimationDrawable);
        assertNotSame(first, second);
        cache.returnDrawable(R.drawable.glyph_red_selectedanim, first);
        assertSame(first, cache.borrowDrawable(R.drawable.glyph_red_selectedanim));
    }
}
