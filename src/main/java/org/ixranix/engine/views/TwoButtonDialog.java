package org.ixranix.engine.views;

import android.content.Context;

import org.ixranix.games.runik.R;

/**
 * Represents a modal dialog with a simple title, message and 2 click options. It can be used
 * to answer questions or simply to get user confirmation.
 * It is based on <code>dialog_two_buttons</code> layout with left and right buttons(respectively
 * <code>leftButton</code> and <code>rightButton</code>).
 */
public class TwoButtonDialog extends ButtonDialog {

    /**
     * Subclasses pass their own layout here, which must hold leftButton and rightButton.
     */
    public TwoButtonDialog(Context context, int dialogResId) {
        super(context, dialogResId);
    }

    /**
     * Only called indirectly by {@link #TwoButtonDialog(Context, int, int, int, Runnable, Runnable)} since it's the
     * simplest way to share the same logic.
     * @param context android context
     */
    private TwoButtonDialog(Context context) {
        this(context, R.layout.dialog_two_buttons);
    }

    /**
     * Convenience constructor to get a fully initialized dialog.
     * @param context android context
     * @param textMessageResId message resource ID for text to display in popup's body
     * @param titleResId title resource ID to display in popup title
     * @param leftButtonTextResId text resource ID to display in left button
     * @param leftAction action to execute when left button is clicked 
     * @param rightAction action to execute when right button is clicked 
     */
    public TwoButtonDialog(Context context, int textMessageResId, int titleResId, int leftButtonTextResId, Runnable leftAction,
            Runnable rightAction) {
        this(context);
        setTitle(titleResId);
        setMessage(textMessageResId);
        setLeftButton(leftButtonTextResId, leftAction);
        // The right button keeps its layout label. Only the left one takes a label resource.
        setRightButton(-1, rightAction);
    }

    /**
     * Used to ask the user to buy ads-free option.
     * Basically a pre-defined "adsfree dialog".
     * @param c android context
     * @param buyAction action to execute when the buy (left) button is clicked 
     */
    public TwoButtonDialog(Context c, Runnable buyAction) {
        // A titleResId of -1 hides the title. The right button only closes the dialog.
        this(c, R.string.popup_adsfree_content, -1, R.string.popup_adsfree_buy, buyAction, new TwoButtonNoOpRunnable());
    }

    /**
     * Sets up left button.
     * @param textToDisplayResId string resId for text to display in left button
     * @param runnable action to execute when left button is clicked
     */
    public final void setLeftButton(int textToDisplayResId, Runnable runnable) {
        // If the layout has no leftButton, this is null and setButton throws.
        android.widget.Button button = getLeftButton();
        setButton(button, textToDisplayResId, runnable);
    }

    /**
     * Sets up right button.
     * @param textToDisplayResId string resId for text to display in right button
     * @param runnable action to execute when right button is clicked
     */
    public final void setRightButton(int textToDisplayResId, Runnable runnable) {
        android.widget.Button button = getRightButton();
        setButton(button, textToDisplayResId, runnable);
    }

    /**
     * @return left button in this dialog
     */
    public final android.widget.Button getLeftButton() {
        return (android.widget.Button) findViewById(R.id.leftButton);
    }

    /**
     * @return right button in this dialog
     */
    public android.widget.Button getRightButton() {
        // Not final so that OneButtonDialog can override it.
        return (android.widget.Button) findViewById(R.id.rightButton);
    }

}
