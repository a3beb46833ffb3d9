package org.ixranix.engine.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;

import org.ixranix.engine.EngineUtils;
import org.ixranix.engine.ResourceCache;
import org.ixranix.games.runik.StyleableIds;

/**
 * This is a simple wrapper for Android TextView control intended to provide font support via a font attribute
 * in XML.
 * 
 */
public class TextView extends android.widget.TextView {

    private Typeface typeface = null;

    private boolean fontApplied = false;

    /**
     * @see android.widget.TextView#TextView(Context)
     */
    public TextView(Context context) {
        super(context);
    }

    /**
     * @see android.widget.TextView#TextView(Context, AttributeSet)
     */
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typefaceAsset attribute holds the font asset path. The loaded typeface is kept for
        // the later applyFont calls.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TextView);
        String fontAssetPath = a.getString(StyleableIds.TextView_typefaceAsset);
        a.recycle();
        typeface = ResourceCache.getInstance(context).getTypeface(fontAssetPath);
        // setTypeface is skipped when no typeface was loaded.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Same as {@link #setText(CharSequence)} but takes input as HTML markup if it contains a
     * '<' character, else, it's taken as raw text.
     * @param resId string resource ID
     */
    public void setHtmlText(int resId) {
        // A resId of 0 or below is ignored and leaves the text unchanged.
        if (resId > 0) {
            String textWithCustomMarkup = getContext().getString(resId);
            // Any '<' selects HTML parsing, so plain text such as "a < b" is also parsed as
            // markup.
            if (textWithCustomMarkup.contains("<")) {
                setText(Html.fromHtml(textWithCustomMarkup), BufferType.SPANNABLE);
            } else {
                // applyFont runs at most once per view. The flag is shared with the setText
                // override.
                if (!fontApplied) {
                    EngineUtils.applyFont(this, typeface, textWithCustomMarkup);
                    fontApplied = true;
                }
                setText(resId);
            }
        }
    }

    /**
     * Same as {@link #setText(CharSequence)} but takes input as HTML markup if it contains a '<' character, else,
     * it's taken as raw text.
     * @param textWithCustomMarkup string with HTML markup
     */
    public void setHtmlText(String textWithCustomMarkup) {
        // A null argument throws here.
        if (textWithCustomMarkup.contains("<")) {
            setText(Html.fromHtml(textWithCustomMarkup), BufferType.SPANNABLE);
        } else {
            if (!fontApplied) {
                EngineUtils.applyFont(this, typeface, textWithCustomMarkup);
                fontApplied = true;
            }
            setText(textWithCustomMarkup);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass constructor can call this method before this class's field initializers
        // run. Those initializers then reset typeface to null and fontApplied to false.
        if (!fontApplied) {
            EngineUtils.applyFont(this, typeface, text);
            fontApplied = true;
        }
        super.setText(text, type);
    }
}
