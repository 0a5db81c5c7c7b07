/*
 * Dialog fragment that shows a fixed "No internet access" alert with a single OK button, which
 * closes it.
 */
package tech.britebex.thetopup.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import tech.britebex.thetopup.R;

public class NativePopup extends DialogFragment
{
    /**
     * Takes no arguments and sets no Bundle, so the message cannot vary between instances.
     */
    public static NativePopup newInstance() {
        return  new NativePopup();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        builder.setMessage("No internet access").setPositiveButton(
                "OK",(dialoginterface, i) -> {
                    dialoginterface.dismiss();
                }
        );
        return builder.create();
    }
}
