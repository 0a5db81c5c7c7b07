/*
 * Result popup that receives a status string and an optional message as fragment arguments, then
 * picks a heading, icon, background and body text from them. newInstance stores the arguments and
 * shows the fragment at once. onCreateView binds the views through ButterKnife, chooses content by
 * status and then overrides the body with the message. The dialog reference kept in a field serves
 * the continue button and teardown, and onDestroyView releases the bindings.
 */
package tech.britebex.thetopup.popup;

import static tech.britebex.thetopup.global.Constants.ERROR;
import static tech.britebex.thetopup.global.Constants.MESSAGE;
import static tech.britebex.thetopup.global.Constants.NO_BALANCE;
import static tech.britebex.thetopup.global.Constants.STATUS;
import static tech.britebex.thetopup.global.Constants.SUCCESS;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import tech.britebex.thetopup.R;

public class ResponsePopup extends DialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.popupTextviewContent)
    TextView mPopupContent;
    @BindView(R.id.popupHeadingTextView)
    TextView mHeading;
    @BindView(R.id.statusIcon)
    ImageView mStatusImage;
    @BindView(R.id.popupBackground)
    LinearLayout mLayout;
    Dialog dialog;

    public ResponsePopup() {
    }

    /**
     * Shows the fragment before returning it, using the status as the fragment tag, so callers
     * must not call show again.
     */
    public static ResponsePopup newInstance(String status, String message, FragmentManager manager) {
        ResponsePopup fragment = new ResponsePopup();
        //to make sure bundle is not null while calling getArguments
        Bundle bundle = new Bundle();
        bundle.putString(STATUS, status);
        bundle.putString(MESSAGE, message);
        fragment.setArguments(bundle);

        fragment.show(manager, status);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title must be removed here, before the fragment's view is attached as the dialog's
        // content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_poppup, container);
        unbinder = ButterKnife.bind(this, rootView);

        // if arguments is not null do the following
        if (getArguments() != null) {
            final String status = getArguments().getString(STATUS);

            // Only SUCCESS changes the heading, icon and background. Every other status keeps the
            // layout's defaults and only sets the body text.
            switch (status) {
                case SUCCESS: {
                    mHeading.setText(R.string.success);
                    mStatusImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.success));
                    mLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorSuccessPopupBackgroundGreen));
                    break;
                }
                case ERROR: {
                    // for keeping track of balance error(low balance)
                    if (getArguments().getString(MESSAGE) != null && getArguments().getString(MESSAGE).equals(NO_BALANCE)) {
                        mPopupContent.setText(R.string.low_bal);
                    } else mPopupContent.setText(R.string.wrong_msg);
                    break;
                }
                default: {
                    // This covers any other status, for example "failed". The message step can
                    // still replace this text.
                    mPopupContent.setText(R.string.wrong_msg);
                    break;
                }
            }

            // setting message; the no-balance code keeps the low-balance text
            if (getArguments().getString(MESSAGE) != null && !getArguments().getString(MESSAGE).equals(NO_BALANCE)) {
                final String message = getArguments().getString(MESSAGE);
                mPopupContent.setText(message);
            }
        } else {
            Toast.makeText(getActivity(), "error null pointer exception", Toast.LENGTH_LONG).show();
        }


        // Stored so that OnClicked and onDestroyView can reach the dialog.
        dialog = getDialog();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The popup is stretched to the full window width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        return rootView;
    }

    @OnClick(R.id.continueButton)
    public void OnClicked() {
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are cleared only after the dialog is closed. A second unbind throws, as
        // ResponsePopup_ViewBinding shows.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        unbinder.unbind();
    }
}
