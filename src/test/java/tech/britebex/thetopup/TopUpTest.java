/*
 * Exercises the mobile top-up screen in ActionActivity, opened from home's first tile or its
 * drawer. It covers number look-up choosing state and operator, offers, submitting, the balance
 * refresh through WorkerService, repeat warnings, the special-recharge option, recreation and the
 * form's checks. open() builds home, starts the top-up screen and waits for the operator list to
 * load. The fields home, actionScreen and action then hold the screens each test works on. Results
 * are judged by popups and snackbars, found by tag or text, and by the report list fetched back
 * from the API.
 */
package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.List;

import tech.britebex.thetopup.activity.ActionActivity;
import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.activity.OffersActivity;
import tech.britebex.thetopup.network.model.Report;
import tech.britebex.thetopup.utils.Utils;
import tech.britebex.thetopup.work.WorkerService;

/** Mobile top-up, its offers and the balance refresh, from HomeActivity's tile or drawer. */
public class TopUpTest extends AppHarness {
    /**
     * Snackbar text shown when a number recharged within the last 15 minutes is typed or
     * submitted.
     */
    private static final String WARNING = "This number was recharged recently. Try again after 15 minutes";
    private HomeActivity home;
    /**
     * Set by open(); action is read again from this controller after a recreation.
     */
    private ActivityController<ActionActivity> actionScreen;
    private ActionActivity action;

    @Test
    public void numberFindsStateAndOperatorAndRecharges() {
        // Index 0 of each spinner is a placeholder.
        open(false);
        assertEquals(Arrays.asList("Select state", "Delhi", "Maharashtra", "Karnataka", "Tamil Nadu"),
                labels(spinner(R.id.countrySelector)));
        assertEquals(Arrays.asList("Select operator", "Airtel", "Vodafone", "Jio", "BSNL"),
                labels(spinner(R.id.operatorSelector)));
        // Typing 9820012345 makes the look-up pick item 2 in both spinners.
        fill("9820012345", "100");
        assertEquals(2, spinner(R.id.countrySelector).getSelectedItemPosition());
        assertEquals(2, spinner(R.id.operatorSelector).getSelectedItemPosition());
        tap(action, R.id.submitButton);
        waitFor(() -> success("100"));
        // After success the form resets. The joined texts are empty only if both fields are empty,
        // and the positions sum to 0 only if both spinners are back on the placeholder.
        assertEquals("", text(action, R.id.mobileNumberEditText) + text(action, R.id.amountEditText));
        assertEquals(0, spinner(R.id.countrySelector).getSelectedItemPosition() + spinner(R.id.operatorSelector).getSelectedItemPosition());
        // The server recorded the chosen operator and state, and the amount to two decimals.
        Report sent = reports().get(0);
        assertEquals(Arrays.asList("9820012345", "Vodafone", "Maharashtra", "100.00"),
                Arrays.asList(sent.getMobileNo(), sent.getOperatorName(), sent.getCircle(), sent.getAmount()));
    }

    @Test
    public void offerTapPutsItsAmountInTheForm() {
        open(false);
        spinner(R.id.countrySelector).setSelection(1);
        spinner(R.id.operatorSelector).setSelection(1);
        waitFor(() -> action.findViewById(R.id.offers).isShown());
        action.findViewById(R.id.offers).performClick();
        IntentForResult started = shadowOf(action).getNextStartedActivityForResult();
        assertEquals("AT", started.intent.getStringExtra("operator_code"));
        assertEquals("DL", started.intent.getStringExtra("circle_code"));
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class, started.intent).setup().get();
        RecyclerView rows = offerRows(offers);
        assertEquals(Arrays.asList("Unlimited", "Data", "Talktime"), tabs(offers));
        assertEquals(Arrays.asList("2GB/day + unlimited calls",
                "Unlimited local and STD calls, 2GB data per day and 100 SMS per day", "₹ 479", "Validity: 56 days"),
                texts(rows.getChildAt(1)));
        rows.getChildAt(1).performClick();
        assertTrue(offers.isFinishing());
        shadowOf(action).receiveResult(started.intent, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        assertEquals("479", text(action, R.id.amountEditText));
    }

