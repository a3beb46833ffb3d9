/*
 * Builds a share message for the current score and hands it to EngineUtils.shareText with a
 * subject and chooser title. The body is the localized share_message with the score substituted by
 * MessageFormat. A new line then follows with a link whose query holds the encoded score and the
 * default locale's language code. MessageFormat formats the int by locale, so 12345 may read
 * "12,345" in the text while the query keeps plain digits.
 */
package org.ixranix.games.runik.activities;

import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.c.a.http.StringEncoder;

import java.text.MessageFormat;
import java.util.Locale;

import org.ixranix.engine.EngineUtils;
import org.ixranix.games.runik.R;

/**
 * ShareScoreClickListener
 *
 * Share the game score using any channel available.
 *
 */
 final class ShareScoreClickListener implements View.OnClickListener {

	final GameActivity activity;

	ShareScoreClickListener(final GameActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		FlurryAgent.logEvent("Click_ShareScore");
		// Unlike the retry and submit handlers, this sets saveOnPause to true before the share
		// chooser opens.
		activity.saveOnPause = true;
		//
		final int score = activity.gameState.score;
		final String subject = activity.getString(R.string.share_subject);
		// The query string uses String.valueOf, giving "12345".
		final String bodyText = MessageFormat.format(activity.getString(R.string.share_message),
				score) + "\n" + "http://games.example/share/runik.php?s=" +
					StringEncoder.encode(String.valueOf(score)) + "&hl=" +
					Locale.getDefault().getLanguage();
		final String chooserTitle = activity.getString(R.string.share_chooser_message);
		Log.d(GameActivity.class.getSimpleName(), "onGameOver() Share score using message: " +
				bodyText);
		EngineUtils.shareText(activity,
				subject, bodyText, chooserTitle);
	}

}
