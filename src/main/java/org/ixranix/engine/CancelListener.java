/*
 * Cancelling the progress dialog finishes the activity with no transition, marking keep-alive
 * first so onPause leaves the background music playing.
 */
package org.ixranix.engine;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener
{
    final BaseActivity activity;
    
    CancelListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(DialogInterface pIface)
    {
        activity.markKeepAlive();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
