/*
 * Mobile top-up screen: the user enters a number and an amount, picks a state (circle) and an
 * operator from two spinners, and submits a recharge. The operator and circle lists come from the
 * arguments or, when those are absent, from two zipped API calls; a prompt entry is placed at
 * position 0 of each list. Submitting first checks for a recent recharge to the same number, then
 * calls makeRecharge, shows a ResponsePopup, starts a balance check and clears the form. Typing a
 * 10-digit number looks up its operator and circle to preselect the spinners. Every request goes
 * into one CompositeDisposable, which onDetach clears.
 */
package tech.britebex.thetopup.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.activity.OffersActivity;
import tech.britebex.thetopup.eventer.SettingsChanged;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.model.TwoArray;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.errormodel.RechargeLowBalPojo;
import tech.britebex.thetopup.network.model.AllCirclePojo;
import tech.britebex.thetopup.network.model.AllOperatorInfoPojo;
import tech.britebex.thetopup.network.model.OperatorInfoPojo;
import tech.britebex.thetopup.network.model.RechargePojo;
import tech.britebex.thetopup.network.model.RedundancyChecker;
import tech.britebex.thetopup.popup.ResponsePopup;
import tech.britebex.thetopup.utils.Utils;
import tech.britebex.thetopup.work.WorkerService;

public class TopUpFragment extends Fragment {


    /**
     * These lists are the spinners' adapter data, prompt at index 0, so a spinner position indexes
     * them directly in onItemSelected and onOperatorFound.
     */
    private List<AllCirclePojo> mAllCircles;
    private List<AllOperatorInfoPojo> mAllOperators;

    /*
     * Declaration of views
     * */

    //Edit text
    @BindView(R.id.mobileNumberEditText)
    AppCompatEditText mobileNumber;

    @BindView(R.id.amountEditText)
    AppCompatEditText amountTyped;

    //Spinners
    @BindView(R.id.countrySelector)
    Spinner mStateSelector;

    @BindView(R.id.operatorSelector)
    Spinner mOperatorSelector;

    //Radio button
    @BindView(R.id.topup)
    RadioButton topupRadio;

    @BindView(R.id.postPaidRadioButton)
    RadioButton postPaidRadio;

    @BindView(R.id.specialRcg)
    RadioButton splrcgRadio;

    @BindView(R.id.offers)
    TextView mOfferTextView;

    //underlying Panel
    @BindView(R.id.radioGroup2)
    RadioGroup bsnlbox;

    //View action bar
    private TextView actionTitle;

    //Troubles and Supports
    FragmentManager manager;
    private Unbinder unbinder;
    CompositeDisposable disposable=new CompositeDisposable();

    ApiSocket mApiSocket;
    /**
     * Set from the spinner selections; submitting, and showing the offers link, both need the two
     * codes to be non-null.
     */
    private String mCircleCode=null;
    private String mOperatorCode=null;
    /**
     * First holds the operators and second the circles, both for newInstance and for the zip
     * result.
     */
    private TwoArray<List<AllOperatorInfoPojo>,List<AllCirclePojo>> operatorsAndCircles=null;
    private String mWalletBalance=null;
    private SettingsChanged mWalletListener=null;
    private String mOperatorName="";
    /**
     * Captured at submit, so the recharge and its success message use the submitted values even if
     * the fields change while the redundancy check runs.
     */
    private String mobile,amount;
    private RechargeLowBalPojo rechargeLowBalPojo;
    private int mSpinnerSelectionStatus=0;
    /**
     * The operator code sent when the operator is BSNL. The topup radio switches it between
     * Constants.BSNL and "BSV".
     */
    private String mBsnlOperator=Constants.BSNL;

    View lineOne,lineTwo;

