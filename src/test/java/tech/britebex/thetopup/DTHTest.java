/*
 * Checks the DTH recharge screen, opened from the home screen's second tile or its drawer item,
 * against the server's operators and offers. Each test signs in, opens the screen and waits for
 * the operator list, then fills customer, operator and amount and reads the snackbar, the popup or
 * the offer result. Operator positions count the "Select operator" placeholder at 0.
 */
package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

import tech.britebex.thetopup.activity.ActionActivity;
import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.activity.OffersActivity;
import tech.britebex.thetopup.work.WorkerService;

/** DTH recharge and DTH offers, from HomeActivity's DTH tile or drawer item. */
public class DTHTest extends AppHarness {
    /**
     * Set by open and read by every helper.
     */
    private ActionActivity action;

    @Test
    public void dthRechargeIsSentAndTheFormClears() {
        open(false);
        assertEquals(Arrays.asList("Select operator", "Tata Sky", "Dish TV", "Airtel Digital TV"), labels(operators()));
        // Clears services started earlier, so the next one checked comes from this recharge.
        shadowOf(app).clearStartedServices();
        // Operator 1 is Tata Sky.
        fill("CUST1001", 1, "250");
        tap(action, R.id.submitButton);
        waitFor(() -> "Congratulations! Your dth has been recharged with ₹ 250 from top up".equals(popup(action, "success")));
        // Concatenating the two texts gives "" only when both fields are empty.
        assertEquals("", text(action, R.id.customerIdEditText) + text(action, R.id.amountEditText));
        assertEquals(0, operators().getSelectedItemPosition());
        // A finished recharge also starts WorkerService.
        assertEquals(WorkerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void dthOfferTapPutsItsAmountInTheForm() {
        open(true);
        // Position 2 is Dish TV; the offers button shows only once an operator is picked.
        operators().setSelection(2);
        waitFor(() -> action.findViewById(R.id.offers).isShown());
        action.findViewById(R.id.offers).performClick();
        IntentForResult started = shadowOf(action).getNextStartedActivityForResult();
        assertTrue(started.intent.getBooleanExtra("is_dth", false));
        // The screen sends the operator's code to OffersActivity, DT for Dish TV.
        assertEquals("DT", started.intent.getStringExtra("operator_code"));
        // Robolectric does not start the activity, so it is built from the captured intent.
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class, started.intent).setup().get();
        RecyclerView rows = offerRows(offers);
        assertEquals(Arrays.asList("Packs", "Add-ons"), tabs(offers));
        assertEquals(Arrays.asList("Super Family", "₹ 299", "Validity: 1 month"), texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("Titanium HD", "All channels in HD including sports and movies", "₹ 599",
                "Validity: 1 month"), texts(rows.getChildAt(1)));
        // Tapping a row finishes the offers screen with a result.
        rows.getChildAt(1).performClick();
        assertTrue(offers.isFinishing());
        // The result is handed back by hand, as the system would, and fills the amount from the
        // Titanium HD row's ₹ 599.
        shadowOf(action).receiveResult(started.intent, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        assertEquals("599", text(action, R.id.amountEditText));
    }

    @Test
    public void missingFieldsNoOperatorAndShortBalanceAreRefused() {
        open(false);
        tap(action, R.id.submitButton);
        // Empty fields are refused on the client with a snackbar.
        waitFor(() -> "All fields must be filled".equals(snack(action)));
        // Position 0 is the placeholder, refused with its own snackbar.
        fill("CUST1001", 0, "250");
        tap(action, R.id.submitButton);
        waitFor(() -> "Select operator".equals(snack(action)));
        // Airtel Digital TV at 5000 goes to the server, which answers with the insufficient
        // balance error.
        fill("CUST1001", 3, "5000");
        tap(action, R.id.submitButton);
        waitFor(() -> "Insufficient balance".equals(popup(action, "activity_error")));
        // The fields are cleared after the server's refusal as well.
        assertEquals("", text(action, R.id.customerIdEditText) + text(action, R.id.amountEditText));
    }

    private void open(boolean drawer) {
        HomeActivity home = home();
        if (drawer)
            drawer(home, R.id.nav_dth);
        else
            tap(home.findViewById(R.id.paymentMethodRecyclerView), 1);
        action = next(home, ActionActivity.class);
        // More than one entry means the operators arrived beside the placeholder.
        waitFor(() -> operators().getCount() > 1);
    }

    private void fill(String customer, int operator, String amount) {
        fill(action, R.id.customerIdEditText, customer);
        operators().setSelection(operator);
        fill(action, R.id.amountEditText, amount);
        // Gives the spinner's selection listener time to run.
        waitMillis(100);
    }

    private Spinner operators() {
        return action.findViewById(R.id.operatorSelector);
    }
}
