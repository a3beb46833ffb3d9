package org.ixranix.engine.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import org.ixranix.engine.EngineUtils;
import org.ixranix.engine.ResourceCache;
import org.ixranix.games.runik.StyleableIds;

/**
 * Button which applies the custom font given in its styled attributes.
 */
public class Button extends android.widget.Button {

    private boolean fontApplied = false;

    /**
     * @see android.widget.Button#Button(Context, AttributeSet)
     * @see android.widget.Button#Button(Context)
     */
    public Button(Context context) {
        super(context);
    }

    /**
     * @see android.widget.Button#Button(Context, AttributeSet)
     */
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typefaceAsset attribute holds the font asset path. The TypedArray is only recycled
        // after that value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Button);
        String fontAssetPath = a.getString(StyleableIds.Button_typefaceAsset);
        Typeface customFont = ResourceCache.getInstance(context).getTypeface(fontAssetPath);
        // The flag marks that the font has been applied once for this view.
        if (!fontApplied) {
            EngineUtils.applyFont(this, customFont, getText());
            fontApplied = true;
        }
        a.recycle();
    }


}
