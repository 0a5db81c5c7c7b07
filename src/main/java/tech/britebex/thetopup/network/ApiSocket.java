/*
 * Declares the recharge server's endpoints for Retrofit with RxJava return types; each method
 * gives an Observable that emits the parsed body or an error. Paths and most field keys come from
 * Constants, so the same names also serve as intent extras elsewhere, as in OffersActivity.
 * Methods marked FormUrlEncoded send their Field arguments as a form body, while GET methods put
 * Query arguments in the URL. Callers here subscribe on a new thread and observe on the main
 * thread.
 */
package tech.britebex.thetopup.network;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.errormodel.StatusMessagePojo;
import tech.britebex.thetopup.network.model.AddedPaymentsPojo;
import tech.britebex.thetopup.network.model.AllCirclePojo;
import tech.britebex.thetopup.network.model.AllOperatorInfoPojo;
import tech.britebex.thetopup.network.model.BalancePojo;
import tech.britebex.thetopup.network.model.DTHOpertatorPojo;
import tech.britebex.thetopup.network.model.DTHPlan;
import tech.britebex.thetopup.network.model.DTHRechargePojo;
import tech.britebex.thetopup.network.model.DTHReportPojo;
import tech.britebex.thetopup.network.model.LoginPojo;
import tech.britebex.thetopup.network.model.OfferParentModel;
import tech.britebex.thetopup.network.model.OperatorInfoPojo;
import tech.britebex.thetopup.network.model.PasswordManagementPojo;
import tech.britebex.thetopup.network.model.RechargePojo;
import tech.britebex.thetopup.network.model.RedundancyChecker;
import tech.britebex.thetopup.network.model.ReportPojo;
import tech.britebex.thetopup.network.model.SearchPojo;
import tech.britebex.thetopup.network.model.UserPojo;
import tech.britebex.thetopup.network.model.WalletPojo;

/**
 * The recharge API; every call but signIn carries the stored token (see Utils.getApiSocket).
 */
public interface ApiSocket {
    /**
     * Posts the username and password as a form; LoginActivity decides the outcome from the
     * answer's status and role.
     */
    @FormUrlEncoded
    @POST(Constants.SIGN_IN)
    Observable<LoginPojo> signIn(@Field("username") String username, @Field("password") String password);

    @GET(Constants.GET_WALLET_BALANCE)
    Observable<BalancePojo> getBalance();

    @GET(Constants.OPERATORS_ALL)
    Observable<List<AllOperatorInfoPojo>> getAllOperators();

    @GET(Constants.GET_ALL_CIRCLE)
    Observable<List<AllCirclePojo>> getAllCircles();

    @GET(Constants.USER_DETAILS)
    Observable<UserPojo> getUserDetails();

    @GET(Constants.VIEW_REPORT)
    Observable<ReportPojo> getReport();

    /**
     * Posts only the mobile number.
     */
    @FormUrlEncoded
    @POST(Constants.REDUNDANCY_CHECK)
    Observable<RedundancyChecker> getRedundancyCheck(@Field(Constants.MOBILE) String mobile);

    /**
     * Arguments map to form keys by position, so callers must pass amount, operator code, mobile
     * and circle code in that order.
     */
    @FormUrlEncoded
    @POST(Constants.RECHARGE)
    Observable<RechargePojo> makeRecharge(@Field(Constants.AMOUNT) String amount, @Field(Constants.OPERATOR_CODE) String operatorCode,
                                          @Field(Constants.MOBILE) String mobile, @Field(Constants.CIRCLE_CODE) String circleCode);

    /**
     * Both values travel in the query string.
     */
    @GET(Constants.OPERATOR_INFO)
    Observable<OperatorInfoPojo> getOperatorInfo(@Query("country_code") String countryCode, @Query(Constants.MOBILE) String mobile);

    @GET(Constants.DTH_OPERATORS)
    Observable<List<DTHOpertatorPojo>> getDTHOperators();

    /**
     * Sends the operator's name as well as its code, unlike makeRecharge.
     */
    @FormUrlEncoded
    @POST(Constants.DTH_RECHARGE)
    Observable<DTHRechargePojo> makeDTHRecharge(@Field("customer_id") String customerId, @Field(Constants.AMOUNT) String amount,
                                                @Field(Constants.OPERATOR_CODE) String operatorCode, @Field(Constants.OPERATOR_NAME) String operatorName);

    /**
     * Declared as ArrayList rather than List, so callers get that concrete type.
     */
    @GET(Constants.DTH_REPORT)
    Observable<ArrayList<DTHReportPojo>> getDTHReport();

    /**
     * A null status is left out of the form, so the search is not filtered by status.
     */
    @FormUrlEncoded
    @POST(Constants.SEARCH)
    Observable<SearchPojo> getSearchResults(@Field("from_date") String fromDate, @Field("to_date") String toDate,
                                            @Field(Constants.STATUS) String status);

    /**
     * Seven form fields. Retrofit leaves out any field passed as null, so fields that do not apply
     * to a payment can be passed as null.
     */
    @FormUrlEncoded
    @POST(Constants.ADD_PAYMENT)
    Observable<StatusMessagePojo> addPayment(@Field(Constants.DATE) String date, @Field(Constants.AMOUNT) String amount,
                                             @Field("mode") String mode, @Field("collected_from") String collectedFrom,
                                             @Field("bank_name") String bankName, @Field("deposit_id") String depositId,
                                             @Field("reference_number") String referenceNumber);

    /**
     * The new password comes first and the current one second; swapping them at the call site
     * sends each under the other's key.
     */
    @FormUrlEncoded
    @POST(Constants.CHANGE_PASSWORD)
    Observable<PasswordManagementPojo> changePassword(@Field("new_password") String newPassword,
                                                      @Field("current_password") String currentPassword);

    @GET(Constants.PAYMENTS)
    Observable<AddedPaymentsPojo> getPayments();

    @GET(Constants.WALLET)
    Observable<WalletPojo> getWallet();

    /**
     * Retrofit drops a null circle code from the query, so the request then carries only the
     * operator code.
     */
    @GET(Constants.OFFERS)
    Observable<List<OfferParentModel>> getOffers(@Query(Constants.OPERATOR_CODE) String operatorCode,
                                                 @Query(Constants.CIRCLE_CODE) String circleCode);

    /**
     * Takes no circle; OffersActivity calls it when the DTH extra is set.
     */
    @GET(Constants.DTH_OFFERS)
    Observable<List<DTHPlan>> getDTHOffers(@Query(Constants.OPERATOR_CODE) String operatorCode);
}
