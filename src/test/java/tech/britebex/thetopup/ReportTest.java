/*
 * Exercises the report screen in ActionActivity, opened from home's drawer: searching a date
 * range, filtering by status, switching to DTH, and writing the result as a PDF through
 * WorkerService. open() signs in once per test, since JUnit makes a new instance for each test and
 * home starts out null. It then posts a successful and a refused recharge straight to the server
 * over HTTP and taps the drawer's Report item. Dates are set through the real date pickers and
 * rows are read as texts under the fragment container. pdf() runs the service the form started,
 * then reads the file its snackbar names.
 */
package tech.britebex.thetopup;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import tech.britebex.thetopup.activity.ActionActivity;
import tech.britebex.thetopup.activity.HomeActivity;
import tech.britebex.thetopup.fragments.ReportFragment;
import tech.britebex.thetopup.utils.Utils;
import tech.britebex.thetopup.work.WorkerService;

/** Reports (ReportFragment -> "package" broadcast -> PaymentsFragment) and the report PDF. */
public class ReportTest extends AppHarness {
    /**
     * Detail texts of the two recharges that open(true) makes: the 20 that succeeds and the 5 that
     * is refused.
     */
    private static final String OK = "Mobile Number: 9810000001", FAILED = "Mobile Number: 9810000002";
    private HomeActivity home;

    /**
     * With today at both ends, the range includes the two recharges just made, and the refused one
     * is listed with status Failure.
     */
    @Test
    public void reportListsTheTransactionsOfTheRange() throws IOException {
        ActionActivity a = report(true);
        dates(a, 0);
        tap(a, R.id.button_view_report);
        waitFor(() -> rows(a).contains(OK));
        assertTrue(rows(a).contains(FAILED));
        assertTrue(rows(a).contains("Status: Failure"));
    }

    /**
     * Detaching and attaching the form destroys and rebuilds its view while the fragment instance
     * stays. commitNow runs each step at once, so the dates and tap below reach the rebuilt view
     * and must still produce rows.
     */
    @Test
    public void theFormReportsAfterItsViewIsMadeAgain() throws IOException {
        ActionActivity a = report(true);
        Fragment form = a.getSupportFragmentManager().findFragmentById(R.id.fragment);
        a.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(form).commitNow();
        dates(a, 0);
        tap(a, R.id.button_view_report);
        waitFor(() -> rows(a).contains(OK));
    }

    /**
     * Storage permissions are granted up front, so ticking download starts the PDF service without
     * asking first.
     */
    @Test
    public void pdfHoldsTheListedRows() throws IOException {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ActionActivity a = report(true);
        dates(a, 0);
        tap(a, R.id.downloadCheck, R.id.button_view_report);
        waitFor(() -> rows(a).contains(OK));
        String pdf = pdf(a, "Report_");
        assertTrue(pdf, pdf.contains("Mobile: 9810000001") && pdf.contains("Mobile: 9810000002"));
    }

    /**
     * Without dates the form asks for them. A range set a year back at both ends holds nothing.
     * Spinner item 2 leaves only the refused row. The second screen skips recharges and uses the
     * DTH search, which here runs with no dates set: it is empty until a DTH recharge is posted,
     * then shows only that row.
     */
    @Test
    public void noDatesNoRowsStatusFilterAndDth() throws IOException {
        ActionActivity a = report(true);
        tap(a, R.id.button_view_report);
        waitFor(() -> shows(a, "Please set the date fields"));
        dates(a, 1);
        tap(a, R.id.button_view_report);
        waitFor(() -> shows(a, "No reports found"));
        dates(a, 0);
        ((Spinner) a.findViewById(R.id.typeSlector)).setSelection(2);
        // Lets the spinner's selection reach the form before the search.
        waitMillis(100);
        tap(a, R.id.button_view_report);
        waitFor(() -> rows(a).contains(FAILED));
        assertFalse(rows(a).contains(OK));

        // Opening again reuses home, because the field is already set.
        ActionActivity d = report(false);
        tap(d, R.id.DTHradioButton, R.id.button_view_report);
        waitFor(() -> shows(d, "No reports found"));
        post("api/dth-recharge", "customer_id=CUST42&amount=250&operator_code=TS&operator_name=Tata+Sky");
        tap(d, R.id.button_view_report);
        waitFor(() -> rows(d).contains("Customer Id: CUST42"));
        assertFalse(rows(d).contains(OK));
    }