    /**
     * The lists travel as a Serializable argument; passing null makes onCreateView fetch them from
     * the API instead.
     */
    public static TopUpFragment newInstance(TwoArray<List<AllOperatorInfoPojo>, List<AllCirclePojo>> twoArray) {
        TopUpFragment fragment = new TopUpFragment();
        Bundle args = new Bundle();
        args.putSerializable(Constants.OPERATORS_AND_CIRCLES, twoArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_recharge, container, false);
        unbinder=ButterKnife.bind(this,view);

        // The activity's fragment manager, used to show ResponsePopup.
        manager = getActivity().getSupportFragmentManager();
        // The title view is looked up in the activity's layout, not in this fragment's layout.
        actionTitle = getActivity().findViewById(R.id.actionTiltle);
        mApiSocket=Utils.getInstance().getApiSocket(getActivity());

        actionTitle.setText("Mobile Topup");

        // The placeholder goes into copies, so a recreated fragment does not find it in its
        // arguments already.
        if (getArguments().getSerializable(Constants.OPERATORS_AND_CIRCLES)!=null){
            operatorsAndCircles = (TwoArray<List<AllOperatorInfoPojo>, List<AllCirclePojo>>) getArguments().getSerializable(Constants.OPERATORS_AND_CIRCLES);

            List<AllOperatorInfoPojo> operators=new ArrayList<>(operatorsAndCircles.getFirstPojo());
            List<AllCirclePojo> circles=new ArrayList<>(operatorsAndCircles.getSecondPojo());

            operators.add(0,new AllOperatorInfoPojo(getString(R.string.operator_select)));
            circles.add(0,new AllCirclePojo(getString(R.string.state_select)));
            mAllOperators=operators;mAllCircles=circles;

            fillUpSpinners();
        }else {
            // zip emits only once both lists have arrived and pairs them as TwoArray(operators,
            // circles); a failure of either goes to onError. The progress shown below stays until
            // onResultReceived or onError hides it.
            disposable.add(Observable.zip(mApiSocket.getAllOperators(), mApiSocket.getAllCircles(), TwoArray::new)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onResultReceived, this::onError));

            Utils.getInstance().showProgress(getChildFragmentManager());
        }

        postPaidRadio.setEnabled(false);

