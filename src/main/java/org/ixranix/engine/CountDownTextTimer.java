package org.ixranix.engine;

import android.os.CountDownTimer;
import android.widget.TextView;

import org.ixranix.games.runik.R;

/**
 * Timer that is used to display changing indicator up to a target value no down
 * to a target value...
 * 
 */
public final class CountDownTextTimer extends CountDownTimer {
    private int startValue;

    private int endValue;

    private TextView paddedView;

    private TextView scoreView;

    private String padString;

    private int padLength;

    private long duration;

    private Runnable onFinishCallback;

    private boolean finished;

    private int soundResId;

    /**
     * Construct a new timer.
     * 
     * @param _scoreView
     *            Should display the score evolution
     * @param _startValue
     *            Start value before starting the timer
     * @param _endValue
     *            Value of the score at the end of timer
     * @param _duration
     *            The timer should last this number of milliseconds
     * @param _resolution
     *            Resolution of timer, reached only if CPUs are sufficent
     */
    public CountDownTextTimer(TextView _scoreView, int _startValue,
	    int _endValue, long _duration, long _resolution) {
	super(_duration, _resolution);
	this.scoreView = _scoreView;
	this.startValue = _startValue;
	this.endValue = _endValue;
	this.duration = _duration;
	this.soundResId = -1;
    }

    /**
     * Use this method to set a text padding that will be displayed in another
     * text view. This should create a padding string from a default text sized
     * view element. This allow for parallel counters with different number of
     * digits to be properly aligned.
     * 
     * @param _paddedView
     *            This display audited value
     * @param _padString
     *            Pad value
     * @param _padLength
     *            Pad length to assure other values look the same size
     */
    public final void setPadding(TextView _paddedView, String _padString,
	    int _padLength) {
	this.paddedView = _paddedView;
	this.padString = _padString;
	this.padLength = _padLength;
    }

    /**
     * Set the arcade "bling bling" sound that chimes in.
     */
    public final void setTickSound() {
	this.soundResId = R.raw.runik_point;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
	// Linear from start to end by the remaining time, then floored. For example start 0, end 100,
	// duration 2000 and 500 ms left give 100 - 0.25 * 100 = 75.
	int newScore = (int) Math.floor((double) endValue
		- ((double) millisUntilFinished / duration) * (endValue - startValue));
	this.showValue(newScore);
	// -1 means no tick sound; only setTickSound sets one, and the sound is then requested on every
	// tick.
	if (this.soundResId >= 0)
	    SoundEngine.getInstance().playFx(
		    this.scoreView.getContext(), this.soundResId);
    }

    @Override
    public final void onFinish() {
	// finishNow checks this flag, so once finished a later finishNow does nothing and the callback
	// does not run again.
	this.finished = true;
	this.showValue(endValue);
	if (onFinishCallback != null)
	    onFinishCallback.run();
    }

    public final void finishNow() {
	if (!this.finished) {
	    // Cancel first so the timer cannot deliver its own onFinish after this forced one.
	    this.cancel();
	    this.onFinish();
	}
    }

    private void showValue(int newScore) {
	String textScore = String.valueOf(newScore);
	if (this.paddedView != null && padString != null) {
	    String textPad = "";
	    // The pad is repeated until the digits plus the pad reach padLength. For example score
	    // "42", pad "0" and length 5 give "000"; a multi-character pad can go past the length.
	    while (textScore.length() + textPad.length() < padLength) {
		textPad += padString;
	    }
	    // paddedView shows only the pad and scoreView only the digits, so the two views sit side
	    // by side.
	    paddedView.setText(textPad);
	}
	scoreView.setText(textScore);
    }

    /**
     * Set a runnable to be executed once the timer has finished.
     * 
     * @param r
     *            Runnable to execute once the timer has finished
     */
    public final void setOnFinish(Runnable r) {
	this.onFinishCallback = r;
    }
}
