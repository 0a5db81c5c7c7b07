/*
 * Central holder of shared constants: server host roots, relative endpoint paths built on a common
 * "api/" prefix, string keys, status codes, request codes and action names. Nearly every member is
 * a static final field, so callers read them directly without an instance. The singleton accessor
 * returns an object that holds no state of its own. ResponsePopup uses the STATUS, MESSAGE,
 * SUCCESS, ERROR and NO_BALANCE values to pick what its popup shows.
 */
package tech.britebex.thetopup.global;

public class Constants {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final Constants ourInstance = new Constants();

    /**
     * Both roots end with '/', so the relative endpoint paths below carry no leading slash. For
     * example, BASE_URL + SIGN_IN gives this host followed by api/login.
     */
    public static final String BASE_URL = "https://app.rechargehub.example/";
    public static final String BASE_URL2 = "https://services.rechargehub.example/";
    /**
     * These are boxed Integers with values outside the -128..127 cache, so compare them with
     * equals or unbox them; == between two separately boxed 200s may be false.
     */
    public static final Integer STATUS_HTTP_OK = 200;
    public static final Integer STATUS_HTTP_NOT_ACCEPTABLE = 406;
    /**
     * The string concatenations that use this prefix are constant expressions, so each endpoint is
     * fixed when the class is compiled.
     */
    private static final String API = "api/";
    public static final String SIGN_IN = API + "login";
    /**
     * The trailing space lets a token be appended directly, giving "Bearer " followed by the
     * token.
     */
    public static final String HEADER_VAL = "Bearer ";
    public static final String AUTHORIZATION = "Authorization";
    public static final String PASSWORD = "Password";
    public static final String USERNAME = "Username";
    public static final String TOKEN = "token";
    public static final String STATUS = "status";
    /**
     * This is the string "1", not an int, so it matches only string comparisons.
     */
    public static final String STATUS_ONE = "1";
    public static final String ACCOUNT = "@demoretail";
    public static final String PLANS = "plans";
    public static final String MOBILE = "mobile";
    public static final String AMOUNT = "amount";
    public static final String CIRCLE = "circle";
    public static final String OPERATOR = "operator";
    public static final String DATE = "date";
    public static final String CIRCLE_CODE = "circle_code";
    public static final String OPERATOR_CODE = "operator_code";
    public static final String DTH_PLAN = "dth_data";
    public static final String REPORT = "report";
    /**
     * Unlike the api paths, this is already absolute because it starts from BASE_URL, and it ends
     * with '/'.
     */
    public static final String GET_IMAGE = BASE_URL + "img/avatars/";
    public static final String ACTION_PACKAGE = "package";
    public static final String IS_DTH = "is_dth";
    public static final String ACTIVITY_NAME = "activity_name";
    public static final String BSNL = "BSNL";

    public static final int CONNECTION_TIMEOUT = 60;
    public static final int READ_TIMEOUT = 60;
    public static final String LOGIN = "login";
    public static final String PASSWORD_CHANGED = "password_changed";
    public static final String MESSAGE = "message";
    public static final String REQUIRED_DOWNLOAD = "download_required";
    public static final String FAILED = "failed";
    /**
     * SUCCESS and ERROR serve as case labels in ResponsePopup's switch, which is legal only
     * because they are compile-time constant strings.
     */
    public static final String ERROR = "activity_error";

    public static final int RECHARGE_INTERVAL = 15;
    public static final String OPERATORS_AND_CIRCLES = "operators_and_circles";
    public static final String WALLET_BALANCE = "wallet_balance";
    public static final String COUNTRY_INDIA_CODE = "91";
    public static final String INDIAN_RUPEE_SYMBOL = "₹";


    // sign in
    public static final int ALLOWED_USER = 6;

    // offers
    public static final String OFFERS = API + "get-offers-category";
    public static final String OFFER_CATEGORY_ITEM = "offer_category_item";

    // balance
    public static final String GET_WALLET_BALANCE = API + "get-user-balance";

    // topup
    public static final String OPERATORS_ALL = API + "get_all_operators";
    public static final String GET_ALL_CIRCLE = API + "get_all_circles";
    public static final String RECHARGE = API + "recharge";
    public static final String REDUNDANCY_CHECK = API + "check_transaction_status";
    public static final String OPERATOR_INFO = API + "operator_info";

    // dth
    public static final String DTH_DATA = "dth_data";
    public static final String DTH_OFFER = "dth_offer";
    public static final String DTH_OFFERS = API + "dth-offers";
    public static final String DTH_RECHARGE = API + "dth-recharge";
    public static final String DTH_REPORT = API + "dth-transactions";
    public static final String DTH_OPERATORS = API + "dth-operators";

    // payments
    public static final String ADD_PAYMENT = API + "add_payment";

    public static final String OPERATOR_NAME = "operator_name";
    public static final String SERVICE_TYPE = "1";
    public static final String SEARCH = API + "search";


    // download app
    public static final int PERMISSIONS_REQUEST_INSTALL_SHORTCUT = 9;
    /**
     * These two request codes must stay distinct so permission results can be told apart.
     */
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10;


    // common

    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_DTH = 1;

    public static final String VERSION = "1.0";


    public static final String POSITION_PARAM = "position";
    /**
     * The prefix is spelled out here instead of using API, but it has the same value, "api/".
     */
    public static final String WALLET = "api/wallet_details";
    public static final String USER_DETAILS = API + "user_details";
    public static final String FILE_NAME = "file_name";
    public static final String VIEW_REPORT = API + "view_report";


    /**
     * ResponsePopup compares the message argument against this exact string to show its
     * low-balance text in place of the raw message.
     */
    public static final String NO_BALANCE = "NO_BAL";
    public static final String SUCCESS = "success";
    public static final String USER_AND_REPORTS = "users_and_report";
    public static final String CHANGE_PASSWORD = API + "change-password";
    public static final String PAYMENTS = API + "view_payment";
    public static final int WALLET_BALANCE_INT = 0;

    // network broadcast intent
    public static final String ACTION_NETWORK_CONNECTIVITY = "tech.britebex.thetopup.NetworkMonitor";


    public static final String ACTION_PDFGEN = "pdf_generated";
    public static final String ACTION_TOPUP = "mobile_topup";
    public static final String ACTION_DTH = "pdf_generated";
    public static final String ACTION_SETTINGS = "settings";
    public static final String ACTION_REPORT = "report";
    public static final String ACTION_WALLET = "wallet_balance_check";
    public static final String ACTION_TOPUP_DETAIL = "topup_detail";


    /**
     * Returns the same object on every call. Because every other member is static, the instance
     * gives access to nothing extra.
     */
    public static Constants getInstance() {
        return ourInstance;
    }

    private Constants() {
    }
}