    /**
     * The controller is kept so the activity can be paused and resumed around each permission
     * answer. A denial shows an explanation and starts no service. The dialog's positive button
     * asks again, which makes a new request. The results {0, 0} are PERMISSION_GRANTED for both
     * permissions, and the PDF is then written.
     */
    @Test
    public void deniedPermissionExplainsAndAskingAgainGoesOnOnce() throws IOException {
        ActivityController<ActionActivity> c = open(true);
        ActionActivity a = c.get();
        dates(a, 0);
        tap(a, R.id.downloadCheck, R.id.button_view_report);
        waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(10, asked.requestCode);
        c.pause();
        // The answer is delivered by hand, with request code 10, the code the form asked with.
        a.onRequestPermissionsResult(10, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        c.resume();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView())
                .contains("You will not able to generate report until you grant permissions"));
        assertNull(shadowOf(app).getNextStartedService());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new request object takes the place of the first one once the form asks again.
        waitFor(() -> asked != shadowOf(a).getLastRequestedPermission());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        c.pause();
        a.onRequestPermissionsResult(10, asked.requestedPermissions, new int[]{0, 0});
        c.resume();
        String pdf = pdf(a, "Report_");
        assertTrue(pdf, pdf.contains("Mobile: 9810000002"));
        // after the pauses and resumes, one more report is handled once
        replaceWithForm(a);
        // Cleared so the count below covers only this search.
        shadowOf(app).clearStartedServices();
        dates(a, 0);
        tap(a, R.id.downloadCheck, R.id.button_view_report);
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // Gives any second, duplicate start time to appear before the count must be exactly one.
        waitMillis(100);
        assertEquals(1, shadowOf(app).getAllStartedServices().size());
    }

    /**
     * The first PDF, of mobile recharges, holds the 9810000001 row. A fresh form then switches to
     * DTH and downloads again without dates set. That PDF is named with the DTH_Report_ prefix and
     * must hold the posted DTH row and none of the mobile rows.
     */
    @Test
    public void dthPdfAfterASearchHoldsTheDthRows() throws IOException {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ActionActivity a = report(true);
        post("api/dth-recharge", "customer_id=CUST42&amount=250&operator_code=TS&operator_name=Tata+Sky");
        dates(a, 0);
        tap(a, R.id.downloadCheck, R.id.button_view_report);
        assertTrue(pdf(a, "Report_").contains("Mobile: 9810000001"));
        replaceWithForm(a);
        tap(a, R.id.DTHradioButton, R.id.downloadCheck, R.id.button_view_report);
        waitFor(() -> rows(a).contains("Customer Id: CUST42"));
        String pdf = pdf(a, "DTH_Report_");
        assertTrue(pdf, pdf.contains("Customer Id: CUST42") && !pdf.contains("9810000001"));
    }

    /** The report form again in the same screen, as ActionActivity puts it there for "report". */
    private static void replaceWithForm(ActionActivity a) {
        // commit() runs later on the main thread, so the pause lets the new form's view exist
        // before anything is tapped.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, ReportFragment.newInstance(null)).commit();
        waitMillis(100);
    }

    private ActionActivity report(boolean recharges) throws IOException {
        return open(recharges).get();
    }

    /** Signs in (first time only), makes a success and a failed recharge, taps the drawer's Report item. */
    private ActivityController<ActionActivity> open(boolean recharges) throws IOException {
        // home is built only on the first call in a test. Waiting for the profile name to show
        // confirms home has loaded.
        if (home == null) {
            home = home();
            waitFor(() -> shows(home, "ravi"));
        }
        if (recharges) {
            // Both recharges are sent over HTTP with the stored token: amount 20 succeeds and 5 is
            // refused.
            post("api/recharge", "amount=20&operator_code=AT&mobile=9810000001&circle_code=DL");
            post("api/recharge", "amount=5&operator_code=AT&mobile=9810000002&circle_code=DL");
        }
        // Services started so far are forgotten, so pdf() and the counts see only what this report
        // form starts.
        shadowOf(app).clearStartedServices();
        drawer(home, R.id.nav_report);
        ActivityController<ActionActivity> c = started(home, ActionActivity.class);
        waitMillis(100);
        return c;
    }

    /** Sets both dates to today less the given years through their date pickers. */
    private static void dates(Activity a, int yearsBack) {
        // Each date field opens a DatePickerDialog; the picker is set and then confirmed with its
        // positive button. Calendar.MONTH counts from 0, as the picker does, so it is passed
        // unchanged. With yearsBack 1, both ends fall a year before today.
        for (int id : new int[]{R.id.fromDateTextView, R.id.toDateTextView}) {
            tap(a, id);
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar now = Calendar.getInstance();
            dialog.getDatePicker().updateDate(now.get(Calendar.YEAR) - yearsBack, now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitMillis(50);
        }
    }

    private static List<String> rows(Activity a) {
        return texts(a.findViewById(R.id.fragment));
    }

    /** Runs the started WorkerService, waits for its snackbar and returns the text of the PDF it names. */
    private String pdf(Activity a, String kind) throws IOException {
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, running the job the form requested.
        ServiceController<WorkerService> service = Robolectric.buildService(WorkerService.class, intent).create().startCommand(0, 1);
        String prefix = "Your report is in TheTopUp folder as " + kind;
        String[] shown = new String[1];
        // The snackbar text is found by its prefix, and the one-element array carries it out of
        // the lambda.
        waitFor(() -> (shown[0] = texts(a.getWindow().getDecorView()).stream().filter(t -> t.startsWith(prefix))
                .findFirst().orElse(null)) != null);
        // Waiting until the service stops itself means the file is finished before it is read.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // The prefix ends with kind, so cutting at prefix length minus kind length keeps kind and
        // everything after it. For Report_ that cut is 7 characters back, and for DTH_Report_ 11.
        File file = new File(Environment.getExternalStorageDirectory(), "TheTopUp/" + shown[0].substring(prefix.length() - kind.length()));
        // try-with-resources closes the document once its text is extracted.
        try (PDDocument document = PDDocument.load(file)) {
            return new PDFTextStripper().getText(document);
        }
    }

    private void post(String path, String form) throws IOException {
        // Posts the given form body to the stored base URL plus path, authorised with the stored
        // token. getResponseCode sends the request, and any answer other than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(Utils.getDefaults(Utils.BASE_URL_KEY, app) + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + Utils.getDefaults("token", app));
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}
