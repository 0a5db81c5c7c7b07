/*
 * Covers signing in under Robolectric: the stored-credential start, the form, logout, refusals,
 * and two timing cases in which the server's answer arrives late. Credentials and the token live
 * in the app's defaults under "Username", "Password" and "token", and the tests read these to see
 * what was kept or forgotten. Late answers come from holdRequests(), whose returned Runnable lets
 * the held requests through.
 */
package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.activity.LoginActivity;
import tech.britebex.thetopup.utils.Utils;

/** Start with stored credentials, sign in, log out. */
public class SignInTest extends AppHarness {
    @Test
    public void storedCredentialsOpenHome() {
        // With working stored credentials, the login screen finishes on its own without showing
        // its form, and home then shows the profile name.
        LoginActivity login = launch(AGENT, AGENT_PASSWORD);
        waitFor(login::isFinishing);
        assertFalse(login.findViewById(R.id.loginForm).isShown());
        HomeActivity home = next(login, HomeActivity.class);
        waitFor(() -> "ravi".equals(text(home, R.id.profileNameTextView)));
    }

    @Test
    public void agentSignsInAndIsRememberedForTheNextStart() {
        // form() gives the login screen with its form showing, and a successful sign-in stores all
        // three values.
        LoginActivity login = form();
        signIn(login, AGENT, AGENT_PASSWORD);
        waitFor(login::isFinishing);
        assertEquals(AGENT, Utils.getDefaults("Username", app));
        assertEquals(AGENT_PASSWORD, Utils.getDefaults("Password", app));
        assertNotNull(Utils.getDefaults("token", app));
        HomeActivity home = next(login, HomeActivity.class);
        // the server answers only calls that carry the stored token
        waitFor(() -> "Ravi Mobiles".equals(text(home, R.id.subtitleTextView)));
        // A new start with no credentials passed in still reaches home, because the values saved
        // above remain.
        LoginActivity again = launch(null, null);
        waitFor(again::isFinishing);
        next(again, HomeActivity.class);
    }

    @Test
    public void logoutForgetsTheUserAndShowsTheForm() {
        // Logging out finishes home at once, clears all three stored values and starts a login
        // screen that shows its form.
        HomeActivity home = home();
        waitMillis(300);
        drawer(home, R.id.nav_logout);
        assertTrue(home.isFinishing());
        for (String key : new String[]{"token", "Username", "Password"})
            assertNull(key, Utils.getDefaults(key, app));
        LoginActivity after = next(home, LoginActivity.class);
        waitFor(() -> after.findViewById(R.id.loginForm).isShown());
    }

    @Test
    public void theFormRefusesEmptyFieldsWrongPasswordsAndNonAgents() {
        LoginActivity login = form();
        EditText name = login.findViewById(R.id.userNameEditText), password = login.findViewById(R.id.passwordEditText);
        // With the name empty, only the name field gets a shake animation; once the name is set,
        // the password shakes. Neither submit opens the progress fragment, so no request is sent.
        login.findViewById(R.id.signInButton).performClick();
        assertNotNull(name.getAnimation());
        assertNull(password.getAnimation());
        name.setText(AGENT);
        login.findViewById(R.id.signInButton).performClick();
        assertNotNull(password.getAnimation());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("progress"));

        // A wrong password for the agent and an unknown user get the same message. Waiting for it
        // to disappear first makes the next wait see a new message, not the old one.
        for (String user : new String[]{AGENT, "nobody@demoretail"}) {
            signIn(login, user, "wrong");
            waitFor(() -> shows(login, "Invalid user name or password"));
            waitFor(() -> !shows(login, "Invalid user name or password"));
        }
        // A valid account that is not an agent is refused: the screen stays open and neither the
        // token nor the name is stored.
        signIn(login, "priya@demoretail", "user123");
        waitFor(() -> shows(login, "Access only allowed to agents"));
        waitMillis(300);
        assertFalse(login.isFinishing());
        assertNull(Utils.getDefaults("token", app));
        assertNull(Utils.getDefaults("Username", app));
    }

    @Test
    public void credentialsThatNoLongerSignInShowTheForm() {
        // With stored credentials whose password no longer works, the form is shown and the stored
        // password is forgotten. A sign-in by hand then stores the new password.
        LoginActivity login = launch(AGENT, "changed-since");
        waitFor(() -> login.findViewById(R.id.loginForm).isShown());
        assertFalse(login.isFinishing());
        // refused before the splash ends, yet forgotten as when refused after it
        assertNull(Utils.getDefaults("Password", app));
        signIn(login, AGENT, AGENT_PASSWORD);
        waitFor(login::isFinishing);
        assertEquals(AGENT_PASSWORD, Utils.getDefaults("Password", app));
    }

    @Test
    public void aSignInAnsweredAfterSkippedSplashTicksStillOpensHome() {
        // Requests are held so the sign-in is still unanswered when the clock passes the splash's
        // end. Releasing them afterwards must still lead on to home.
        Runnable release = holdRequests();
        LoginActivity login = launch(AGENT, AGENT_PASSWORD);
        // a busy main thread skips the ticks: the splash's clock jumps past its end
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        release.run();
        waitFor(login::isFinishing);
        next(login, HomeActivity.class);
    }

    @Test
    public void leavingTheSplashBeforeItsSignInFailsForNoNetworkIsQuiet() {
        // The login screen is torn down before its held sign-in answers, and the answer is then
        // made to fail for lack of network. RxJava's error handler collects anything that reaches
        // it, and the list must stay empty.
        Runnable release = holdRequests();
        Utils.setDefaults("Username", AGENT, app);
        Utils.setDefaults("Password", AGENT_PASSWORD, app);
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        release.run();
        waitMillis(500);
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
