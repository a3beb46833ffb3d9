package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.model.User;

/**
 * The target user is set on addBuddyController before the request starts. The progress dialog stays
 * until the request's observer handles the outcome.
 */
final class AddBuddyRunnable implements Runnable {

    AddBuddyRunnable(BuddyLongClickListener listener, User user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public final void run() {
        listener.activity.addBuddyController.setUser(user);
        listener.activity.showProgressDialog();
        listener.activity.addBuddyController.addAsBuddy();
    }    
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------

    private final BuddyLongClickListener listener;
    private final User user;
}