    @Test
    public void rechargeRefreshesTheBalance() throws InterruptedException {
        // Opened from the drawer, with home paused and stopped as it would be behind the top-up
        // screen. A recharge of 100 starts WorkerService, which is polled for up to 200 × 50 ms,
        // or ten seconds. The balance then falls from 1000.00 to 900.00 on this screen, and also
        // in home's three balance texts once home restarts and resumes.
        open(true);
        homeScreen.pause().stop();
        assertEquals("₹1000.00", text(action, R.id.walletTextView));
        fill("9810012345", "100");
        shadowOf(app).clearStartedServices();
        tap(action, R.id.submitButton);
        waitFor(() -> success("100"));
        ServiceController<WorkerService> service =
                Robolectric.buildService(WorkerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !shadowOf(service.get()).isStoppedBySelf(); i++)
            Thread.sleep(50);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        waitFor(() -> "₹900.00".equals(text(action, R.id.walletTextView)));
        // The top-up screen is paused before home resumes and only stopped afterwards, in the
        // order of returning to a previous screen.
        actionScreen.pause();
        homeScreen.restart().resume();
        actionScreen.stop().destroy();
        assertEquals(Arrays.asList("₹900.00", "Balance: ₹900.00", "Balance: ₹900.00"), Arrays.asList(text(home, R.id.toolBarWalletTextView),
                text(home, R.id.walletBalanceTextView), text(home, R.id.walletBalanceNavTextView)));
    }

    @Test
    public void repeatWithinFifteenMinutesIsWarnedAndNotSent() {
        // A second fill with the same number warns as soon as the number is typed. After the
        // snackbar leaves, submitting warns again, no progress fragment appears, and the server
        // holds only the first recharge.
        open(false);
        fill("9945012345", "50");
        tap(action, R.id.submitButton);
        waitFor(() -> success("50"));
        fill("9945012345", "60");
        waitFor(() -> WARNING.equals(snack(action)));
        waitFor(() -> snack(action) == null);
        tap(action, R.id.submitButton);
        waitFor(() -> WARNING.equals(snack(action)));
        waitMillis(300);
        assertNull(fragment().getChildFragmentManager().findFragmentByTag("progress"));
        assertEquals(1, reports().size());
    }

    @Test
    public void bsnlSendsBsnlOrWithSpecialRechargeBsv() {
        // Numbers starting 9444 and 9448 show the extra radio group, which hides once the form
        // resets after success. With special ticked, the server records the operator name with a
        // Special suffix. Ticking special and then topup goes back to the plain name.
        open(false);
        View bsnlBox = action.findViewById(R.id.radioGroup2);
        fill("9444012345", "20");
        assertTrue(bsnlBox.isShown());
        tap(action, R.id.submitButton);
        waitFor(() -> success("20"));
        assertFalse(bsnlBox.isShown());
        fill("9448012345", "30");
        action.findViewById(R.id.specialRcg).performClick();
        tap(action, R.id.submitButton);
        waitFor(() -> success("30"));
        fill("9444099999", "40");
        tap(action, R.id.specialRcg, R.id.topup, R.id.submitButton);
        waitFor(() -> success("40"));
        List<Report> sent = reports();
        assertEquals(Arrays.asList("BSNL", "BSNL Special", "BSNL"),
                Arrays.asList(sent.get(0).getOperatorName(), sent.get(1).getOperatorName(), sent.get(2).getOperatorName()));
    }

    @Test
    public void chosenStateOperatorAndAmountOutliveRecreation() {
        // State, operator and amount survive recreate(). action must be read again from the
        // controller, since recreation makes a new instance.
        open(false);
        spinner(R.id.countrySelector).setSelection(2);
        spinner(R.id.operatorSelector).setSelection(2);
        fill(action, R.id.amountEditText, "150");
        waitMillis(100);
        actionScreen.recreate();
        action = actionScreen.get();
        waitMillis(100);
        assertEquals(Arrays.asList("Maharashtra", "Vodafone", "150"), Arrays.asList(spinner(R.id.countrySelector).getSelectedItem().toString(),
                spinner(R.id.operatorSelector).getSelectedItem().toString(), text(action, R.id.amountEditText)));
        fill(action, R.id.mobileNumberEditText, "9820012345");
        waitMillis(100);
        tap(action, R.id.submitButton);
        waitFor(() -> success("150"));
    }

