/*
 * Cancel action of the network error dialog: callback is always null here, so running it only
 * clears the activity's error-dialog flag.
 */
package org.ixranix.engine;

final class DismissRunnable implements Runnable
{
    final BaseActivity activity;
    private final Runnable callback;
    
    DismissRunnable(BaseActivity activity) {
        this.activity = activity;
        this.callback = null;
    }

    @Override
    public final void run()
    {
        if (callback != null)
            callback.run();
        activity.errorDialogShowing = false;
    }
}
