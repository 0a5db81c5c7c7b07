/*
 * Drives the home screen of a signed-in agent under Robolectric, checking the balance and profile
 * texts, the recent-payment list and its signs, the tiles and drawer items, a payment's detail,
 * and the behaviour without a network. Server state is set up first through the app's own
 * ApiSocket: recharge signs in, stores the token and makes the recharges. A home screen is then
 * opened and read. screen() follows each tile or drawer tap into the ActionActivity it started and
 * checks that the balance was handed on. The first test hooks RxJava's scheduler and removes the
 * hook in a finally block.
 */
package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.britebex.thetopup.activity.AboutActivity;
import tech.britebex.thetopup.activity.ActionActivity;
import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.activity.LoginActivity;
import tech.britebex.thetopup.activity.ViewAddPayment;
import tech.britebex.thetopup.adapters.PaymentHistoryAdapter;
import tech.britebex.thetopup.fragments.DTHFragment;
import tech.britebex.thetopup.fragments.ReportFragment;
import tech.britebex.thetopup.fragments.SettingsFragment;
import tech.britebex.thetopup.fragments.TopUpFragment;
import tech.britebex.thetopup.fragments.TopupDetailView;
import tech.britebex.thetopup.fragments.WalletFragment;
import tech.britebex.thetopup.model.TwoArray;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.Report;
import tech.britebex.thetopup.utils.Utils;

