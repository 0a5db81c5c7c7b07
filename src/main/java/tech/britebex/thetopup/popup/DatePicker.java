/*
 * Date picker dialog fragment that opens on today's date, with its own dialog theme set in
 * onCreate. The fragment registers itself as the date-set callback.
 */
package tech.britebex.thetopup.popup;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

import tech.britebex.thetopup.R;

public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, because the dialog is built afterwards in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_DialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog expects, so the value passes
        // straight through. March is 2.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(),  this, year, month, day);
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth)
    {

    }
}
