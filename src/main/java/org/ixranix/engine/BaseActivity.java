/*
 * Base activity for the game's screens that pauses background music on leave, switches locale and
 * manages two kinds of platform-managed dialog: a progress dialog and a one-button message dialog.
 * Callers first write a dialog's title and message into a per-id argument Bundle, then call
 * showDialogSafely; the platform calls onCreateDialog when the dialog is built and onPrepareDialog
 * before each show, and both read those arguments. Network failures get a separate retry/cancel
 * dialog guarded by errorDialogShowing, which its two action runnables clear.
 */
package org.ixranix.engine;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.WindowManager;

import com.scoreloop.client.android.core.controller.RequestCancelledException;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ixranix.engine.views.OneButtonDialog;
import org.ixranix.engine.views.TwoButtonDialog;
import org.ixranix.games.runik.R;

public abstract class BaseActivity extends Activity {
    
    // ===========================================================
    // Constants
    // ===========================================================

    private static final String TAG = "BaseActivity";

    /**
     * Dialog ids passed to showDialog; each also keys its argument Bundle in dialogArgs.
     */
    private static final int DIALOG_PROGRESS = 100;

    private static final int DIALOG_ONEBUTTON = 101;

    /**
     * Bundle keys whose values may be a String or an Integer string resource id; the dialog
     * callbacks branch on which type is stored.
     */
    private static final String DIALOG_MESSAGE_KEY = "DIALOG_MESSAGE_KEY";

    private static final String DIALOG_TITLE_KEY = "DIALOG_TITLE_KEY";

    // ===========================================================
    // Fields
    // ===========================================================

    private boolean progressShowing = false;

    /**
     * Set while the network error dialog is up and cleared by its retry and cancel runnables;
     * while set, further errors are only logged.
     */
    boolean errorDialogShowing = false;

    /**
     * When true, onPause leaves the background music playing; markKeepAlive sets it.
     */
    public boolean keepAlive = false;

    /**
     * Static, so it is shared by every instance of this class and its subclasses, one Bundle per
     * dialog id, and values written by one activity stay visible to the next.
     */
    private static SparseArray dialogArgs;

    /**
     * True only between onResume and onPause.
     */
    private final AtomicBoolean resumed = new AtomicBoolean(false);

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        resumed.set(false);
        super.onPause();
        if (!keepAlive)
            SoundEngine.getInstance().pauseBackgroundMusic(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed.set(true);
        // Reset on every resume, so a keep-alive mark spares the music for one pause only.
        keepAlive = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Changes the process-wide default locale and this activity's resources configuration; only
     * resources loaded after this call use the new locale.
     */
    protected final void applyLocale(Configuration config, Locale pNewLoc) {
        Locale.setDefault(pNewLoc);
        config.locale = pNewLoc;
        this.getBaseContext().getResources().updateConfiguration(config,
                this.getBaseContext().getResources().getDisplayMetrics());
        Log.d(TAG, this.getClass()
                .getSimpleName()
                + ".setLocale("
                + pNewLoc.getLanguage() + ") activity locale changed");
    }

    /**
     * Starts from a new Configuration, so fields other than the locale are those of an empty
     * Configuration, not the current ones.
     */
    protected final void setLocale(Locale pNewLoc) {
        this.applyLocale(new Configuration(), pNewLoc);
    }

    protected final Locale getLocale() {
        return this.getResources().getConfiguration().locale;
    }

    protected final void markKeepAlive() {
        this.keepAlive = true;
    }

    /**
     * Shows one retry/cancel dialog per failure unless one is already up; retry runs callback and
     * then clears errorDialogShowing, cancel only clears it.
     */
    public final void showNetworkError(Runnable callback, Exception pCause) {
        if (!errorDialogShowing) {
            final int messageRes;
            // A RequestCancelledException gets its own message; any other exception, including
            // null, gets the generic network message.
            if (pCause instanceof RequestCancelledException)
                messageRes = R.string.error_message_request_cancelled;
            else
                messageRes = R.string.error_message_network;

            final DismissCallbackRunnable onRetry = new DismissCallbackRunnable(this, callback);
            final DismissRunnable onCancel = new DismissRunnable(this);
            final TwoButtonDialog netErrDialog = new TwoButtonDialog(this, messageRes, R.string.error_popupTitle,
                    R.string.retry_btn, onRetry, onCancel);
            netErrDialog.setDismissAction(onCancel);

            // The progress dialog is removed first so it does not stay over the error dialog.
            this.hideProgressDialog();
            netErrDialog.show();
            this.errorDialogShowing = true;
            Log.e(TAG, "RequestController loading KO: " + pCause, pCause);
        } else {
            Log.w(TAG, "RequestController loading KO: NetworkErrorDialog already showing, hiding exception: " + pCause,
                    pCause);
        }
    }

    /**
     * Creates the array and the Bundle on first use and never returns null, so the null checks on
     * args in the dialog callbacks never take their null path.
     */
    private static Bundle getDialogArgs(int type) {
        if (dialogArgs == null)
            dialogArgs = new SparseArray();
        Bundle bundle = (Bundle) dialogArgs.get(type);
        if (bundle == null) {
            bundle = new Bundle();
            dialogArgs.put(type, bundle);
        }
        return bundle;
    }

    public final void showMessageDialog(final String pTitle, final String pMessage) {
        // Arguments must be written before showDialogSafely, since onPrepareDialog reads them; a
        // String here replaces an Integer stored under the same key by showResourceDialog.
        getDialogArgs(DIALOG_ONEBUTTON).putString(DIALOG_MESSAGE_KEY, pMessage);
        getDialogArgs(DIALOG_ONEBUTTON).putString(DIALOG_TITLE_KEY, pTitle);
        this.showDialogSafely(DIALOG_ONEBUTTON);
    }

    public final void showResourceDialog(final int pResTitle, final int pResMessage) {
        getDialogArgs(DIALOG_ONEBUTTON).putInt(DIALOG_MESSAGE_KEY, pResMessage);
        getDialogArgs(DIALOG_ONEBUTTON).putInt(DIALOG_TITLE_KEY, pResTitle);
        this.showDialogSafely(DIALOG_ONEBUTTON);
    }

    /**
     * Guarded by progressShowing so repeated calls do not rebuild a dialog already shown;
     * updateProgressDialog itself has no such guard.
     */
    public final synchronized void showProgressDialog() {
        if (!this.progressShowing) {
            this.updateProgressDialog(R.string.progress_message_default);
            this.progressShowing = true;
        }
    }

    public final void updateProgressDialog(final int messageRes) {
        getDialogArgs(DIALOG_PROGRESS).putInt(DIALOG_MESSAGE_KEY, messageRes);
        final int idRemoved = DIALOG_PROGRESS;
        try {
            // removeDialog discards the cached dialog, so the show below rebuilds it with the new
            // message.
            this.removeDialog(idRemoved);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "hideDialog(" + idRemoved + ") KO: trying to dismiss a non shown dialog.");
        }
        this.showDialogSafely(DIALOG_PROGRESS);
        // Set here too, so calling updateProgressDialog alone also counts as showing.
        this.progressShowing = true;
    }

