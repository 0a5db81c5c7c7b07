/*
 * Drives the wallet, settings and payment screens from the signed-in home screen and checks what
 * they show after each step. Helpers at the end open each screen the same way, and the home field
 * lets settings reuse a home screen a test already opened. Payment tests clear ShadowDialog before
 * acting, so any dialog they see afterwards comes from that step.
 */
package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import tech.britebex.thetopup.activity.ActionActivity;
import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.activity.LoginActivity;
import tech.britebex.thetopup.activity.ViewAddPayment;
import tech.britebex.thetopup.fragments.PasswordManagementFragment;
import tech.britebex.thetopup.fragments.ProfileManagementFragment;
import tech.britebex.thetopup.utils.Utils;

/** Wallet (WalletFragment), settings with password and profile management, payments (ViewAddPayment). */
public class AccountTest extends AppHarness {
    /**
     * Set by openHome; settings opens a new one only when this is still null.
     */
    private HomeActivity home;

    @Test
    public void walletListsTheFiveNewestCredits() {
        openHome();
        tap(home, R.id.walletBalanceTextView);
        ActionActivity a = next(home, ActionActivity.class);
        RecyclerView list = a.findViewById(R.id.walletRecyclerView);
        // The wallet list loads after the screen opens, so rows appear only once the looper has
        // run.
        waitFor(() -> list.getChildCount() > 0);
        // The first row holds the newest credit, ID 6, and the adapter keeps five, the count in
        // the test's name.
        assertEquals(Arrays.asList("Transaction ID:  6", "Date : 06 July 2024 04:45:PM Amount added: \u20b9 200.00",
                "Description: Cash deposit at branch"), texts(list.getChildAt(0)));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsOpenProfileAndChangeThePassword() {
        ActionActivity s = settings();
        tap(s, R.id.profileMangement);
        assertTrue(s.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof ProfileManagementFragment);
        ActionActivity p = password();
        fill(p, R.id.currentPasswordEditText, AGENT_PASSWORD, R.id.newPasswordEditText, "fresh456",
                R.id.reEnterPasswordEditText, "fresh456");
        tap(p, R.id.proceedButton);
        waitFor(() -> shows(p, "Password changed successfully"));
        // A successful change empties the form, so the current-password field reads "".
        assertEquals("", text(p, R.id.currentPasswordEditText));
        // The old stored password must now fail: the launcher stays and shows its login form.
        LoginActivity old = launch(AGENT, AGENT_PASSWORD);
        waitFor(() -> old.findViewById(R.id.loginForm).isShown());
        // With the new password the launcher finishes and starts HomeActivity.
        LoginActivity fresh = launch(AGENT, "fresh456");
        waitFor(fresh::isFinishing);
        next(fresh, HomeActivity.class);
    }

    @Test
    public void passwordFieldsRequiredMatchingAndCurrent() {
        ActionActivity p = password();
        fill(p, R.id.currentPasswordEditText, AGENT_PASSWORD, R.id.newPasswordEditText, "fresh456");
        // Clicked without tap so the shake animation is checked before the looper runs and may end
        // it.
        p.findViewById(R.id.proceedButton).performClick();
        assertNotNull(p.findViewById(R.id.reEnterPasswordEditText).getAnimation());
        waitFor(() -> shows(p, "Fields can't be empty"));
        // Differs from fresh456 by one digit to reach the mismatch check.
        fill(p, R.id.reEnterPasswordEditText, "fresh457");
        tap(p, R.id.proceedButton);
        waitFor(() -> shows(p, "Password Mismatch"));
        // A mismatch clears the new-password field.
        assertEquals("", text(p, R.id.newPasswordEditText));
        // All fields agree here, so the refusal can only come from the server's check of the
        // current password.
        fill(p, R.id.currentPasswordEditText, "wrong", R.id.newPasswordEditText, "fresh456",
                R.id.reEnterPasswordEditText, "fresh456");
        tap(p, R.id.proceedButton);
        waitFor(() -> shows(p, "Current password is incorrect"));
    }

    @Test
    public void paymentAddedByHandShowsInViewPayments() {
        ViewAddPayment v = payments();
        ((Spinner) v.findViewById(R.id.spinner)).setSelection(0);
        // Lets the spinner's selection listener run before the form is filled.
        waitMillis(100);
        pickDate(v);
        fill(v, R.id.amountEditText, "500", R.id.collectedFromEditText, "Shop 12");
        tap(v, R.id.submit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Payment added successfully"));
        // After success the date goes back to its placeholder and the amount field empties.
        assertEquals("DD/MM/YY", text(v, R.id.dateTextView));
        assertEquals("", text(v, R.id.amountEditText));
        List<String> rows = viewPayments(v);
        // The amount comes back with two decimals, 500 as 500.00.
        assertTrue(rows.contains("Amount: 500.00, Payment Mode: By hand"));
        assertTrue(rows.contains("Collected from: Shop 12"));
        // By-hand rows show no bank or reference lines.
        assertFalse(rows.stream().anyMatch(t -> t.startsWith("Bank:") || t.startsWith("Reference Number:")));
    }

    @Test
    public void paymentFieldsRequiredPerMode() {
        ViewAddPayment v = payments();
        // Fields are refused in this order: date, amount, then deposit ID while the default mode
        // is shown.
        rejected(v, R.id.dateTextView);
        pickDate(v);
        rejected(v, R.id.amountEditText);
        fill(v, R.id.amountEditText, "750", R.id.bankNameEditText, "SBI", R.id.referenceNumber, "R77");
        rejected(v, R.id.depositId);
        ((Spinner) v.findViewById(R.id.spinner)).setSelection(0);
        waitMillis(100);
        assertEquals(View.GONE, v.findViewById(R.id.bankView).getVisibility());
        rejected(v, R.id.collectedFromEditText);
        ((Spinner) v.findViewById(R.id.spinner)).setSelection(1);
        waitMillis(100);
        fill(v, R.id.depositId, "D9");
        tap(v, R.id.submit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        List<String> rows = viewPayments(v);
        assertTrue(rows.contains("Amount: 750.00, Payment Mode: Bank"));
        assertTrue(rows.contains("Bank: SBI"));
        assertTrue(rows.contains("Reference Number: R77"));
    }

    @Test
    public void bankRowsScrolledInAfterByHandRowsShowBankAndReference() {
        ViewAddPayment v = payments();
        // Sent straight to the server and awaited one by one, so the six are stored in order: the
        // first three with mode "1", the rest with "0".
        for (int i = 0; i < 6; i++)
            Utils.getInstance().getApiSocket(v).addPayment("01-07-2024", "10", i < 3 ? "1" : "0", "Shop 12", "SBI", "D" + i, "R" + i).blockingFirst();
        ((TabLayout) v.findViewById(R.id.paymentTabLayout)).getTabAt(1).select();
        waitFor(() -> v.findViewById(R.id.viewPaymentRecyclerview) != null && ((RecyclerView) v.findViewById(R.id.viewPaymentRecyclerview)).getChildCount() > 0);
        RecyclerView list = v.findViewById(R.id.viewPaymentRecyclerview);
        // Small steps bind each row as it scrolls into view, down to the end of the list.
        while (list.canScrollVertically(1))
            list.scrollBy(0, 40);
        List<String> rows = texts(list.findViewHolderForAdapterPosition(5).itemView);
        assertTrue(rows.contains("Bank: SBI"));
        // The row at position 5 is the first one sent, carrying reference R0.
        assertTrue(rows.contains("Reference Number: R0"));
    }

    /** Submitting is refused on the client, shaking the given field. */
    private static void rejected(Activity a, int field) {
        waitMillis(100);
        a.findViewById(R.id.submit).performClick();
        assertNotNull(a.findViewById(field).getAnimation());
        waitFor(() -> shows(a, "Please fill out the fields"));
        // No dialog means no request went out; payments cleared ShadowDialog before this.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    private static List<String> viewPayments(ViewAddPayment v) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TabLayout tabs = v.findViewById(R.id.paymentTabLayout);
        tabs.getTabAt(1).select();
        waitFor(() -> texts(v.findViewById(R.id.fragment)).stream().anyMatch(t -> t.startsWith("Payment ID:")));
        return texts(v.findViewById(R.id.fragment));
    }

    private static void pickDate(Activity a) {
        tap(a, R.id.dateTextView);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitMillis(50);
        ShadowDialog.reset();
    }

    private void openHome() {
        home = home();
        // The home screen is ready once the agent's name, ravi, shows.
        waitFor(() -> shows(home, "ravi"));
    }

    private ActionActivity settings() {
        if (home == null)
            openHome();
        drawer(home, R.id.nav_settings);
        return next(home, ActionActivity.class);
    }

    private ActionActivity password() {
        ActionActivity s = settings();
        tap(s, R.id.passwordManagement);
        assertTrue(s.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PasswordManagementFragment);
        return s;
    }

    private ViewAddPayment payments() {
        openHome();
        drawer(home, R.id.nav_payment);
        ViewAddPayment v = next(home, ViewAddPayment.class);
        // Drops any dialog the screen opened while starting, so rejected can expect none.
        waitMillis(100);
        ShadowDialog.reset();
        return v;
    }
}
