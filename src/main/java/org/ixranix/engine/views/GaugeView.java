package org.ixranix.engine.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.ixranix.engine.ResourceCache;
import org.ixranix.games.runik.StyleableIds;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ImageView showing a gauge whose background frame follows a value between 0 and a maximum value.
 * Frames are loaded from a frameGroup XML resource, each item being either a drawable resource or a drawable asset.
 */
public class GaugeView extends ImageView {

    /**
     * Frames loaded from the frameGroup resource.
     */
    List frames;

    /**
     * Current value.
     */
    private int currentValue = 0;

    /**
     * Maximum value for gauge. Can be set from configuration.
     */
    private int maxValue;

    public GaugeView(Context context) {
        super(context);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GaugeView);

            // A missing frameGroup reads as 0. maxValue defaults to 1 when it is not set.
            int frameGroup = a.getResourceId(StyleableIds.GaugeView_framesGroup, 0);
            maxValue = a.getInteger(StyleableIds.GaugeView_maxValue, 1);
            // Both values are already copied, so the TypedArray can be recycled before parsing
            // starts.
            a.recycle();
            // A missing frameGroup fails construction. Every exception here is rethrown wrapped in
            // a RuntimeException.
            if (frameGroup <= 0) {
                throw new XmlPullParserException("GaugeView tag requires a 'frameGroup' attribute");
            }

