package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rechargeapi.RechargeApiServer;
import tech.britebex.thetopup.activity.LoginActivity;
import tech.britebex.thetopup.utils.Utils;

/**
 * Runs the app under Robolectric against a fresh stand-in server, reached through the base URL
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static final String AGENT = "ravi@demoretail";
    protected static final String AGENT_PASSWORD = "agent123";
    protected RechargeApiServer server;
    protected Context app;

    @Before
    public void startServer() throws IOException {
        server = new RechargeApiServer();
        app = RuntimeEnvironment.getApplication();
        Utils.setDefaults(Utils.BASE_URL_KEY, server.start(), app);
    }

    @After
    public void stopServer() {
        waitMillis(300);
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            waitMillis(50);
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitMillis(long millis) {
        try {
            Thread.sleep(millis / 5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher, with the given credentials stored (none when null). */
    protected LoginActivity launch(String user, String password) {
        if (user != null) {
            Utils.setDefaults("Username", user, app);
            Utils.setDefaults("Password", password, app);
        }
        return Robolectric.setupActivity(LoginActivity.class);
    }

    /** The texts of the shown text views, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
