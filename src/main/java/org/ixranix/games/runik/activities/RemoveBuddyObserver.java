/*
 * Reports the outcome of a remove-buddy request with dialogs. On success it shows a dialog naming
 * the removed user, with a ReloadBuddiesRunnable as its action. A RequestControllerException with
 * error code 41 shows an error naming the user. Any other failure goes to showNetworkError with
 * currentLoader.
 */
package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerException;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.User;

import java.text.MessageFormat;

import org.ixranix.engine.views.OneButtonDialog;
import org.ixranix.games.runik.R;

/**
 * This class implements callback methods that are invoked
 * when the RemoveBuddy request to the scoreloop server has finished.
 */
final class RemoveBuddyObserver implements RequestControllerObserver {
   
    RemoveBuddyObserver(HighscoresActivity activity) {
        this.activity = activity;
    }

    /**
     * This will be called when the buddy removal is ok and displays a dialog box
     * enabling the user to return to the full buddies list.
     */
    @Override
    public final void requestControllerDidReceiveResponse(final RequestController requestController) {
        final User buddy = ((UserController)requestController).getUser();
        // The reload runnable is stored as currentLoader and given to the OneButtonDialog. A later
        // network error then refers to the reload rather than to the removal.
        HighscoresActivity.currentLoader = new ReloadBuddiesRunnable(this);
        final OneButtonDialog dialog = new OneButtonDialog(
                activity, -1, R.string.highscores_buddies_popup_title, HighscoresActivity.currentLoader);
        dialog.setMessage(MessageFormat.format(activity.getString(R.string.highscores_buddies_popup_removed_msg), buddy.getDisplayName()));
        dialog.show();
        // Here the progress dialog is hidden after the result dialog is shown, the reverse of the
        // error branch below.
        activity.hideProgressDialog();
    }
    
    @Override
    public final void requestControllerDidFail(final RequestController controller, final Exception ex) {
        if (ex instanceof RequestControllerException && ((RequestControllerException)ex).getErrorCode() == 41) {
            final User buddy = ((UserController)controller).getUser();
            final OneButtonDialog dialog = new OneButtonDialog(
                    activity, -1, R.string.error_popupTitle);
            dialog.setMessage(MessageFormat.format(activity.getString(R.string.highscores_buddies_popup_already_removed_msg), buddy.getDisplayName()));
            activity.hideProgressDialog();
            dialog.show();
        } else {
            // This branch does not hide the progress dialog. currentLoader is the runnable stored
            // last, such as the RemoveBuddyRunnable set by BuddyLongClickListener.
            activity.showNetworkError(HighscoresActivity.currentLoader, ex);
        }
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;
}