        return view;
    }

    /**
     * Puts the prompt entries at index 0 of the received lists themselves, without copying them,
     * and then fills the spinners.
     */
    private void onResultReceived(TwoArray<List<AllOperatorInfoPojo>,List<AllCirclePojo>> pojo){

        operatorsAndCircles=pojo;
        List<AllOperatorInfoPojo> operators=operatorsAndCircles.getFirstPojo();
        AllOperatorInfoPojo operatorInfoPojo=new AllOperatorInfoPojo(getString(R.string.operator_select));
        AllCirclePojo circlePojo=new AllCirclePojo(getString(R.string.state_select));
        if (mAllCircles==null || mAllCircles.get(0)!=circlePojo)
            operators.add(0,operatorInfoPojo);

        List<AllCirclePojo> circles=operatorsAndCircles.getSecondPojo();


        if (mAllOperators==null || mAllOperators.get(0)!=operatorInfoPojo)
            circles.add(0,circlePojo);

        mAllCircles=circles;
        mAllOperators=operators;

        fillUpSpinners();

        Utils.getInstance().hideProgress();
    }

    /**
     * Checks run in order: both codes selected, then a non-empty number (shake only), then a
     * non-empty amount (snackbar and shake). The duplicate check runs before any money is charged.
     */
    @OnClick(R.id.submitButton)
    public void onClicked(Button button){

        Animation shake= AnimationUtils.loadAnimation(getActivity(),R.anim.shake);

        if (mOperatorCode!=null && mCircleCode!=null) {
            if (!TextUtils.isEmpty(mobileNumber.getText().toString())) {
                if (!TextUtils.isEmpty(amountTyped.getText())) {

                    mobile=mobileNumber.getText().toString();
                    amount=amountTyped.getText().toString();

                    /*
                    * From here we going to start the business logic
                    * */
                    disposable.add( mApiSocket
                            .getRedundancyCheck(mobileNumber.getText().toString())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onRedundancyChecked,this::onError));

                    Utils.getInstance().showProgress(getChildFragmentManager());

                }else {
                    Utils.getInstance().showSnackBar(getActivity(),getString(R.string.field_empty_discourage));
                    amountTyped.startAnimation(shake);
                }
            }else {
                mobileNumber.startAnimation(shake);
            }
        }else {
            Utils.getInstance().showSnackBar(getActivity(),"Select state and operator");
        }
    }

    private void onRedundancyChecked(RedundancyChecker pojo){

        // A positive value from minutesLeft means a recent recharge to this number, and
        // the user is warned instead of charged again.
        if (pojo.getLastTransaction()!=null && minutesLeft(pojo.getLastTransaction()) >0){
            Utils.getInstance().showSnackBar(getActivity(),String.format(Locale.getDefault(),getString(R.string.recharge_redundancy),
                    minutesLeft(pojo.getLastTransaction())));
            Utils.getInstance().hideProgress();
        }else {
            // For BSNL, mBsnlOperator is sent instead of the spinner's code, so the topup or
            // special choice decides the code. The progress opened in onClicked stays until
            // onRechargeResponse or onError hides it.
            if (mOperatorCode.equals(Constants.BSNL)) {
                disposable.add(mApiSocket
                        .makeRecharge(amount, mBsnlOperator, mobile,mCircleCode)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRechargeResponse, this::onError));
            }else {
                disposable.add(mApiSocket
                        .makeRecharge(amount, mOperatorCode, mobile,mCircleCode)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRechargeResponse, this::onError));
            }
        }
    }



    @OnClick(R.id.offers)
    public void OnClicked(){

        Intent offersIntent=new Intent(getActivity(), OffersActivity.class);
        offersIntent.putExtra(Constants.CIRCLE_CODE,mCircleCode);
        offersIntent.putExtra(Constants.OPERATOR_CODE,mOperatorCode);
        offersIntent.putExtra(Constants.OPERATOR,mOperatorName);
        startActivityForResult(offersIntent, 8);
    }

    /**
     * Status 1 is success and 999 a refunded failure. Any other status shows the server's error
     * message, or a generic one if none is given. In every case a balance check starts, the
     * progress closes and the form is cleared.
     */
    private void onRechargeResponse(RechargePojo pojo){

        if (pojo.getStatus()==1){
            ResponsePopup.newInstance(Constants.SUCCESS,"Congratulations! Your number has been recharged with \u20B9 "+ amount+" from top up",manager);
        }
        else if (pojo.getStatus()==999){
            ResponsePopup.newInstance(Constants.ERROR,"Sorry, your recharge is failed, And your amount has been refunded!!",manager);
        }
        else {
            if (pojo.getErrorMessage()==null)
                ResponsePopup.newInstance(Constants.ERROR,"Something went wrong please try again later",manager);
            else
                ResponsePopup.newInstance(Constants.ERROR,pojo.getErrorMessage(),manager);
        }

        WorkerService.startActionCheckBalance(getActivity());

        Utils.getInstance().hideProgress();

        clearAll();
    }


    /**
     * After a network error the form is kept so the user can retry; any other error shows a popup
     * and clears the form. The progress is hidden in both cases.
     */
    public void onError(Throwable error){

        Log.e(Constants.ERROR,error.toString());

        if (error instanceof NoNetWorkException){
            Utils.getInstance().showSnackBar(getActivity(),"No internet connection please try again");
        }else {
            ResponsePopup.newInstance(Constants.ERROR, "Something went wrong please try after sometime", manager);
            clearAll();
        }

        Utils.getInstance().hideProgress();
    }

    @OnItemSelected({R.id.countrySelector,R.id.operatorSelector})
    public void onItemSelected(Spinner spinner,int position){

        switch (spinner.getId()) {
            case R.id.countrySelector:
                mCircleCode=mAllCircles.get(position).getCode();
                break;
            case R.id.operatorSelector:
                mOperatorCode=mAllOperators.get(position).getOperatorCode();

                mOperatorName=mAllOperators.get(position).getOperatorName();

                if (mOperatorCode!=null && mOperatorCode.equals(Constants.BSNL))
                    bsnlbox.setVisibility(View.VISIBLE);
                else
                    bsnlbox.setVisibility(View.GONE);

                break;
        }

        if (mCircleCode!=null && mOperatorCode!=null) {
            mOfferTextView.setVisibility(View.VISIBLE);
            mOfferTextView.bringToFront();
        }else
            mOfferTextView.setVisibility(View.GONE);

    }



    /**
     * The adapters wrap mAllCircles and mAllOperators directly, so both lists must be set before
     * this is called.
     */
    public void fillUpSpinners() {

        ArrayAdapter<AllCirclePojo> circlePojoArrayAdapter=new ArrayAdapter<>(getActivity(),R.layout.spinner_item, mAllCircles);
        ArrayAdapter<AllOperatorInfoPojo> operatorInfoPojoArrayAdapter=new ArrayAdapter<AllOperatorInfoPojo>(getActivity(),R.layout.spinner_item, mAllOperators);

        mStateSelector.setAdapter(circlePojoArrayAdapter);
        mOperatorSelector.setAdapter(operatorInfoPojoArrayAdapter);

    }

    @OnTextChanged(value = R.id.mobileNumber,callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence number,int start,int before,int count){
        if (number.length()==10) {
            disposable.add(mApiSocket
                    .getOperatorInfo(Constants.COUNTRY_INDIA_CODE,number.toString())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onOperatorFound, (Throwable e) -> onErrorOperator(e)));

            disposable.add( mApiSocket
                    .getRedundancyCheck(number.toString())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onResultReceived,this::onError));

            Utils.getInstance().showProgress(getChildFragmentManager());
        }
    }

    /**
     * If the lookup fails for a reason other than the network, the amount is cleared and both
     * spinners return to their prompt so the user can choose by hand.
     */
    private void onErrorOperator(Throwable error){
        Utils.getInstance().hideProgress();
        if (error instanceof NoNetWorkException){
                Utils.getInstance().showSnackBar(getActivity(),"No internet connection please try again");
        }else {
            amountTyped.setText("");
            mOperatorSelector.setSelection(0);
            mStateSelector.setSelection(0);

            Utils.getInstance().showSnackBar(getActivity(), "Please select state and operator manually");
        }
    }

    /**
     * Only warns the user. The progress opened in onTextChanged is closed by the operator lookup's
     * callbacks.
     */
    private void onResultReceived(RedundancyChecker pojo){

        if (pojo.getLastTransaction()!=null && minutesLeft(pojo.getLastTransaction()) >0){
            Utils.getInstance().showSnackBar(getActivity(),String.format(Locale.getDefault(),getString(R.string.recharge_redundancy),
                    minutesLeft(pojo.getLastTransaction())));
        }
    }

    /**
     * Both loops start at 1 to skip the prompt. If several entries match, the last one is
     * selected, and with no match the selection stays as it is. The selection change then updates
     * the codes through onItemSelected.
     */
    private void onOperatorFound(OperatorInfoPojo pojo){

            for (int i=1;i<mAllCircles.size();i++){
                if (mAllCircles.get(i).getCode().equals(pojo.getCircleCode()))
                    mStateSelector.setSelection(i,true);
            }
            for (int i=1;i<mAllOperators.size();i++){
                if (mAllOperators.get(i).getOperatorCode().equals(pojo.getOpcode()))
                    mOperatorSelector.setSelection(i,true);
            }

        Utils.getInstance().hideProgress();
    }

    @OnCheckedChanged(R.id.topup)
    public void OnChecked(RadioButton button,boolean status){

       // Topup turning unchecked means Special has been chosen.
       if (!status)
           mBsnlOperator="BSV";
       else
           mBsnlOperator=Constants.BSNL;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SettingsChanged) {
            mWalletListener = (SettingsChanged) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SettingsChanged");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWalletListener=null;
        // Clearing cancels all pending requests and leaves the container usable, should this
        // instance be attached again.
        disposable.clear();
        // Unbinding sets the bound views to null, so view callbacks must not run after this.
        unbinder.unbind();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(Constants.MOBILE,mobileNumber.getText().toString());
        outState.putString(Constants.AMOUNT,amountTyped.getText().toString());

        outState.putInt(Constants.OPERATOR,mOperatorSelector.getSelectedItemPosition());
        outState.putInt(Constants.CIRCLE,mStateSelector.getSelectedItemPosition());

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Each value is restored only if it was saved; a missing position key leaves that spinner
        // as it is.
        if (savedInstanceState!=null) {
            if (savedInstanceState.getString(Constants.MOBILE) != null)
                mobileNumber.setText(savedInstanceState.getString(Constants.MOBILE));

            if (savedInstanceState.getString(Constants.AMOUNT) != null)
                amountTyped.setText(savedInstanceState.getString(Constants.AMOUNT));

            if (savedInstanceState.containsKey(Constants.OPERATOR))
                mOperatorSelector.setSelection(savedInstanceState.getInt(Constants.OPERATOR, 0));

            if (savedInstanceState.containsKey(Constants.CIRCLE))
                mStateSelector.setSelection(savedInstanceState.getInt(Constants.CIRCLE, 0));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 8:
                // Request code 8 comes from the offers link. Null data leaves the amount
                // untouched.
                if (data!=null){
                    amountTyped.setText(data.getStringExtra(Constants.AMOUNT));
                }
                break;
        }
    }

    /**
     * Resets both fields and returns both spinners to the prompt at index 0.
     */
    public void clearAll(){
        mobileNumber.setText("");
        amountTyped.setText("");
        mOperatorSelector.setSelection(0);
        mStateSelector.setSelection(0);

    }

    /**
     * Returns RECHARGE_INTERVAL minus the value; for a last transaction of 10 this gives 5, and any
     * value of RECHARGE_INTERVAL or more gives 0 or less, so no warning.
     */
    public int minutesLeft(int value){
        return Constants.RECHARGE_INTERVAL-value;
    }
}
