/*
 * Retry action of the network error dialog: runs the optional callback, then clears the activity's
 * flag so a later network error can show a dialog again.
 */
package org.ixranix.engine;

final class DismissCallbackRunnable implements Runnable
{
    final BaseActivity activity;
    private final Runnable callback;
    
    DismissCallbackRunnable(BaseActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public final void run()
    {
        if (callback != null)
            callback.run();
        activity.errorDialogShowing = false;
    }
}
