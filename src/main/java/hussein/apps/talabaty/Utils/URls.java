/*
 * Holds the server base addresses and the relative endpoint names that are joined to a base to
 * form request addresses. Every field is public, static and not final, so any caller can read or
 * reassign it at runtime. Both full base addresses end in a slash, and the endpoint names have no
 * leading slash, so simple concatenation yields a well-formed path.
 */
package hussein.apps.talabaty.Utils;

public class URls {
    /**
     * Has no initializer, so it is null until code assigns it; concatenating it while null
     * produces the text "null" in front of the endpoint.
     */
    public static String BASE_URL;
    /**
     * Full addresses for two separate server environments, each ending in the path prefix that
     * endpoint names are appended to.
     */
    public static String PRODUCTION_BASE_URL = "https://production.example/api/";
    public static String TEST_BASE_URL = "https://staging.example/api/";
    public static String SAVED_CARDS_URL = "savedCards";
    public static String USER_CARRIERS = "carriersList";
    public static String USER_REEDEMS = "redeemsList";
    public static String USER_PROMO_CODE = "promoCode";
    public static String USER_REFER_FRIEND_CODE = "getReferralCode";
    /**
     * Ends with an open query parameter, so the amount is appended directly after it; for example,
     * a base plus this name plus 5 gives a path ending in saveNewCard?amount=5.
     */
    public static String SAVE_NEW_CARD = "saveNewCard?amount=";
    public static String BOX_DATES_APPONTMENTS = "availableAppointments";
    public static String RESERVE_BOX_APPOINTMENT = "reserveAppointment";
    public static String CREDIT_CARD_PAYMENT_URL = "transaction";
    public static String USER_ORDERS_URL = "userOrders";
    public static String GET_PRODUCTS_BY_SEARCH = "search";
    public static String GET_PROFILES_URL = "getUserProfiles";
    public static String DELETE_PROFILE_URL = "deleteProfile";
    public static String RESTORE_PROFILE_URL = "restoreProfile";
    public static String SWITCH_PROFILE_URL = "switchProfile";
    public static String GET_AREAS_URL = "getCoveredAreas";
    public static String ADD_PROFILE_URL = "addUserProfile";
    public static String REGISTER_URL = "register";
    public static String LOGIN_URL = "login";
    public static String LOGOUT_URL = "logout";
    public static String CHANGE_PASSWORD_URL = "changePassword";
    public static String FORGET_PASSWORD_URL = "forgetPassword";
    public static String MOBILE_VERIFICATION = "mobileVerification";
    public static String UPDATE_PROFILE_DETAILS_URL = "updateUserProfile";
    public static String WALLET_URL = "wallet";
    public static String WALLET_DAY_DETAILS_URL = "walletDayDetails";
    public static String MONTHLY_WALLET_URL = "monthlyWallet";
    public static String MONTHLY_WALLET_DAYS_URL = "monthWalletBalance";
    public static String CATEGORIES = "categories";
    public static String EXPLORE = "explore";
    public static String SHOW_CATEGORY = "showCategory";
    public static String SHOW_OFFER = "showOfferCategory";
    public static String USER_GET_CATEGORY_TYPE = "categoryType";
    public static String RENEW_USER_SUBSCRIPTION = "bundleRenew";
    public static String PRODUCT_DETAILS = "productDetails";
    /**
     * Same value as CATEGORY_PRODUCTS further down, so both constants reach the same endpoint.
     */
    public static String PRODUCTS = "categoryProducts";
    public static String GET_PRODUCT_BY_BARCODE = "productBarcode";
    public static String CHECK_PRODUCT_IN_USER_ORDERS = "checkProduct";
    public static String NOTIFY_ME = "notAvailableProductNotify";
    public static String CREATE_ORDER_URL = "createOrder";
    public static String UPDATE_SCHEDULE_URL = "updateSchedule";
    public static String CATEGORY_PRODUCTS = "categoryProducts";
    public static String USER_SCHEDULE_URL = "schedule";
    public static String HOLIDAYS_URL = "holidays";
    public static String ADD_HOLIDAY_URL = "addHoliday";
    public static String DELETE_HOLIDAY_URL = "deleteHoliday";
    public static String TOMORROW_ORDERS = "tomorrowOrders";
    public static String LATEST_PAYMENTS_URL = "recentPayments";
    public static String BOX_PAYMENT_URL = "boxPayment";
    public static String OFFERS_URL = "offers";
    public static String NOTIFICATIONS_URL = "notifications";
    /**
     * In-app and push notifications are marked as opened through two different endpoints, and
     * marking all in-app notifications as viewed uses a third.
     */
    public static String OPEN_APP_NOTIFICATION = "markInAppNotificationAsOpened";
    public static String OPEN_PUSH_NOTIFICATION = "markPushNotificationAsOpened";
    public static String DELETE_ORDER_URL = "deleteOrder";
    public static String WHATSAPP_URL = "getWhatsApp";
    public static String DELETE_CREDIT_CARD_URL = "deleteCard";
    public static String SEND_FEEDBACK_URL = "feedback";
    public static String ADD_NEW_CARD = "addNewCard";
    public static String ADD_NEW_RATING = "saveRating";
    public static String CALL_RATING_DETAILS = "callRating";
    public static String CAMPAIGN_TRACKING = "campaignTracking";
    public static String MARK_NOTIFICATIONS_AS_VIEWED = "markInAppNotificationsAsViewed";
    public static String RATING_DETAILS = "ratingDetails";
    /**
     * Unlike most names here, this constant has no underscores, but it is used the same way as the
     * others.
     */
    public static String CREATEUSERFAVORITES = "createUserFavorites";
    public static String USER_FAVORITES_PRODUCTS = "userFavorites";
    public static String APP_LOGS = "appLogs";
    public static String USER_LOGS = "userActions";
    public static String BOX_PAYMENT_AMOUNTS = "boxPaymentAmounts";
    public static String UPDATE_USER_LANGUAGE = "updateUserLanguage";
    public static String UPDATE_ALLOW_NOTIFICATIONS_STATUS = "updateAllowNotificationStatus";
    public static String USER_SUBSCRIPTION = "userSubscription";
    public static String USER_VALIDATE_CODE = "checkCodeIsValid";
    /**
     * Names a server-side call that opens a payment session, separate from the card transaction
     * and saved-card endpoints above.
     */
    public static String CREATE_PAYMENT_SESSION = "createPaymentSession";


}
