/*
 * Integer codes 0 through 9, each distinct, one per account menu action, so callers can store a
 * choice as an int and switch on these constants.
 */
package hussein.apps.talabaty.Model.menutab;

public class MenuOptionEnum {
    public static final int notifications = 0;
    public static final int refer_friend = 1;
    public static final int promo_code = 2;
    public static final int pause_delivery = 3;
    public static final int contact_us = 4;
    public static final int change_password = 5;
    public static final int manage_profile = 6;
    public static final int renew_subscription = 7;
    public static final int change_language = 8;
    public static final int logout = 9;

}
