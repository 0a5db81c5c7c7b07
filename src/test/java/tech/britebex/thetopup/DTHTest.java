package tech.britebex.thetopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.britebex.thetopup.activity.ActionActivity;
import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.activity.LoginActivity;
import tech.britebex.thetopup.activity.OffersActivity;
import tech.britebex.thetopup.work.WorkerService;

/** Issue 7: DTH recharge and DTH offers, from HomeActivity's DTH tile or drawer item. */
public class DTHTest extends AppHarness {
    private ActionActivity action;

    @Test
    public void dthRechargeIsSentAndTheFormClears() {
        open(false);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < operators().getCount(); i++)
            labels.add(((TextView) operators().getAdapter().getView(i, null, operators())).getText().toString());
        assertEquals(Arrays.asList("Select operator", "Tata Sky", "Dish TV", "Airtel Digital TV"), labels);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        fill("CUST1001", 1, "250");
        submit();
        waitFor(() -> "Congratulations! Your dth has been recharged with ₹ 250 from top up".equals(popup("success")));
        assertEquals("", text(R.id.customerIdEditText) + text(R.id.amountEditText));
        assertEquals(0, operators().getSelectedItemPosition());
        assertEquals(WorkerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void dthOfferTapPutsItsAmountInTheForm() {
        open(true);
        operators().setSelection(2);
        waitFor(() -> action.findViewById(R.id.offers).isShown());
        action.findViewById(R.id.offers).performClick();
        IntentForResult started = shadowOf(action).getNextStartedActivityForResult();
        assertTrue(started.intent.getBooleanExtra("is_dth", false));
        assertEquals("DT", started.intent.getStringExtra("operator_code"));
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class, started.intent).setup().get();
        String tag = "android:switcher:" + R.id.offersViewPager + ":0";
        waitFor(() -> {
            Fragment page = offers.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.getView() != null && ((ViewGroup) page.getView()).getChildCount() > 1;
        });
        TabLayout tabs = offers.findViewById(R.id.offersTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Packs", tabs.getTabAt(0).getText().toString());
        assertEquals("Add-ons", tabs.getTabAt(1).getText().toString());
        RecyclerView rows = (RecyclerView) offers.getSupportFragmentManager().findFragmentByTag(tag).getView();
        assertEquals(Arrays.asList("Super Family", "₹ 299", "Validity: 1 month"), texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("Titanium HD", "All channels in HD including sports and movies", "₹ 599",
                "Validity: 1 month"), texts(rows.getChildAt(1)));
        rows.getChildAt(1).performClick();
        assertTrue(offers.isFinishing());
        shadowOf(action).receiveResult(started.intent, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        assertEquals("599", text(R.id.amountEditText));
    }

    @Test
    public void missingFieldsNoOperatorAndShortBalanceAreRefused() {
        open(false);
        submit();
        waitFor(() -> "All fields must be filled".equals(snack()));
        fill("CUST1001", 0, "250");
        submit();
        waitFor(() -> "Select operator".equals(snack()));
        fill("CUST1001", 3, "5000");
        submit();
        waitFor(() -> "Insufficient balance".equals(popup("activity_error")));
        assertEquals("", text(R.id.customerIdEditText) + text(R.id.amountEditText));
    }

    private void open(boolean drawer) {
        LoginActivity login = launch(AGENT, AGENT_PASSWORD);
        waitFor(login::isFinishing);
        HomeActivity home = next(login, HomeActivity.class);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("progress") == null);
        if (drawer)
            home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_dth));
        else
            ((RecyclerView) home.findViewById(R.id.paymentMethodRecyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        action = next(home, ActionActivity.class);
        waitFor(() -> operators().getCount() > 1);
    }

    private void fill(String customer, int operator, String amount) {
        ((EditText) action.findViewById(R.id.customerIdEditText)).setText(customer);
        operators().setSelection(operator);
        ((EditText) action.findViewById(R.id.amountEditText)).setText(amount);
        waitMillis(100);
    }

    private void submit() {
        action.findViewById(R.id.submitButton).performClick();
        waitMillis(100);
    }

    /** The newest snackbar's text. */
    private String snack() {
        ViewGroup content = action.findViewById(android.R.id.content);
        TextView snack = content.getChildAt(content.getChildCount() - 1).findViewById(android.support.design.R.id.snackbar_text);
        return snack == null ? null : snack.getText().toString();
    }

    private String popup(String tag) {
        Fragment popup = action.getSupportFragmentManager().findFragmentByTag(tag);
        return popup == null || popup.getView() == null ? null
                : ((TextView) popup.getView().findViewById(R.id.popupTextviewContent)).getText().toString();
    }

    private Spinner operators() {
        return action.findViewById(R.id.operatorSelector);
    }

    private String text(int id) {
        return ((TextView) action.findViewById(id)).getText().toString();
    }
}