            frames = loadFrames(getContext(), frameGroup);
            // currentValue is already 0 and force is false, so no frame is drawn here. The first
            // frame is set by the forced update in onAttachedToWindow.
            updateValue(0, false);
        } catch (Exception e) {
            throw new RuntimeException("GaugeView(...) KO: " + e, e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The forced update sets the background for the current value each time the view is
        // attached.
        updateValue(currentValue, true);
    }

    /**
     * Updates gauge value and causes current gauge frame to change for value's new associated frame.
     * Values are spread evenly over the frames; the maximum value displays the last frame.
     * 
     * @param value new value. It is clamped to [0;maxValue]
     * @param force if <code>true</code>, an update is performed even if the value didn't change
     * @return <code>true</code> if an update was performed and the gauge reached its maximum value,
     * <code>false</code> otherwise.
     */
    private boolean updateValue(int value, boolean force) {
        try {
            // A gauge built in code has no frames to show.
            if (frames == null) {
                return false;
            }
            // Clamps into [0;maxValue]. With maxValue 10, -3 becomes 0 and 15 becomes 10.
            if (value < 0) {
                value = 0;
            } else if (value >= maxValue) {
                value = maxValue;
            }
            // The previous value is kept to find the frame whose drawable was borrowed, so it is
            // returned under the same key.
            int current = currentValue;
            boolean valueChanged = value != currentValue;
            if (valueChanged || force) {
                currentValue = value;
                GaugeFrame oldFrame = frameAt(current);
                GaugeFrame newFrame = frameAt(currentValue);
                // Read before setBackgroundDrawable replaces it.
                Drawable oldImage = getBackground();
                setBackgroundDrawable(newFrame.isResource ? ResourceCache.getInstance(getContext()).borrowDrawable(Integer
                        .valueOf(newFrame.resourceId)) : ResourceCache.getInstance(getContext()).borrowDrawable(newFrame.assetName));
                // Restarting makes an animated frame play from its first image.
                if (getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) getBackground()).stop();
                    ((AnimationDrawable) getBackground()).start();
                }
                // oldImage is null when no frame has been shown yet, so there is nothing to
                // return.
                if (oldImage != null) {
                    if (oldFrame.isResource) {
                        ResourceCache.getInstance(getContext()).returnDrawable(Integer.valueOf(oldFrame.resourceId), oldImage);
                    } else {
                        ResourceCache.getInstance(getContext()).returnDrawable(oldFrame.assetName, oldImage);
                    }
                }
                // Returns true only when an update ran. Calling setValue(maxValue) again while
                // already at max returns false.
                if (value == maxValue) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException("GaugeView.update(...) KO: " + e, e);
        }
    }

    /**
     * Obtain the frame corresponding to a particular given value.
     * @param value value for which to extract associated frame.
     * @return associated frame.
     */
    private GaugeFrame frameAt(int value) {
        // The product and the division are int arithmetic, so they truncate before floor. With 5
        // frames and maxValue 8: value 4 gives 4*4/8 = 2, value 7 gives 28/8 = 3, and value 8
        // gives 4, the last frame. Empty frames give index -1 and throw. A maxValue of 0 throws
        // ArithmeticException.
        int frameIndex = (int) Math.min(frames.size() - 1, Math.floor((frames.size() - 1) * value / maxValue));
        return (GaugeFrame) frames.get(frameIndex);
    }

    /**
     * Forces a view refresh, simulating a value update.
     */
    public final void refresh() {
        updateValue(currentValue, true);
    }

    /**
     * Unbinds the current Drawable and returns it to the resource cache.
     */
    public final void unbind() {
        try {
            Drawable currentImage = getBackground();
            // The view releases the drawable before it goes back to the cache.
            setBackgroundDrawable(null);
            if (currentImage != null) {
                // The frame for currentValue is the one whose drawable was borrowed by the last
                // update.
                GaugeFrame currentFrame = frameAt(currentValue);
                if (currentFrame.isResource) {
                    ResourceCache.getInstance(getContext()).returnDrawable(Integer.valueOf(currentFrame.resourceId), currentImage);
                } else {
                    ResourceCache.getInstance(getContext()).returnDrawable(currentFrame.assetName, currentImage);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("GlyphView.unbind(...) KO: " + e, e);
        }
    }

    /**
     * Loads frames from a <code><frameGroup></code> resource ID.  
     * @param context android Context
     * @param frameGroupResId frameGroup resource ID for which to parse
     * @return an extracted frame list
     */
    private static List loadFrames(Context context, int frameGroupResId) throws XmlPullParserException {
        XmlResourceParser parser = null;
        try {
            // The parser is closed in finally on both the success and the error path.
            parser = context.getResources().getXml(frameGroupResId);
            List result = new ArrayList();
            int eventType;
            do {
                eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    // Only <item> tags produce frames, in document order. Other tags are skipped.
                    if (parser.getName().equals("item")) {
                        // Attribute 0 is read as a resource reference. A result of 0 means the
                        // item falls back to drawableAsset in the app namespace.
                        int frameRawId = parser.getAttributeResourceValue(0, 0);
                        if (frameRawId == 0) {
                            String frameAsset = parser.getAttributeValue(
                                    "http://schemas.android.com/apk/res/org.ixranix.games.runik", "drawableAsset");
                            if (frameAsset == null) {
                                throw new XmlPullParserException(parser.getPositionDescription()
                                        + ": <item> tag requires either a 'android:drawable' or a 'drawableAsset' attribute");
                            }
                            result.add(new GaugeFrame(frameAsset));
                        } else {
                            result.add(new GaugeFrame(frameRawId));
                        }
                    }
                }
            } while (eventType != XmlPullParser.END_DOCUMENT);
            return result;
        } catch (Resources.NotFoundException e) {
            Resources.NotFoundException e2 = new Resources.NotFoundException("Can't load frameGroup resource ID #0x"
                    + Integer.toHexString(frameGroupResId));
            e2.initCause(e);
            throw e2;
        } catch (Exception e) {
            XmlPullParserException e2 = new XmlPullParserException("Can't load frameGroup resource ID #0x"
                    + Integer.toHexString(frameGroupResId));
            e2.initCause(e);
            throw e2;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * @return current gauge value among [0;{@link #maxValue}]
     */
    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * Sets gauge's value and updates display if value changed.
     * @param newValue new value to set
     * @return <code>true</code> if the display was updated and the gauge reached its maximum value,
     * <code>false</code> otherwise.
     */
    public final boolean setValue(int newValue) {
        return updateValue(newValue, false);
    }

    /**
     * @return <code>true</code> if current value is at max, <code>false</code> otherwise.
     */
    public final boolean isAtMax() {
        return currentValue == maxValue;
    }

    /**
     * @return maximum value
     */
    public int getMaxValue() {
        return maxValue;
    }

}
