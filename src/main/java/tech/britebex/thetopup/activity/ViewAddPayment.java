/*
 * Hosts two payment tabs in one fragment container. Selecting a tab replaces the container's
 * fragment with a fresh one: position 0 gets the add form and any other position the list. Only
 * the first create shows tab 0, since after recreation the fragment manager restores what was
 * there.
 */
package tech.britebex.thetopup.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.fragments.AddPaymentFragment;
import tech.britebex.thetopup.fragments.ViewPayments;

/**
 * Payments: one tab adds a payment, the other lists the payments added, loaded anew each time it
 * is chosen.
 */
public class ViewAddPayment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_add_payment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TabLayout tabs = findViewById(R.id.paymentTabLayout);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Skipped on recreation so the restored fragment is not replaced by a new one.
        if (savedInstanceState == null)
            showTab(0);
    }

    private void showTab(int position) {
        // A new instance on every selection, so nothing typed into the add form survives a switch
        // to the list and back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, position == 0 ? new AddPaymentFragment() : new ViewPayments())
                .commit();
    }
}