    @Test
    public void failedRechargesShowTheServerAnswer() {
        // 5000 is more than the balance, so the server refuses with its own message in the error
        // popup and the number field is cleared. 5 is sent but refused, with the refund message.
        open(false);
        fill("9810012345", "5000");
        tap(action, R.id.submitButton);
        waitFor(() -> "Insufficient balance".equals(popup(action, "activity_error")));
        assertEquals("", text(action, R.id.mobileNumberEditText));
        fill("9810012345", "5");
        tap(action, R.id.submitButton);
        waitFor(() -> "Sorry, your recharge is failed, And your amount has been refunded!!".equals(popup(action, "activity_error")));
    }

    @Test
    public void formRefusesMissingFieldsAndUnknownNumbers() {
        // The form's checks in the order it applies them: state and operator first, then the
        // number (the field shakes), then the amount, which is complained about while a nine-digit
        // number is present. A number the look-up does not know, 9000012345, asks for manual
        // selection and resets the amount and both spinners. Nothing reaches the server.
        open(false);
        tap(action, R.id.submitButton);
        waitFor(() -> "Select state and operator".equals(snack(action)));
        spinner(R.id.countrySelector).setSelection(1);
        spinner(R.id.operatorSelector).setSelection(1);
        waitMillis(100);
        assertTrue(shakes(R.id.mobileNumberEditText));
        fill(action, R.id.mobileNumberEditText, "981001234");
        assertTrue(shakes(R.id.amountEditText));
        waitFor(() -> "Please enter the amount".equals(snack(action)));
        fill(action, R.id.amountEditText, "100");
        fill(action, R.id.mobileNumberEditText, "9000012345");
        waitFor(() -> "Please select state and operator manually".equals(snack(action)));
        assertEquals("", text(action, R.id.amountEditText));
        assertEquals(0, spinner(R.id.countrySelector).getSelectedItemPosition() + spinner(R.id.operatorSelector).getSelectedItemPosition());
        assertNull(fragment().getChildFragmentManager().findFragmentByTag("progress"));
        assertTrue(reports().isEmpty());
    }

    /**
     * drawer true uses the drawer item, otherwise tile 0. Waiting for more than one operator entry
     * means the list has loaded beyond its placeholder.
     */
    private void open(boolean drawer) {
        home = home();
        if (drawer)
            drawer(home, R.id.nav_topup);
        else
            tap(home.findViewById(R.id.paymentMethodRecyclerView), 0);
        actionScreen = started(home, ActionActivity.class);
        action = actionScreen.get();
        waitFor(() -> spinner(R.id.operatorSelector).getCount() > 1);
    }

    /** Types the number, waits for its look-up to choose state and operator, then types the amount. */
    private void fill(String number, String amount) {
        fill(action, R.id.mobileNumberEditText, number);
        // The offers button appears once the look-up has chosen state and operator, so it shows
        // that step is done before the amount is typed.
        waitFor(() -> action.findViewById(R.id.offers).isShown());
        fill(action, R.id.amountEditText, amount);
    }

    /** Submits and tells whether the field shook. */
    private boolean shakes(int field) {
        action.findViewById(R.id.submitButton).performClick();
        // The animation is read right after the click, while it is still set, and the pause
        // separates this check from the next one.
        boolean shaken = action.findViewById(field).getAnimation() != null;
        waitMillis(100);
        return shaken;
    }

    private boolean success(String amount) {
        // The success popup's message includes the amount that was sent.
        return ("Congratulations! Your number has been recharged with ₹ " + amount + " from top up").equals(popup(action, "success"));
    }

    private List<Report> reports() {
        // Fetched through the API, blocking until the server answers.
        return Utils.getInstance().getApiSocket(action).getReport().blockingFirst().getReports();
    }

    private Fragment fragment() {
        // The screen's fragment; the progress dialog is looked up among its child fragments.
        return action.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private Spinner spinner(int id) {
        return action.findViewById(id);
    }
}
