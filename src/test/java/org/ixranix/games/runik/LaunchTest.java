package org.ixranix.games.runik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.ixranix.games.runik.activities.MainMenuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does and follows it to the main menu. Run alone, it prints what
 * the player sees: {@code mvn test -Dtest=LaunchTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher activity, waits out the splash and starts the screen it opens. */
    public static MainMenuActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return (MainMenuActivity) start(shadowOf(splash).getNextStartedActivity());
    }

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
        MainMenuActivity menu = launch();

        assertFalse(menu.findViewById(R.id.resumeButton).isEnabled());
        assertEquals(View.GONE, menu.findViewById(R.id.dbSaveButton).getVisibility());
        assertEquals(1, menu.getSharedPreferences("rate_preferences", Context.MODE_PRIVATE).getInt("nb_launch", 0));
        StringBuilder seen = new StringBuilder("Main menu (disabled buttons in parentheses):\n");
        describe(menu.getWindow().getDecorView(), seen);
        System.out.print(seen);
    }
}
