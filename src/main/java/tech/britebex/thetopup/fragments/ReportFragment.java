/*
 * Collects report criteria and fetches the report. Date pickers fill fromDate and toDate, a
 * spinner maps All, Success or Failure to a status filter, and a checkbox records whether a
 * download is wanted. On submit it asks the server for the DTH report when that radio button is
 * checked, ignoring the dates, and otherwise for a date-range search. Results come back on the
 * main thread and, if not empty, are sent as a local ACTION_PACKAGE broadcast together with the
 * download flag and the date range. Pending requests live in one CompositeDisposable, which is
 * cleared when the view is destroyed.
 */
package tech.britebex.thetopup.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.model.TwoArray;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.AllCirclePojo;
import tech.britebex.thetopup.network.model.AllOperatorInfoPojo;
import tech.britebex.thetopup.network.model.DTHReportPojo;
import tech.britebex.thetopup.network.model.SearchPojo;
import tech.britebex.thetopup.utils.Utils;

public class ReportFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The dd-MM-yyyy pattern is used both for the text shown in the date fields and for the dates
     * sent to the server. Locale.US keeps the digits Western whatever the device locale is.
     */
    private SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    private String fromDate;
    private String toDate;
    @BindView(R.id.typeSlector)
    Spinner mTypeSelector;
    @BindView(R.id.DTHradioButton)
    RadioButton DTHRadioButton;
    private String mParam1;
    private String mParam2;
    private CompositeDisposable disposable = new CompositeDisposable();
    private Unbinder unbinder;
    /**
     * Sent with each result as the DATE extra: it is empty for a DTH report, and otherwise holds
     * fromDate and toDate joined by an underscore.
     */
    private String fromTo = "";
    private TextView actionTitle;
    private ApiSocket mApiSocket;
    /**
     * Mirrors the download checkbox and is read when a result is broadcast.
     */
    private boolean downloadRequired = false;
    /**
     * Status filter for the search: "1" for Success, "0" for Failure, and null when All is picked.
     * It starts as null.
     */
    private String status;
    private SearchPojo pojo;
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10;
    private List<AllOperatorInfoPojo> mAllOperators;
    private List<AllCirclePojo> mAllCircles;
    private boolean v_check = false;
    /**
     * Spinner entries in position order; onItemSelected relies on this order to choose the status.
     */
    private String[] details = new String[]{"All", "Success", "Failure"};
    private TwoArray<List<AllOperatorInfoPojo>, List<AllCirclePojo>> operatorsAndCircles = null;

    public ReportFragment() {
        // Required empty public constructor
    }

    public static ReportFragment newInstance(TwoArray<List<AllOperatorInfoPojo>, List<AllCirclePojo>> operatorsAndCircles) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putSerializable(Constants.OPERATORS_AND_CIRCLES, operatorsAndCircles);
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
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        mApiSocket = Utils.getInstance().getApiSocket(getActivity());
        // The title view belongs to the host activity's layout rather than this fragment's, so it
        // is looked up through the activity.
        actionTitle = getActivity().findViewById(R.id.actionTiltle);
        actionTitle.setText("Report");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,details);
        mTypeSelector.setAdapter(adapter);
        return view;
    }

    /**
     * Both kinds of request share this handler, which also hides the progress dialog that onSubmit
     * showed.
     */
    public void onError(Throwable e) {
        Utils.getInstance().showSnackBar(getActivity(), "Something went wrong please try again later");
        Log.e(Constants.ERROR, "TopUpFrag", e);
        Utils.getInstance().hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before unbinding, so their handlers never touch views
        // that have been nulled; clear() lets a view made again send new ones.
        disposable.clear();
        unbinder.unbind();
    }

    @OnClick({R.id.fromDateTextView, R.id.toDateTextView})
    public void OnClicked(TextView view) {
        // mCalendar only seeds the picker with today's date, while setCalendar receives the picked
        // date so that it can be formatted.
        Calendar mCalendar = Calendar.getInstance();
        Calendar setCalendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.AppTheme_DialogStyle, (view1, year, month, dayOfMonth) ->

        {
            // The picker's month is zero-based like Calendar's, so it is passed on unchanged.
            // Picking day 5 of March gives month 2, which is formatted as 05-03- followed by the
            // year.
            setCalendar.set(year, month, dayOfMonth);
            view.setText(formater.format(setCalendar.getTime()));
            // One handler serves both date fields, and the clicked view's id decides which date is
            // stored.
            switch (view.getId()) {

                case R.id.fromDateTextView:
                    fromDate = formater.format(setCalendar.getTime());
                    break;
                case R.id.toDateTextView:
                    toDate = formater.format(setCalendar.getTime());
                    break;
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE));
        dialog.show();
    }

    @OnCheckedChanged({R.id.downloadCheck})
    public void OnChecked(CheckBox checkbox, boolean checked) {
        if(checkbox.getId() == R.id.downloadCheck) {
            downloadRequired = checked;
        }
    }

    @OnItemSelected(R.id.typeSlector)
    public void onItemSelected(Spinner spinner, int position) {
        // Example: choosing Failure gives position 2 and status "0", while choosing All gives
        // position 0 and falls to the default, which clears the filter.
        switch (position) {
            case 1:
                status = "1";
                break;
            case 2:
                status = "0";
                break;
            default:
                status = null;
        }
    }

    @OnClick(R.id.button_view_report)
    public void onSubmit() {
        // The DTH report takes no dates, so it is fetched even when the date fields are unset.
        if (DTHRadioButton.isChecked()) {
            fromTo = "";
            disposable.add(mApiSocket.getDTHReport()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onResultReceived, this::onError));
            // The progress dialog is shown after subscribing, and either the result handler or
            // onError hides it.
            Utils.getInstance().showProgress(getChildFragmentManager());
        } else if (fromDate != null && toDate != null) {
            // Example: a range picked as 01-02-yyyy to 28-02-yyyy gives fromTo
            // "01-02-yyyy_28-02-yyyy".
            fromTo = fromDate + "_" + toDate;
            disposable.add(mApiSocket.getSearchResults(fromDate, toDate, status)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onResultReceived, this::onError));
            Utils.getInstance().showProgress(getChildFragmentManager());
        } else {
            Utils.getInstance().showSnackBar(getActivity(), "Please set the date fields");
        }
    }

    /**
     * The method reference in the DTH branch resolves to this overload through its element type.
     * An empty list shows a message instead of being broadcast.
     */
    private void onResultReceived(ArrayList<DTHReportPojo> pojo) {
        Utils.getInstance().hideProgress();
        if (pojo.size() != 0) {
            Intent intent = new Intent(Constants.ACTION_PACKAGE);
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
            intent.putExtra(Constants.DTH_REPORT, pojo);
            intent.putExtra(Constants.REQUIRED_DOWNLOAD, downloadRequired);
            intent.putExtra(Constants.DATE, fromTo);
            manager.sendBroadcast(intent);
        } else {
            Utils.getInstance().showSnackBar(getActivity(), "No reports found");
        }
    }

    /**
     * Handles getSearchResults. Besides broadcasting, it keeps the latest non-empty result in
     * pojo.
     */
    private void onResultReceived(SearchPojo pojo) {
        Utils.getInstance().hideProgress();
        if (!pojo.getSearchResults().isEmpty()) {
            Intent intent = new Intent(Constants.ACTION_PACKAGE);
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
            intent.putExtra(Constants.VIEW_REPORT, pojo);
            intent.putExtra(Constants.REQUIRED_DOWNLOAD, downloadRequired);
            intent.putExtra(Constants.DATE, fromTo);
            manager.sendBroadcast(intent);
            this.pojo = pojo;
        } else {
            Utils.getInstance().showSnackBar(getActivity(), "No reports found");
        }
    }
}
