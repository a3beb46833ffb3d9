/*
 * Reports the outcome of an add-buddy request to the player through dialogs on the highscores
 * screen. On success it shows a confirmation naming the added user. A RequestControllerException
 * with error code 40 shows an error dialog naming the user instead. Any other failure is handed,
 * with HighscoresActivity.currentLoader, to showNetworkError.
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
 * when the addBuddy request to the scoreloop server has finished.
 */
final class AddBuddyObserver implements RequestControllerObserver {

    AddBuddyObserver(HighscoresActivity activity) {
        this.activity = activity;
    }

    /**
     * This will be called when the buddy addition is ok and displays a dialog box
     * confirming the addition.
     */
    @Override
    public final void requestControllerDidReceiveResponse(final RequestController requestController) {
        // The cast needs the request to come from a UserController. getUser then returns the user
        // set on it before the request, as AddBuddyRunnable does with setUser before addAsBuddy.
        final User user = ((UserController)requestController).getUser();
        OneButtonDialog dialog = new OneButtonDialog(activity, -1, R.string.highscores_buddies_popup_title);
        // MessageFormat inserts the user's display name into the localized message string.
        dialog.setMessage(MessageFormat.format(activity.getString(R.string.highscores_buddies_popup_added_msg), user.getDisplayName()));
        // The progress dialog shown when the request started is hidden before the result dialog
        // appears.
        activity.hideProgressDialog();
        dialog.show();
    }
    
    @Override
    public final void requestControllerDidFail(final RequestController controller, final Exception ex) {
        if (ex instanceof RequestControllerException && ((RequestControllerException)ex).getErrorCode() == 40) {
            final User user = ((UserController)controller).getUser();
            final OneButtonDialog dialog = new OneButtonDialog(
                    activity, -1, R.string.error_popupTitle);
            dialog.setMessage(MessageFormat.format(activity.getString(R.string.highscores_buddies_popup_already_added_msg), user.getDisplayName()));
            activity.hideProgressDialog();
            dialog.show();
        } else {
            // This branch does not hide the progress dialog itself. currentLoader, the last
            // runnable stored by the highscores code, is passed on with the exception.
            activity.showNetworkError(HighscoresActivity.currentLoader, ex);
        }
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;

} // AddBuddyObserver
