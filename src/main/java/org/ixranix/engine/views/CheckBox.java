/*
 * Check box that, when inflated with attributes, reads the typefaceAsset path, loads that typeface
 * through ResourceCache and passes it with the current label to EngineUtils.applyFont. The
 * one-argument constructor applies no font.
 */
package org.ixranix.engine.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import org.ixranix.engine.EngineUtils;
import org.ixranix.engine.ResourceCache;
import org.ixranix.games.runik.StyleableIds;

/**
 * CheckBox which applies the custom font given in its typefaceAsset attribute.
 */
public class CheckBox extends android.widget.CheckBox {

    private boolean fontApplied = false;

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CheckBox);
        String fontAssetPath = a.getString(StyleableIds.CheckBox_typefaceAsset);
        Typeface customFont = ResourceCache.getInstance(context).getTypeface(fontAssetPath);
        if (!fontApplied) {
            EngineUtils.applyFont(this, customFont, getText());
            fontApplied = true;
        }
        // The TypedArray is recycled only after the font path has been read from it.
        a.recycle();
    }

}
