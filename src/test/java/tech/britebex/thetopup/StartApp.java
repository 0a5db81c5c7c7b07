package tech.britebex.thetopup;

import android.app.Activity;

import org.junit.Test;

import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.activity.LoginActivity;

/**
 * Start command (see README): the launcher against the stand-in server, printing the texts of
 * the screen it shows; with -Dsignin.user and -Dsignin.password it also signs in and prints the
 * next screen.
 */
public class StartApp extends AppHarness {
    @Test
    public void start() {
        LoginActivity login = form();
        print(login);
        String user = System.getProperty("signin.user");
        // Signs in only when the signin.user property is set.
        if (user != null) {
            signIn(login, user, System.getProperty("signin.password"));
            waitFor(login::isFinishing);
            HomeActivity home = next(login, HomeActivity.class);
            // Gives home time to load its balance and payments before printing.
            waitMillis(2000);
            print(home);
        }
    }

    /**
     * Prints a "== " line with the screen name, then one line per text found.
     */
    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView()))
            System.out.println(text);
    }
}
