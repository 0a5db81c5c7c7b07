/*
 * Borderless, title-less dialog fragment that shows the dialog_progressbar layout over a
 * transparent window. The style is set in onCreate, and the window is adjusted in onCreateView
 * before the layout is returned.
 */
package tech.britebex.thetopup.popup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import tech.britebex.thetopup.R;

public class ProgressRing extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which happens before onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment builds it in onCreateDialog before
        // asking for the view.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // With a transparent window background, only the inflated layout is visible, with no
        // dialog panel behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must come before the dialog's content is set, and DialogFragment sets the
        // returned view as content only after this method returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_progressbar, container);
    }
}
