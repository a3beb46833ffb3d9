package org.ixranix.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * View group that handle gesture events and route them to derivated classes.
 * 
 */
public abstract class GestureViewGroup extends ViewGroup {
    public GestureViewGroup(Context context) {
        super(context);
    }

    public GestureViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GestureViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
	// While input is locked, touches return false and so pass up to the parent instead of reaching
	// handleTouch. Locking on this view also keeps its handleTouch calls from overlapping.
	synchronized (this) {
	    if (!InputLock.isLocked())
		return this.handleTouch(event);
	}
	return false;
    }

    /**
     * Should return true if it handles the touch, false otherwise.
     * 
     * @param event
     * @return whether the touch was handled
     */
    public abstract boolean handleTouch(MotionEvent event);
}
