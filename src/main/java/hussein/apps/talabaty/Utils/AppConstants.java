/*
 * Collects the app's string keys and three numeric values in one place: screen, view and button
 * names, event names under two prefixes, parameter keys, and status or error labels. All are
 * static final compile-time constants, so their values are copied into every class that uses them,
 * and a change reaches those classes only when they are recompiled. Several values appear under
 * more than one name, so code that works from the string alone cannot tell those constants apart.
 */
package hussein.apps.talabaty.Utils;

public class AppConstants {


    /**
     * Screen, view, button and action names, grouped by the inline headings. Values must be kept
     * exactly as written, and their forms differ: most are snake_case, but some contain a slash or
     * a space, such as "update/cancel view" and "back_button/swipe_back". CLICK_ON_CATEGORY_TAB
     * shares "select_category" with SELECT_CATEGORY, and ORDER_DATE shares "selected_date" with
     * SELECTED_DATE. SEARCH_KEYWORD and CANCEL also reappear in a later group as SEARCH_WORD and
     * CANCEL_PRODUCT.
     */
    public static final String

    CATEGORY_LIST = "category_list",
    PRODUCT_LIST = "product_list",
    FAVORITE_LIST = "favourites",
    LOGIN_SCREEN = "login_screen",
    SIDE_MENU = "side_menu",
    //change in wallet charging options layout
    BOX_PAYMENT_VIEW = "box_payment_view",
    ONLINE_PAYMENT = "online_payment_view",
    BOX_PAYMENT_BUTTON = "box_payment_button",
    ONLINE_PAYMENT_BUTTON = "online_payment_button",

    //change in charge wallet layout
    CHARGE_WALLET = "charge_wallet_view",
    CHARGE_CONFIRMATION = "charge_confirmation_view",
    DELETE_SAVED_CARD = "delete_saved_card",
    SELECT_SAVED_CARD = "select_saved_card",
    CHARGE_WALLET_BUTTON = "charge_wallet_button",
    SUCCESS_PAYMENT = "addNewCard_success",
    FAIL_PAYMENT = "addNewCard_fail",
    SAVED_SUCCESS_PAYMENT = "cahrgeBySavedCard_success",
    SAVED_FAIL_PAYMENT = "cahrgeBySavedCard_fail",

    //view login dialogs
    SMS_CODE_DIALOG = "enter_sms_code_dialog",
    VERIFICATION_PHONE_DIALOG = "enter_phone_dialog",
    UPDATE_CANCEL_VIEW = "update/cancel view",
    CANCEL_DIALOG = "cancel_button",

    CREATE_ORDER_VIEW = "create_order_view",
    EDIT_ORDER_VIEW = "edit_order_view",
    DAY_ORDERS_VIEW = "day_orders_view",
    WALLET_DETAILS = "wallet_details_view",
    CALENDAR_VIEW = "calendar_view",

    //    *****************   side menu   ******************** //
    HOME_SHOP = "new_explore",
    TAB_SHOP = "tab_shop",
    MANAGE_SUBSCRIPTIONS = "manage_subscription",
    PAUSE_DELIVERIES = "pause_deliveries",
    FAST_ORDER = "Fast_Order",
    TAB_ORDERS = "tab_orders",
    ORDERS = "orders",
    SCHEDULE = "schedule",
    CHANGE_LANGUAGE = "change_language",
    CHANGE_PASSWORD = "change_password",
    CHANGE_PHONE_NUMBER = "change_phone_number_option",
    MANAGE_PROFILE = "manage_profile",
    TAB_FAV = "tab_favorite",
    TAB_WALLET = "tab_wallet",
    TAB_ACCOUNT = "tab_account",
    NOTIFICATIONS = "notifications",
    CHAT_WITH_US = "chat_with_us",
    WALLET = "wallet",
    LOGOUT = "logout",
    SUBMIT_LOGOUT = "submit_logout",
    WHATSAPP_NUMBER = "whatsapp_number",
    ABOUT_US = "about_us",
    CONTACT_US = "contact_us",
    REGISTER = "register",
    REFER_FRIEND = "refer_friend",
    EXPLORE = "explore",
    BACK_BUTTON = "back_button/swipe_back",

    //    *****************   account tab   ******************** //
    CHOOSE_ARABIC = "choose_arabic",
    CHOOSE_ENGLISH = "choose_english",
    REGISTER_SCREEN = "register_view",

