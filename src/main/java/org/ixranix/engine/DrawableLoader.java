/*
 * Commons Pool factory that builds a Drawable from one source fixed at construction: an Integer is
 * read as a drawable resource id, a String as an asset path decoded from its stream. Each creation
 * is counted in ResourceCache.drawablesCreated; validation accepts any non-null object, and
 * destroying hands the drawable to ResourceCache.unbindDrawable. Any other source type, or a null
 * asset manager, yields null.
 */
package org.ixranix.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.ixranix.games.runik.GameConfig;

final class DrawableLoader extends BasePoolableObjectFactory {
    // ===========================================================
    // Fields
    // ===========================================================

    private final Context context;

    private final Object source;

    public DrawableLoader(Context context, Object pDrawable) {
        // The application context is kept so pooled drawables do not hold on to the activity that
        // created this factory.
        this.context = context.getApplicationContext();
        this.source = pDrawable;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public final Object makeObject() throws Exception {
        Drawable result = null;
        if (this.source instanceof Integer) {
            result = this.context.getResources().getDrawable(
                    ((Integer) this.source).intValue());
        } else {
            if (this.source instanceof String) {
                final AssetManager asset = this.context.getAssets();
                if (asset != null) {
                    // A missing asset makes AssetManager.open throw an IOException, which
                    // propagates out of makeObject().
                    final InputStream in = asset.open((String) source);
                    try {
                        result = Drawable.createFromStream(in, null);
                    } finally {
                        // The stream is closed even when decoding throws.
                        in.close();
                    }
                }
            }
        }

        if (GameConfig.verboseLogging)
            Log.d("ResourcesCache", "a Drawable was created");
        // Counted even when result is null.
        ResourceCache.drawablesCreated++;
        return result;
    }

    @Override
    public final boolean validateObject(Object drawable) {
        // Only null fails validation, so the pool drops null entries and keeps any drawable.
        final boolean alive = drawable != null;
        if (!alive && GameConfig.verboseLogging)
            Log.d("ResourcesCache", "a Drawable was gced");
        return alive;
    }

    @Override
    public final void destroyObject(Object drawable) {
        ResourceCache.unbindDrawable((Drawable) drawable);
    }
}
