package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rechargeapi.RechargeApiServer;
import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.activity.LoginActivity;
import tech.britebex.thetopup.activity.OffersActivity;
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
    protected Application app;
    protected ActivityController<HomeActivity> homeScreen;

    @Before
    public void startServer() throws IOException {
        server = new RechargeApiServer();
        app = RuntimeEnvironment.getApplication();
        // The server's URL is stored before any activity runs, since getApiSocket reads it when
        // each socket is made.
        Utils.setDefaults(Utils.BASE_URL_KEY, server.start(), app);
    }

    /** LocalBroadcastManager is a static singleton: drop the receivers of other tests' screens. */
    @Before
    public void freshBroadcasts() throws ReflectiveOperationException {
        // Depends on the support library's private field name mInstance.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        // Lets calls still under way end before the server stops.
        waitMillis(300);
        server.stop();
        // Also clears the holdRequests handler when a test never released it.
        RxJavaPlugins.reset();
    }

    /**
     * Holds the requests that the app starts on Schedulers.newThread() from now on; the returned
     * action sends them, each on a thread of its own, and lets later ones run at once.
     */
    protected static Runnable holdRequests() {
        List<Runnable> held = new ArrayList<>();
        // held::add serves as the executor, so tasks are queued and not run.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.from(held::add));
        return () -> {
            // The handler is cleared before the held tasks start, so requests made afterwards run
            // at once.
            RxJavaPlugins.setNewThreadSchedulerHandler(null);
            held.forEach(request -> new Thread(request).start());
        };
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // 200 rounds of 50 ms give ten seconds of looper time but about two seconds of real sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            waitMillis(50);
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitMillis(long millis) {
        try {
            // A fifth of the time in real sleep lets network threads progress while the looper
            // clock moves the full amount.
            Thread.sleep(millis / 5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Moves the paused main looper's clock forward and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** The same, with the controller that takes the activity through its life. */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Consumes the started intent; a second call sees the one started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Runs the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The launcher, with the given credentials stored (none when null). */
    protected LoginActivity launch(String user, String password) {
        if (user != null) {
            // With null nothing is stored, so credentials stored earlier in the same test stay.
            Utils.setDefaults("Username", user, app);
            Utils.setDefaults("Password", password, app);
        }
        return Robolectric.setupActivity(LoginActivity.class);
    }

    /** The texts of the shown text views, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Edit texts count too; hidden and empty text views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The launcher without stored credentials, once its login form shows. */
    protected LoginActivity form() {
        LoginActivity login = launch(null, null);
        waitFor(() -> login.findViewById(R.id.loginForm).isShown());
        return login;
    }

    /** Types the name and password into the login form and taps Sign in. */
    protected static void signIn(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.userNameEditText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.signInButton).performClick();
    }

    /** Signs the agent in with stored credentials; HomeActivity once its progress ring is gone. */
    protected HomeActivity home() {
        LoginActivity login = launch(AGENT, AGENT_PASSWORD);
        waitFor(login::isFinishing);
        homeScreen = started(login, HomeActivity.class);
        HomeActivity home = homeScreen.get();
        // "progress" is the tag Utils.showProgress gives the ring.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("progress") == null);
        waitMillis(100);
        return home;
    }

    /** Taps the given item of the home screen's drawer. */
    protected static void drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Clicks the views in turn, running the main looper for 100 ms after each. */
    protected static void tap(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
            waitMillis(100);
        }
    }

    /** Scrolls the list to the position and clicks its row. */
    protected static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition lays out lazily, so the row's holder appears only after the looper
        // runs.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Sets the edit texts, given id and text pairs. */
    protected static void fill(Activity a, Object... idsAndTexts) {
        // Arguments go in id and text pairs; an odd count throws on the missing text.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** The text of the text view with the id, in an activity or a view. */
    protected static String text(Object in, int id) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the activity shows the message. */
    protected static boolean shows(Activity a, String message) {
        return texts(a.getWindow().getDecorView()).contains(message);
    }

    /** The newest snackbar's text, or null. */
    protected static String snack(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Snackbar adds its view last in the content view; when the last child holds no snackbar
        // text, this is null.
        TextView snack = content.getChildAt(content.getChildCount() - 1).findViewById(android.support.design.R.id.snackbar_text);
        return snack == null ? null : snack.getText().toString();
    }

    /** The text of the shown ResponsePopup with the tag ("success" or "activity_error"), or null. */
    protected static String popup(FragmentActivity a, String tag) {
        Fragment popup = a.getSupportFragmentManager().findFragmentByTag(tag);
        return popup == null || popup.getView() == null ? null
                : ((TextView) popup.getView().findViewById(R.id.popupTextviewContent)).getText().toString();
    }

    /** The labels of the spinner's items. */
    protected static List<String> labels(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            out.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
        return out;
    }

    /** The titles of the offers screen's tabs. */
    protected static List<String> tabs(Activity offers) {
        TabLayout tabs = offers.findViewById(R.id.offersTabLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            out.add(tabs.getTabAt(i).getText().toString());
        return out;
    }

    /** The first offers page's rows, once at least two are laid out. */
    protected static RecyclerView offerRows(OffersActivity offers) {
        // The tag FragmentPagerAdapter gives the page at position 0 of the pager.
        String tag = "android:switcher:" + R.id.offersViewPager + ":0";
        waitFor(() -> {
            Fragment page = offers.getSupportFragmentManager().findFragmentByTag(tag);
            // The page's root view must be the RecyclerView.
            return page != null && page.getView() != null && ((RecyclerView) page.getView()).getChildCount() > 1;
        });
        return (RecyclerView) offers.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }
}