    //    *****************   shop tab   ******************** //
    NOTIFICATIONS_LIST = "notifications_list",
    NOTIFY_ME = "notifyMe",
    OFFERS_LIST = "offers_list",
    SEARCH_LIST = "search_list",
    CLICK_ON_HEADER = "click_on_header",
    NOTIFICATION_TAB_DIRECTION = "notification_tab_direction",


    //    *****************   List   ******************** //
    SELECT_CATEGORY = "select_category",
    SELECT_PRODUCT = "select_product",
    CLICK_ON_CATEGORY_TAB = "select_category",
    SHOW_MORE_BUTTON = "show_more_button",
    SHOW_LESS_BUTTON = "show_less_button",
    CLICK_ON_SEARCH = "click_on_search",
    CURRENT_TAB = "current_tab",
    RECIPES_LIST = "recipes_list",
    SELECT_RECIPE_VIDEO = "select_recipe_video",
    RELATED_PRODUCTS_LIST = "related_products_list",

    //    *****************   wallet   ******************** //
    WALLET_AMOUNT = "wallet_amount",
    ORDER_DATE = "selected_date",
    NEXT_BUTTON = "next_step_button",
    SUBMIT_BUTTON = "submit_button",

    //    *****************   orders   ******************** //
    ORDERS_LIST = "orders_list",

    EXPLORE_SCREEN = "explore_screen",
    //    *****************   order view   ******************** //
    SELECTED_DATE = "selected_date",
    UPDATE_ORDER = "update_order",
    UPDATE_QUANTITY = "update_quantity",
    NEW_ORDER_ID = "new_orderid",
    DELETE_ORDER = "delete_order",


    //    *****************   product view   ******************** //
    CURRENT_VIEW = "current_view",
    ORDER_BUTTON = "order_button",

    //    *****************   day related orders   ******************** //
    SELECT_ORDER = "select_order",
    SEARCH_KEYWORD = "search_keyword",

    MAIN_CATEGORY_BANNERS = "MainCategory_Banners",
    SUB_CATEGORY_BANNERS = "SubCategory_Banners",
    SUB_SUB_CATEGORY_BANNERS = "SubSubCategory_Banners",
    PRODUCTS_BANNERS = "ProductsCategory_Banners",
    EXPLORE_BANNERS = "Explore_Banners",


    //    *****************   rating   ******************** //
    SITUATION = "situation",
    SEND_RATE = "send_rate",
    ADS_HEADER = "ads_header",
    CALL_NOW = "call_now",
    RATING_VIEW = "rating_view",
    //    *****************   success / fail events   ******************** //
    CAMPAIGN_REGISTER = "campaign_register",
    REOPEN = "campaign_reopen",
    FIRST_OPEN = "campaign_first_open",

    CANCEL = "cancel",
    RENEW_SUBSCRIPTION = "renew_subscription",
    //    *****************   App Launch   ******************** //
    APP_LAUNCH = "app_launch";

    /**
     * An int, unlike the string names around it, so it serves as a numeric code rather than a text
     * key.
     */
    public static final int CHOOSE_BIRTHDATE_DIALOG = 1000;

