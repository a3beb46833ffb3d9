/*
 * Starts from a fresh install and checks the main menu's first state: resume disabled, the
 * database save button gone, and a launch count of 1 stored in rate_preferences. It then walks the
 * window's view tree and prints the text of every visible text view.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a launcher does and follows it to the main menu. Run alone, it prints what
 * the player sees: {@code mvn test -Dtest=LaunchTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Depth-first walk that returns before reaching the children, so a view that is not visible
     * hides its whole subtree. Enabled text is printed in square brackets and disabled text in
     * parentheses, with the same two-space indent at every depth.
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(view.isEnabled() ? "  [" : "  (").append(((TextView) view).getText()).append(view.isEnabled() ? "]\n" : ")\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theLauncherActivityLeadsToTheMainMenuWithNothingToResume() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();

        assertFalse(menu.findViewById(R.id.resumeButton).isEnabled());
        assertEquals(View.GONE, menu.findViewById(R.id.dbSaveButton).getVisibility());
        // After one launch the count is 1; the default of 0 would mean no count was stored.
        assertEquals(1, menu.getSharedPreferences("rate_preferences", Context.MODE_PRIVATE).getInt("nb_launch", 0));
        StringBuilder seen = new StringBuilder("Main menu (disabled buttons in parentheses):\n");
        describe(menu.getWindow().getDecorView(), seen);
        System.out.print(seen);
    }
}