/** Home screen, top-up detail, about, no-network handling. */
public class HomeTest extends AppHarness {
    /**
     * Six recharges are made. The five that succeed cost 10+10+20+10+10 = 60, so a new agent's
     * 1000.00 becomes 940.00, and the refused 5 leaves the balance alone. The list keeps only the
     * newest five, so 9810000000, the oldest, drops out.
     */
    @Test
    public void homeShowsTheAgentBalanceAndLastFivePayments() {
        // oldest first; 5 is refused by the operator and recorded as failed
        recharge("10", "9810000000", "10", "9810000001", "5", "9810000002", "20", "9810000003", "10", "9810000004",
                "10", "9810000005");
        // Given the agent's credentials, the login screen signs in by itself and finishes. The
        // HomeActivity it starts is taken from its shadow and built by hand, so the hook below is
        // in place before home's onCreate runs.
        LoginActivity login = launch(AGENT, AGENT_PASSWORD);
        waitFor(login::isFinishing);
        // buildActivity only constructs the activity. setup() inside the try then runs create,
        // start and resume with the hook installed.
        ActivityController<HomeActivity> started =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity());
        HomeActivity home = started.get();
        List<Object> atRingGone = new ArrayList<>();
        // after each delivery on the main thread: the state at the moment the ring is dismissed
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            task.run();
            // Off the main thread the fragment manager is not touched, so ring stays null.
            Fragment ring = Looper.myLooper() == Looper.getMainLooper()
                    ? home.getSupportFragmentManager().findFragmentByTag("progress") : null;
            if (ring != null && !((DialogFragment) ring).getDialog().isShowing() && atRingGone.isEmpty()) {
                // Firing the first tile's event starts an activity. Its intent carries the
                // operator and circle data only if that data had already arrived.
                home.onEventTriggered("mobile_topup", 0);
                atRingGone.addAll(Arrays.asList(text(home, R.id.walletBalanceTextView),
                        text(home, R.id.profileNameTextView),
                        ((RecyclerView) home.findViewById(R.id.previousPaymentRecyclerView)).getAdapter() != null,
                        shadowOf(home).getNextStartedActivity().getSerializableExtra("operators_and_circles") != null));
            }
        });
        try {
            started.setup();
            waitFor(() -> !atRingGone.isEmpty());
        } finally {
            // The hook is global to RxJava, so it is removed even when the wait fails, keeping it
            // out of later tests.
            RxJavaPlugins.reset();
        }
        // All four values were ready together when the ring went away: balance 940.00, the profile
        // name, an adapter and the extra.
        assertEquals(Arrays.asList("\u20b9940.00", "ravi", true, true), atRingGone);
        waitMillis(100);
        RecyclerView list = home.findViewById(R.id.previousPaymentRecyclerView);
        for (int id : new int[]{R.id.profileNameTextView, R.id.profileNameNavTextView})
            assertEquals("ravi", text(home, id));
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ravi Mobiles", text(home, R.id.subtitleTextView));
        assertEquals("Ravi Mobiles", text(header, R.id.subtitleTextView));
        for (int id : new int[]{R.id.toolBarWalletTextView, R.id.walletBalanceTextView, R.id.walletBalanceNavTextView})
            assertEquals("\u20b9940.00", text(home, id));
        // Each row's number text starts with the 8-character "Mobile: " prefix. Cutting it off
        // gives the numbers in list order, newest first.
        List<String> rows = new ArrayList<>();
        for (String t : texts(list))
            if (t.startsWith("Mobile: "))
                rows.add(t.substring(8));
        assertEquals(Arrays.asList("9810000005", "9810000004", "9810000003", "9810000002", "9810000001"), rows);
        assertFalse(home.findViewById(R.id.noPreviousPaymentsIndicator).isShown());
        // Position 3 is 9810000002, the refused 5 recharge, and it is the only row with the
        // warning sign. The other four rows show success.
        for (int i = 0; i < 5; i++) {
            ImageView sign = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.paymentHistorySignImage);
            assertEquals(i == 3 ? R.drawable.warning_sign : R.drawable.success,
                    shadowOf(sign.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * One view holder is bound to two reports in turn, to check that binding resets every part it
     * sets. This covers the heading's date and time, the sign, and the divider, which is hidden on
     * the last row and must come back when the holder is bound to an earlier row.
     */
    @Test
    public void aReusedPaymentRowShowsItsOwnSignDividerAndTime() {
        HomeActivity home = home();
        Gson gson = new Gson();
        List<Report> reports = Arrays.asList(
                gson.fromJson("{mobile_no: '9810000001', status: '0', date: '2024-06-08 12:40:00'}", Report.class),
                gson.fromJson("{mobile_no: '9810000002', status: '1', date: '2024-06-08 13:05:00'}", Report.class));
        RecyclerView.Adapter adapter = new PaymentHistoryAdapter(reports, home, home);
        // createViewHolder and bindViewHolder are called directly, so the same holder is reused,
        // as it would be while scrolling.
        RecyclerView.ViewHolder row = adapter.createViewHolder(home.findViewById(R.id.previousPaymentRecyclerView), 0);
        adapter.bindViewHolder(row, 0);
        // The heading is reformatted from the report's date as day, full month name and year,
        // followed by the time with an AM/PM marker.
        assertEquals("08 June 2024 12:40:PM", text(row.itemView, R.id.previousPaymentItemHeading));
        // the failed payment's row shows the last, successful one
        adapter.bindViewHolder(row, 1);
        ImageView sign = row.itemView.findViewById(R.id.paymentHistorySignImage);
        assertEquals(R.drawable.success, shadowOf(sign.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.divider).getVisibility());
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.divider).getVisibility());
    }

    /**
     * A new agent with no payments sees the empty indicator instead of the list. Tiles 0 and 1
     * each start ActionActivity with the operator and circle data and the matching fragment. Tiles
     * 2 and 3 start nothing and show a Coming soon dialog, which is dismissed so the next tile's
     * dialog becomes the latest. Both wallet texts open the wallet fragment.
     */
    @Test
    public void tilesAndWalletTextsOpenTheirScreens() {
        HomeActivity home = home();
        // a new agent has no payments
        assertTrue(home.findViewById(R.id.noPreviousPaymentsIndicator).isShown());
        assertFalse(home.findViewById(R.id.previousPaymentRecyclerView).isShown());
        RecyclerView tiles = home.findViewById(R.id.paymentMethodRecyclerView);
        String[] expected = {"Mobile TopUp", "DTH", "Electricity", "Gas"};
        for (int i = 0; i < 4; i++) {
            tap(tiles, i);
            assertEquals(expected[i], text(tiles.findViewHolderForAdapterPosition(i).itemView, R.id.fieldName));
            if (i < 2) {
                // peek leaves the start queued, so screen(home) below still finds this same
                // ActionActivity.
                TwoArray<?, ?> passed = (TwoArray<?, ?>) shadowOf(home).peekNextStartedActivity()
                        .getSerializableExtra("operators_and_circles");
                assertTrue(passed.getFirstPojo().toString().contains("Jio"));
                assertTrue(passed.getSecondPojo().toString().contains("Karnataka"));
                assertEquals(i == 0 ? TopUpFragment.class : DTHFragment.class, screen(home).getClass());
            } else {
                // Nothing was started for this tile, so the queue of started activities is empty.
                assertNull(shadowOf(home).getNextStartedActivity());
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertEquals("Coming soon", text(dialog.getWindow().getDecorView(), android.R.id.message));
                dialog.dismiss();
            }
        }
        for (int id : new int[]{R.id.toolBarWalletTextView, R.id.walletBalanceTextView}) {
            home.findViewById(id).performClick();
            assertTrue(screen(home) instanceof WalletFragment);
            waitMillis(50);
        }
    }

    /**
     * Each drawer item is followed into what it starts. Four items open fragments inside
     * ActionActivity. Payment opens its screen with the balance as the plain string 1000.00. Home
     * starts no activity at all.
     */
    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = home();
        drawer(home, R.id.nav_topup);
        assertTrue(screen(home) instanceof TopUpFragment);
        drawer(home, R.id.nav_dth);
        assertTrue(screen(home) instanceof DTHFragment);
        drawer(home, R.id.nav_report);
        assertTrue(screen(home) instanceof ReportFragment);
        drawer(home, R.id.nav_settings);
        assertTrue(screen(home) instanceof SettingsFragment);
        drawer(home, R.id.nav_payment);
        assertEquals("1000.00", next(home, ViewAddPayment.class).getIntent().getStringExtra("wallet_balance"));
        drawer(home, R.id.nav_home);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Two recharges are made, 20 then 5. Newest first, row 0 is the refused 9820012345 and row 1
     * the successful 9810012345. The API report at index 1 is that same successful payment, and
     * its date is what the detail must show.
     */
    @Test
    public void aPastPaymentOpensItsDetail() {
        recharge("20", "9810012345", "5", "9820012345");
        Report done = api().getReport().blockingFirst().getReports().get(1);
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.previousPaymentRecyclerView);
        tap(list, 1);
        Fragment detail = screen(home);
        // The detail lists its fields in this fixed order, with the amount shown to two decimals.
        assertTrue(detail instanceof TopupDetailView);
        assertEquals(Arrays.asList("Mobile Number: 9810012345", "Circle: Delhi", "Operator: Airtel",
                "Transaction ID: 1001", "Date and Time: " + done.getDate(), "Status: success", "Amount :\u20b920.00"),
                texts(detail.getView()));
        // Row 0 opens its own detail, marked failed.
        tap(list, 0);
        View failed = screen(home).getView();
        assertTrue(texts(failed).contains("Status: failed"));
        assertTrue(texts(failed).contains("Mobile Number: 9820012345"));
    }

    @Test
    public void aboutShowsTheVersion() {
        HomeActivity home = home();
        drawer(home, R.id.nav_about);
        assertEquals("1.0", text(next(home, AboutActivity.class), R.id.versionTextView));
    }

    /**
     * Covers three places where a missing network is handled, keeping the active network info so
     * it can be restored. The three are the login form's sign-in, the stored-credential start that
     * offers a retry dialog, and the home screen, which also reacts to connectivity broadcasts.
     */
    @Test
    public void withoutNetworkTheScreensSaySo() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The shadow reports being offline when the active network info is null.
        network.setActiveNetworkInfo(null);
        LoginActivity form = form();
        signIn(form, AGENT, AGENT_PASSWORD);
        waitFor(() -> shows(form, "No internet connection please try again"));

        LoginActivity login = launch(AGENT, AGENT_PASSWORD);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No internet access", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The network comes back before the dialog's positive button is clicked, so the retried
        // sign-in succeeds and the login screen finishes.
        network.setActiveNetworkInfo(online);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(login::isFinishing);

        // The network is cut again before home is created, so home's first loads fail: the message
        // shows and no progress ring is left behind.
        network.setActiveNetworkInfo(null);
        HomeActivity home = next(login, HomeActivity.class);
        waitFor(() -> shows(home, "No internet connection please try again"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("progress"));
        network.setActiveNetworkInfo(online);
        // With the network back, the connectivity broadcast must not bring up the no-connection
        // notice. After the network is cut again, the next broadcast makes the notice show.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitMillis(500);
        assertFalse(shows(home, "No Internet Connection"));
        network.setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> shows(home, "No Internet Connection"));
    }

    private ApiSocket api() {
        return Utils.getInstance().getApiSocket(app);
    }

    /** Recharges on Airtel Delhi, as the agent, given amount and number pairs. */
    private void recharge(String... amountsAndNumbers) {
        // The token from an API sign-in is stored under "token" for the recharge calls to carry.
        // Each recharge is awaited with blockingFirst, so they are made in argument order.
        // Arguments must come in amount and number pairs, since index i + 1 is read for each i.
        Utils.setDefaults("token", api().signIn(AGENT, AGENT_PASSWORD).blockingFirst().getToken(), app);
        for (int i = 0; i < amountsAndNumbers.length; i += 2)
            api().makeRecharge(amountsAndNumbers[i], "AT", amountsAndNumbers[i + 1], "DL").blockingFirst();
    }

    /** The fragment of the ActionActivity that home started last, which got the balance. */
    private static Fragment screen(HomeActivity home) {
        // If the balance did not reach the new screen, the wallet comparison fails the calling
        // test.
        AppCompatActivity action = next(home, ActionActivity.class);
        assertEquals(text(home, R.id.toolBarWalletTextView), text(action, R.id.walletTextView));
        return action.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