    public final void hideProgressDialog() {
        try {
            // If removeDialog throws, progressShowing keeps its old value.
            removeDialog(DIALOG_PROGRESS);
            progressShowing = false;
        } catch (final IllegalArgumentException e) {
            Log.w(TAG, "hideProgressDialog() KO: trying to dismiss a non shown dialog.");
        }
    }

    /**
     * A BadTokenException, thrown when the window to attach to is no longer valid, is logged and
     * the dialog is not shown.
     */
    public final void showDialogSafely(final int pID) {
        try {
            super.showDialog(pID);
        } catch (WindowManager.BadTokenException e) {
            Log.w(TAG, "showDialog(...) KO: error during show(): " + e);
        }
    }

    /**
     * The platform calls this only when no cached dialog exists for the id, so the progress
     * message is fixed here, which is why updateProgressDialog removes the dialog before showing
     * it again.
     */
    @Override
    protected Dialog onCreateDialog(final int pID)
    {
        Dialog result;
        switch (pID)
        {
            case DIALOG_PROGRESS:
                ProgressDialog progressDialog = new ProgressDialog(this);
                // Cancelling the progress dialog finishes the whole activity through
                // CancelListener.
                progressDialog.setOnCancelListener(new CancelListener(this));
                
                // Kept only if the stored message is neither a String nor an Integer.
                String msg = "#Stringerror";
                Bundle args = BaseActivity.getDialogArgs(DIALOG_PROGRESS);
                if (args != null && args.containsKey(DIALOG_MESSAGE_KEY))
                {
                    Object tmp = args.get(DIALOG_MESSAGE_KEY);
                    // A String is used as is; an Integer is resolved as a string resource, e.g.
                    // the id stored by showProgressDialog becomes its default text.
                    if (tmp instanceof String) msg =
                            args.getString(DIALOG_MESSAGE_KEY);
                    else if (tmp instanceof Integer) msg =
                            this.getString(args.getInt(DIALOG_MESSAGE_KEY));
                }
                else
                { // Default
                    // Used when no message was stored for this id.
                    msg = this.getString(R.string.progress_message_default);
                }
                progressDialog.setMessage(msg);
                result = progressDialog;
                break;
            case DIALOG_ONEBUTTON:
                result = new OneButtonDialog(this, (byte) 0);
                break;
            default:
                result = super.onCreateDialog(pID);
                break;
        }
        return result;
    }

    /**
     * Runs before every show, so a cached one-button dialog still gets the latest stored title and
     * message.
     */
    @Override
    protected void onPrepareDialog(final int pID, final Dialog pDialog)
    {
        switch (pID)
        {
            case DIALOG_ONEBUTTON:
                OneButtonDialog oneDia = (OneButtonDialog) pDialog;
                Bundle args = BaseActivity.getDialogArgs(DIALOG_ONEBUTTON);
                if (args != null && args.containsKey(DIALOG_MESSAGE_KEY))
                {
                    Object tmp = args.get(DIALOG_MESSAGE_KEY);
                    if (tmp instanceof String)
                        oneDia.setMessage(args.getString(DIALOG_MESSAGE_KEY));
                    else if (tmp instanceof Integer)
                        oneDia.setMessage(args.getInt(DIALOG_MESSAGE_KEY));
                }
                else
                { // Default
                    // Placeholder shown when no message was stored.
                    oneDia.setMessage("[TEXT]");
                }

                // The title follows the same String-or-resource rule; with no stored title it is
                // set to null.
                if (args != null && args.containsKey(DIALOG_TITLE_KEY))
                {
                    Object tmp = args.get(DIALOG_TITLE_KEY);
                    if (tmp instanceof String)
                        oneDia.setTitle(args.getString(DIALOG_TITLE_KEY));
                    else if (tmp instanceof Integer)
                        oneDia.setTitle(args.getInt(DIALOG_TITLE_KEY));
                }
                else
                {
                    oneDia.setTitle(null);
                }
                break;
            default:
                super.onPrepareDialog(pID, pDialog);
                break;
        }
    }
}
