/*
 * Checks, under Robolectric alone, that a fresh start with nothing stored ends with the login form
 * visible.
 */
package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tech.britebex.thetopup.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void withoutStoredCredentialsTheLoginFormShows() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Runs main-looper work due within three seconds, so delayed steps posted during start-up
        // have run before the form is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginForm).getVisibility());
    }
}