    /**
     * Each FACEBOOK_ value equals its own constant name. The ADJUST_ values are opaque
     * six-character tokens that must be copied exactly. The two groups mostly pair up, but only
     * the FACEBOOK_ group has USER_OPEN_APP and BOX_ACTIVATION events, and only the ADJUST_ group
     * has NEWLY_SUBSCRIBED. Each group lists eleven charge events, for the amounts 250 to 6000 in
     * their names, and neither lists them in numeric order.
     */
    public static final String
            FACEBOOK_REGISTER_EVENT = "FACEBOOK_REGISTER_EVENT",
            FACEBOOK_ADD_ONLINE_PAYMENT_EVENT = "FACEBOOK_ADD_ONLINE_PAYMENT_EVENT",
            FACEBOOK_USER_LOGIN_EVENT = "FACEBOOK_USER_LOGIN_EVENT",
            FACEBOOK_USER_OPEN_APP_EVENT = "FACEBOOK_USER_OPEN_APP_EVENT",
            FACEBOOK_BOX_ACTIVATION_EVENT = "FACEBOOK_BOX_ACTIVATION_EVENT",
            FACEBOOK_IN_ZONE_SUBSCRIBER_EVENT = "FACEBOOK_IN_ZONE_SUBSCRIBER_EVENT",
            FACEBOOK_FIRST_ORDER_COMPLETED_EVENT = "FACEBOOK_FIRST_ORDER_COMPLETED_EVENT",
            FACEBOOK_SECOND_ORDER_COMPLETED_EVENT = "FACEBOOK_SECOND_ORDER_COMPLETED_EVENT",
            FACEBOOK_THIRD_ORDER_COMPLETED_EVENT = "FACEBOOK_THIRD_ORDER_COMPLETED_EVENT",
            FACEBOOK_USER_ORDER_EVENT = "FACEBOOK_USER_ORDER_EVENT",
            FACEBOOK_BOX_PAYMENT_EVENT = "FACEBOOK_BOX_PAYMENT_EVENT",
            FACEBOOK_SCHEDULE_ORDER_EVENT = "FACEBOOK_SCHEDULE_ORDER_EVENT",
            FACEBOOK_CHARGE_500_EVENT = "FACEBOOK_CHARGE_500_EVENT",
            FACEBOOK_CHARGE_1500_EVENT = "FACEBOOK_CHARGE_1500_EVENT",
            FACEBOOK_CHARGE_1000_EVENT = "FACEBOOK_CHARGE_1000_EVENT",
            FACEBOOK_CHARGE_350_EVENT = "FACEBOOK_CHARGE_350_EVENT",
            FACEBOOK_CHARGE_250_EVENT = "FACEBOOK_CHARGE_250_EVENT",
            FACEBOOK_CHARGE_3000_EVENT = "FACEBOOK_CHARGE_3000_EVENT",
            FACEBOOK_CHARGE_2000_EVENT = "FACEBOOK_CHARGE_2000_EVENT",
            FACEBOOK_CHARGE_6000_EVENT = "FACEBOOK_CHARGE_6000_EVENT",
            FACEBOOK_CHARGE_4000_EVENT = "FACEBOOK_CHARGE_4000_EVENT",
            FACEBOOK_CHARGE_5000_EVENT = "FACEBOOK_CHARGE_5000_EVENT",
            FACEBOOK_CHARGE_750_EVENT = "FACEBOOK_CHARGE_750_EVENT",

            //Adjust events tokens
            ADJUST_REGISTER_EVENT = "agqjcs",
            ADJUST_ADD_ONLINE_PAYMENT_EVENT = "xwngwb",
            ADJUST_USER_LOGIN_EVENT = "2yvyda",
            ADJUST_BOX_PAYMENT_EVENT = "ay1fjk",
            ADJUST_IN_ZONE_SUBSCRIBER_EVENT = "9ban5n",
            ADJUST_FIRST_ORDER_COMPLETED_EVENT = "bkd0lh",
            ADJUST_SECOND_ORDER_COMPLETED_EVENT = "m51e35",
            ADJUST_THIRD_ORDER_COMPLETED_EVENT = "h1ph2o",
            ADJUST_NEWLY_SUBSCRIBED_EVENT = "3twa7m",
            ADJUST_SCHEDULE_ORDER_EVENT = "q5upv4",
            ADJUST_CHARGE_500_EVENT = "nd0tas",
            ADJUST_CHARGE_1500_EVENT = "wuusgb",
            ADJUST_CHARGE_1000_EVENT = "i2kgs9",
            ADJUST_CHARGE_350_EVENT = "j3nxpj",
            ADJUST_CHARGE_250_EVENT = "52c9ml",
            ADJUST_CHARGE_3000_EVENT = "cs1k44",
            ADJUST_CHARGE_2000_EVENT = "hzaym1",
            ADJUST_CHARGE_6000_EVENT = "19wqx5",
            ADJUST_CHARGE_4000_EVENT = "vtv6ai",
            ADJUST_CHARGE_5000_EVENT = "4w927k",
            ADJUST_CHARGE_750_EVENT = "81s9zm",
            ADJUST_USER_ORDER_EVENT = "dm7x6t";


    /**
     * A double, so arithmetic with it stays in floating point even when the other operand is an
     * int.
     */
    public static final double ITEMS_RATIO = 3.4;

    /**
     * An int, so it can be passed wherever an int is expected without a cast.
     */
    public static final int SLIDER_DURATION = 3000;

    /**
     * Declared on its own; its value follows the snake_case form of the screen names above.
     */
    public static final String
            SPLASH = "splash_screen";

    /**
     * Contains spaces and an ampersand, unlike most keys here.
     */
    public static final String REVIEWS_AND_FEEDBACK = "reviews & feedback";

