package org.ixranix.engine.views;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.ixranix.games.runik.R;

/**
 * Base dialog built from a layout resource, with a title, a message and buttons.
 * A dismiss action can be run when the dialog is closed with the back key.
 */
public class ButtonDialog extends Dialog {

    /**
     * Action to be executed after this popup has been dismissed.
     */
    private Runnable dismissAction;

    /**
     * Defines whether this popup will get dismissed after a meaningful button is clicked.
     */
    private boolean dismissable = true;

    public ButtonDialog(Context context, int dialogResId) {
        super(context);
        // Touching outside does not close the dialog. Only the back key and the buttons do.
        setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before setContentView. The layout must hold R.id.title
        // and R.id.message, looked up by the setters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogResId);
    }

    @Override
    public void onBackPressed() {
        // dismissAction runs only on the back key, after the dialog is dismissed. Button clicks
        // never run it.
        dismiss();
        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the search key from opening search over the dialog.
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title view must be this package's TextView. A null title hides the view instead of
        // clearing it.
        TextView titleTextView = (TextView) findViewById(R.id.title);
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int titleResId) {
        TextView titleTextView = (TextView) findViewById(R.id.title);
        // An ID of 0 or below hides the title. TwoButtonDialog(Context, Runnable) passes -1 for
        // this.
        if (titleResId > 0) {
            titleTextView.setText(titleResId);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        try {
            // If the window token is no longer valid, the failure is only logged and the dialog
            // stays hidden.
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // Window token no longer valid, e.g. the activity has gone away.
            Log.w("BaseButtonDialog", "showDialog(...) KO: error during show(): " + e);
        }
    }

    /**
     * @param messageTextWithHtml message to display in this dialog, possibly with HTML markup
     */
    public final void setMessage(String messageTextWithHtml) {
        TextView messageTextView = (TextView) findViewById(R.id.message);
        messageTextView.setHtmlText(messageTextWithHtml);
    }

    /**
     * @param messageResId string resource Id for message to display in this dialog
     */
    public final void setMessage(int messageResId) {
        TextView messageTextView = (TextView) findViewById(R.id.message);
        messageTextView.setHtmlText(messageResId);
    }

    /**
     * Generic code for all buttons
     * @param button button to setup
     * @param buttonLabelResId string resource ID for button label, or negative to keep the current label
     * @param action action to be executed when button is clicked
     */
    public final void setButton(android.widget.Button button, int buttonLabelResId, Runnable action) {
        // A negative ID keeps the label set in the layout. Zero is still looked up as a resource.
        String buttonText = buttonLabelResId < 0 ? null : getContext().getResources().getString(buttonLabelResId);
        setButton(button, buttonText, action);
    }

    /**
     * Generic code for all buttons
     * @param button button to setup
     * @param action action to be executed when button is clicked
     */
    public final void setButton(android.widget.Button button, Runnable action) {
        setButton(button, null, action);
    }

    /**
     * Generic code for all buttons
     * @param button button to setup
     * @param buttonLabel button label
     * @param action action to be executed when button is clicked; the button is hidden if <code>null</code>
     */
    private void setButton(android.widget.Button button, String buttonLabel, Runnable action) {
        if (buttonLabel != null) {
            button.setText(buttonLabel);
        }
        // A null action hides the button rather than leaving it with no listener.
        if (action != null) {
            button.setOnClickListener(new ButtonClickListener(this, action));
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * {@link #disableDismissable}
     * @return <code>true</code> if this dialog is dismissed after one of its buttons is clicked.
     */
    public final boolean isDismissable() {
        return dismissable;
    }

    /**
     * Flags this dialog as being non-dismissable after one of its button is clicked.
     */
    public final void disableDismissable() {
        // This is one-way. No method sets dismissable back to true.
        this.dismissable = false;
    }

    /**
     * Sets an action to be executed after this popup has been dismissed.
     * @param dismissAction action to execute after dismiss
     */
    public final void setDismissAction(Runnable dismissAction) {
        this.dismissAction = dismissAction;
    }

}
