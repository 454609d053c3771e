/*
 * Declares the app's stored session settings as pairs of getters and setters for the Favor
 * library, which supplies the implementation that reads and writes each value in Android shared
 * preferences. A getter marked @Default returns that value while nothing has been stored. The
 * default is written as a string and converted to the return type, for example "0" for a long or
 * "true" for a boolean. The login token, user and profile details, the language, dialog and
 * tutorial flags, advertising identifiers and several account state values are all kept here.
 */
package hussein.apps.talabaty.Model;

import com.cocosw.favor.Default;
import com.cocosw.favor.Favor;

public interface Session {
    /**
     * With the empty default, callers get "" rather than null while no token has been stored.
     */
    @Default("")
    @Favor
    String getToken();

    @Favor
    void setToken(String token);

    @Favor
    long getId();

    @Favor
    void setId(long id);

    /**
     * A result of 0 means no address id has been stored yet.
     */
    @Default("0")
    @Favor
    long getAddressId();

    @Favor
    void setAddressId(long addressId);

    @Favor
    String getFirstName();

    @Favor
    void setFirstName(String firstName);

    @Favor
    String getLastName();

    @Favor
    void setLastName(String lastName);

    @Default("")
    @Favor
    String getEmail();

    @Favor
    void setEmail(String email);

    @Favor
    void setPassword(String password);

    @Favor
    String getPassword();

    @Favor
    String getMobile();

    @Favor
    void setMobile(String mobile);

    @Default("0")
    @Favor
    int getMobileIsVerified();

    @Favor
    void setMobileIsVerified(int mobileIsVerified);

    /**
     * ScheduledProduct depends on this "en" default. Its name getters return the English name for
     * "en", the Arabic name for "ar", and null for any other stored value.
     */
    @Default("en")
    @Favor
    String getLanguage();

    @Favor
    void setLanguage(String language);

    @Favor
    boolean getIsLoggedIn();

    @Favor
    void setIsLoggedIn(boolean isLoggedIn);

    /**
     * Starts true and stays true until setFirstTimeLaunch stores another value.
     */
    @Default("true")
    @Favor
    boolean isFirstTimeLaunch();

    @Favor
    void setFirstTimeLaunch(boolean isFirstTime);

    @Favor
    boolean isNewNotification();

    @Favor
    void setNewNotification(boolean newNotification);

    @Favor
    boolean getIsCreateOrderInBackground();

    @Favor
    void setIsCreateOrderInBackground(boolean isCreateOrder);

    @Favor
    boolean getIsCreateOrderChangeTab();

    @Favor
    void setIsCreateOrderChangeTab(boolean isCreateOrderChangeTab);

    @Favor
    String getProfileFirstName();

    @Favor
    void setProfileFirstName(String profileFirstName);

    @Favor
    String getProfileArabicName();

    @Favor
    void setProfileArabicName(String arabicName);

    @Favor
    String getProfileLastName();

    @Favor
    void setProfileLastName(String lastName);

    @Favor
    String getProfileEmail();

    @Favor
    void setProfileEmail(String email);

    @Favor
    String getProfileMobile();

    @Favor
    void setProfileMobile(String profileMobile);

    @Favor
    String getProfileBirthDate();

    @Favor
    void setProfileBirthDate(String birthDate);

    @Favor
    String getProfileGender();

    @Favor
    void setProfileGender(String gender);

    @Favor
    String getProfileImage();

    @Favor
    void setProfileImage(String imageName);

    @Default("0")
    @Favor
    int getProfileId();

    @Favor
    void setProfileId(int profileId);

    @Favor
    int getProfileUserId();

    @Favor
    void setProfileUserId(int userId);

    @Favor
    int getProfileIsParent();

    @Favor
    void setProfileIsParent(int isParent);

    @Favor
    int getProfileMobileIsVerified();

    @Favor
    void setProfileMobileIsVerified(int mobileIsVerified);

    /**
     * Starts false until set. The two rating-dialog flags below follow the same pattern.
     */
    @Default("false")
    @Favor
    boolean getIsAppointmentReserved();

    @Favor
    void setIsAppointmentReserved(boolean appointmentReserved);

    @Default("false")
    @Favor
    boolean getIsShowRatingDialog();

    @Favor
    void setIsShowRatingDialog(boolean isShowRatingDialog);

    @Default("false")
    @Favor
    boolean getIsShowCallRatingDialog();

    @Favor
    void setIsShowCallRatingDialog(boolean showCallRatingDialog);

    /**
     * The count starts at 0 until setNotificationsCount stores a value.
     */
    @Default("0")
    @Favor
    int getNotificationsCount();

    @Favor
    void setNotificationsCount(int notificationsCount);

    @Favor
    long getUserLogId();

    @Favor
    void setUserLogId(long logId);

    @Default("0")
    @Favor
    int getLanguageId();

    @Favor
    void setLanguageId(int languageId);

    @Favor
    String getAdjustAdvertisingID();

    @Favor
    void setAdjustAdvertisingID(String adjustAdvertisingID);

    @Favor
    String getAdjustAdID();

    @Favor
    void setAdjustAdID(String adjustAdID);

    @Default("null")
    @Favor
    String getAdjustIdForVendor();

    @Favor
    void setAdjustIdForVendor(String adjustIdForVendor);

    @Default("")
    @Favor
    String getCampaignId();

    @Favor
    void setCampaignId(String campaignId);

    @Default("false")
    @Favor
    boolean getIsTestAccount();

    @Favor
    void setIsTestAccount(boolean testAccount);

    @Favor
    String getVersion();

    @Favor
    void setVersion(String version);

    @Default("")
    @Favor
    String getDeviceToken();

    @Favor
    void setDeviceToken(String deviceToken);

    @Default("false")
    @Favor
    boolean getIsFastOrderTutorialShown();

    @Favor
    void setIsFastOrderTutorialShown(boolean isShown);

    @Default("0")
    @Favor
    int getisCovered();

    @Favor
    void setIsCovered(int isCovered);

    @Favor
    int getBlockPayment();

    @Favor
    void setBlockPayment(int isBlocked);

    /**
     * Returns a boxed Double, so unboxing the result to a double throws if the getter yields null.
     */
    @Favor
    Double getAllowance();

    @Favor
    void setAllowance(Double allowance);

    /**
     * The getter and the setter share the name is_nthReport and differ only by parameter. The
     * stored value is a String whose default is the text "0", not a number.
     */
    @Default("0")
    @Favor
    String is_nthReport();

    @Favor
    void is_nthReport(String nthReport);
}