    /**
     * Parameter keys and action names. SUBMIT holds "submit", as SUBMIT_SMS_CODE does below.
     * SEARCH_WORD matches SEARCH_KEYWORD and CANCEL_PRODUCT matches CANCEL. REDEEM_POINTS holds
     * "refer_points", so here the value does not follow the constant name.
     */
    public static final String PROMO_CODE = "promo_code",
            BANNER_ID = "banner_id",
            CAMPAIGN_ID = "campaign_id",
            USER_LOG_ID = "user_log_id",
            NEW_QTY = "new_qty",
            OFFER_ID = "offer_id",
            RATING_ID = "order_rating_id",
            ORDER_ID = "order_id",
            FEEDBACK_ID = "feedback_id",
            SUBMIT_FEEDBACK = "submit_feedback",
            SAVED_CARD_ID = "saved_card_id",
            SAVED_CARD_NO = "saved_card_no",
            PAYMENT_ID = "payment_id",
            NOTIFICATION_ID = "notification_id",
            CONFIRM_PAYMENT = "confirm_payment",
            CHARGED_AMOUNT = "charged_amount",
            RECEIPT_NUMBER = "receipt_number",
            SELECT_NOTIFICATION = "select_notification",
            WALLET_ID = "wallet_id",
            TIMESTAMP = "timestamp",
            RESEND_SMS_CODE = "resend_code_option",
            SEARCH_WORD = "search_keyword",
            RATING = "rating",
            PRODUCT_VIEW = "product_view",
            PRODUCT_ID = "product_id",
            REDEEM_POINTS = "refer_points",
            SUBMIT = "submit",
            CANCEL_PRODUCT = "cancel",
            CATEGORY_ID = "category_id",
            BARCODE = "barcode",
            SELECT_DATE = "select_date",
            DELETE_HOLIDAY = "delete_holiday",
            CREATE_HOLIDAY = "create_holiday",
            HOLIDAY_ID = "holiday_id",
            SHOP = "shop",
            ACTION = "action";

    /**
     * Lower-case names; promo_code holds the same value as PROMO_CODE, so either produces the same
     * key.
     */
    public static final String
            promo_code = "promo_code",
            referal_code = "referal_code";


    /**
     * Each value spells out its own constant name.
     */
    public static final String
            createOrderNotEnabled = "createOrderNotEnabled",
            noEnoughBalance = "noEnoughBalance",
            lastTimeIsExceeded = "lastTimeIsExceeded",
            canNotOrderMore = "canNotOrderMore";

    /**
     * Same pattern: every value equals its name.
     */
    public static final String
            fastOrderingFailure = "fastOrderingFailure",
            updateScheduleConnection = "updateScheduleConnection",
            deleteOrderConnection = "deleteOrderConnection",
            createUpdateOrderConnection = "createUpdateOrderConnection";

    /**
     * The upper-case names map to camelCase values, so TRYING_CREATE_ORDER becomes
     * "tryingCreateOrder", while the lower-case names reuse themselves as values.
     */
    public static final String
            TRYING_CREATE_ORDER = "tryingCreateOrder",
            AFTER_TRYING_CREATE_ORDER = "afterTryingCreateOrder",
            TRYING_UPDATE_ORDER = "tryingUpdateOrder",
            AFTER_TRYING_UPDATE_ORDER = "afterTryingUpdateOrder",
            hitFOPlus = "hitFOPlus",
            hitFOMinus = "hitFOMinus",
            tryingToIncrementQuantity = "tryingToIncrementQuantity",
            tryingToDecrementQuantity = "tryingToDecrementQuantity";

    /**
     * ERROR and RESPONSE_MESSAGE have snake_case values, while unActiveAccount is camelCase and
     * equals its name.
     */
    public static final String
            unActiveAccount = "unActiveAccount",
            ERROR = "error",
            RESPONSE_MESSAGE = "response_message";


    /**
     * SUBMIT_SMS_CODE holds "submit", the same value as SUBMIT, so the two cannot be told apart by
     * value.
     */
    public static final String
            SUBMIT_SMS_CODE = "submit",
            VERIFY_OTP = "verify_otp";

    /**
     * The banner values are camelCase while CLICK_ON_PRODUCT is snake_case, so casing differs
     * within this group.
     */
    public static final String
            VIEW_BANNER = "viewBanner",
            CLICK_ON_BANNER = "clickOnBanner",
            CLICK_ON_PRODUCT = "click_on_product";

    /**
     * The favourite values use the spelling "Favourites", as FAVORITE_LIST does.
     */
    public static final String
            EXPLORE_TABS_CATEGORY = "explore_tabs_category",
            ADD_TO_FAV_BUTTON = "addToFavourites",
            REMOVE_FROM_FAV_BUTTON = "removeFromFavourites";
}
