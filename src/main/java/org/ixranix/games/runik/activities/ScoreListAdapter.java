/*
 * Builds each row of the highscore list from a Score: rank, login and result, a star for high
 * levels and a background for the current user's row. Rows are recycled through convertView. For
 * that reason colors, star visibility and background are set on every call, whichever branch
 * applies.
 */
package org.ixranix.games.runik.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

import java.util.List;

import org.ixranix.games.runik.R;

/**
 * An adapter used to build a customized view to insert in the highscores list.<br>
 * It basically contains the player's name along with his score.
 */
final class ScoreListAdapter extends ArrayAdapter<Score> {
    
    public ScoreListAdapter(HighscoresActivity activity, Context context, List<Score> scores) {
        super(context, R.layout.highscores, scores);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        View view = null;
        // A new row is inflated only when the list has none to reuse. A reused row keeps its old
        // texts and colors until they are overwritten below.
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_score, null);
        } else {
            view = convertView;
        }

        String rankStr;
        String resultStr;

        Score score = getItem(position);

        rankStr = score.getRank() + " - ";
        resultStr = Integer.toString(score.getResult().intValue());

        // The login is cut so rank, login and result fit in 26 characters. Rank 3 and result 1500
        // give "3 - " and "1500", 8 characters, which leaves 18 for the login.
        final int login_size = 26 - (rankStr + resultStr).length();
        String playLogStr = score.getUser().getLogin();
        // A space is put before the login, which is why the names compared below also begin with a
        // space.
        playLogStr = (" " + playLogStr.substring(0, Math.min(login_size, playLogStr.length())));

        TextView rank = (TextView)view.findViewById(R.id.score_rank);
        rank.setText(rankStr, null);
        
        TextView nameView = (TextView)view.findViewById(R.id.player_name);
        nameView.setText(playLogStr, null);
        
        TextView resultView = (TextView)view.findViewById(R.id.score_info);
        resultView.setText(resultStr, null);
        
        ImageView imgSt = (ImageView)view.findViewById(R.id.starAchiev);

        // Highlight the row of some players (special players)
        if (playLogStr.equals(" PlayerOne") || playLogStr.equals(" PlayerTwo") || playLogStr.equals(" PlayerThree") || playLogStr.equals(" PlayerFour")) {
            // Four fixed logins get a cyan name and result. All others are reset to white, so a
            // reused row loses an earlier cyan.
            nameView.setTextColor(Color.CYAN);
            resultView.setTextColor(Color.CYAN);
        } else {
            nameView.setTextColor(Color.WHITE);
            resultView.setTextColor(Color.WHITE);
        }
        
        // Level 25 shows the gold star, and levels 20 to 24 or above 25 the silver star. Lower
        // levels hide the star with GONE, so it takes no space.
        if (score.getLevel() == 25) {
           imgSt.setBackgroundResource(R.drawable.achiev_star_gold);
           imgSt.setVisibility(View.VISIBLE);
        } else if (score.getLevel() >= 20) {
           imgSt.setBackgroundResource(R.drawable.achiev_star_silver);
           imgSt.setVisibility(View.VISIBLE);
        } else {
            imgSt.setVisibility(View.GONE);
        }
        
        // Highlight the current user's row
        final boolean currentUserScore = score.getUser().equals(Session.getCurrentSession().getUser());
        // The current user's row gets black at alpha 153 of 255, about 60% opaque. Every other row
        // is set transparent, so a reused row loses the highlight.
        view.setBackgroundColor((currentUserScore) ? Color.argb(153, 0, 0, 0) : Color.TRANSPARENT);
        
        return view;
    } // getView()
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;
}
