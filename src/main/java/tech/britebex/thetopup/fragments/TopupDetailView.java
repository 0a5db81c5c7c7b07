/*
 * Shows the details of one Report. newInstance stores the report, serialized, in the arguments
 * bundle. onCreateView inflates the layout, binds the views through ButterKnife and fills each
 * label from the report. It also has Picasso load the operator logo into the image view. The
 * Unbinder returned by binding is released in onDetach.
 */
package tech.britebex.thetopup.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.model.Report;

public class TopupDetailView extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * These view fields are assigned by TopupDetailView_ViewBinding during ButterKnife.bind and
     * stay null until onCreateView runs.
     */
    ImageView operatorImage;
    TextView mobileNumber;
    TextView circleTextView;
    TextView operatorTextView;
    TextView transactionId;
    TextView dateAndtme;
    TextView statusTextview;
    TextView amount;

    private Unbinder unbinder;
    public TopupDetailView() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param report the report to show.
     * @return A new instance of fragment TopupDetailView.
     */
    public static TopupDetailView newInstance(Report report) {
        TopupDetailView fragment = new TopupDetailView();
        Bundle args = new Bundle();
        // The report is stored under Constants.REPORT, the same key onCreateView reads it back
        // from.
        args.putSerializable(Constants.REPORT,report);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView= inflater.inflate(R.layout.fragment_topup_detail_view, container, false);
        // Binding must come before the setText calls below, because it assigns the view fields
        // they use.
        unbinder= ButterKnife.bind(this,mView);
        // If no report was stored, the views keep whatever the inflated layout gave them.
        if(getArguments().getSerializable(Constants.REPORT)!=null) {
            Report report = (Report) getArguments().getSerializable(Constants.REPORT);
            mobileNumber.setText(String.format("Mobile Number: %s", report.getMobileNo()));
            circleTextView.setText(String.format("Circle: %s", report.getCircle()));
            operatorTextView.setText(String.format("Operator: %s", report.getOperatorName()));
            // %d needs an integral id; for example, an id of 42 shows as "Transaction ID: 42".
            transactionId.setText(String.format("Transaction ID: %d", report.getId()));
            dateAndtme.setText(String.format("Date and Time: %s", report.getDate()));
            // The symbol and the amount are joined with no space, so an amount of 100 shows as
            // "Amount :" followed by the symbol and then 100.
            amount.setText(String.format("Amount :%s%s", Constants.INDIAN_RUPEE_SYMBOL, report.getAmount()));
            // Only a status equal to Constants.STATUS_ONE shows "success"; any other value shows
            // "failed".
            statusTextview.setText(String.format("Status: %s",  report.getStatus().equals(Constants.STATUS_ONE) ? "success" : "failed"));
            // The report's logo path is appended to a fixed base address, and Picasso loads that
            // image into operatorImage.
            Picasso.with(getActivity()).load("http://app.recharge.example/"+report.getOperatorLogo()).into(operatorImage);

        }
        return mView;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the bound view fields back to null; the unbinder is assigned only in onCreateView.
        unbinder.unbind();
    }
}
