/*
 * Models the logged-in user as returned by the server and decoded by Gson, nesting the address,
 * profile, forced-update data and order reward offer. Two static methods move this data into and
 * out of the session object obtained through GaldaLorApp.getInstance().getSession(). After a login
 * a caller passes the decoded User to setUserDataInSharedPreference; on logout,
 * logoutDeleteUserDataInSharedPreference writes default values back and then clears the profile
 * through emptyProfileData. The remaining members are plain getters and setters that perform no
 * checks.
 */
package hussein.apps.talabaty.newmodelsdata.login;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.GaldaLorApp;

import java.util.Locale;

public class User {

    @Expose
    private Address address;
    @Expose
    private Long addressid;
    /**
     * Primitive double, so a missing allowance key gives 0.0; logout stores 0.0 as well.
     */
    @Expose
    private double allowance;
    /**
     * Boxed Boolean read from call_rating, so an absent key leaves it null, and that null is what
     * the login method passes on to the session.
     */
    @SerializedName("call_rating")
    private Boolean callRating;
    @Expose
    private String arabicname;
    @Expose
    private String area;
    /**
     * Logout writes -1 into the session for this value, not 0.
     */
    @Expose
    private int blockpayment;
    /**
     * Typed Object, so Gson stores whatever JSON type the key holds; the same applies to compound,
     * compoundId, hold, referredAt and referredBy.
     */
    @SerializedName("campaign_id")
    private Object campaignId;
    @Expose
    private Object compound;
    @SerializedName("compound_id")
    private Object compoundId;
    @Expose
    private String createdon;
    @SerializedName("delivery_comment")
    private String deliveryComment;
    @Expose
    private String email;
    @Expose
    private String firstname;
    @Expose
    private String gender;
    @Expose
    private Object hold;
    @Expose
    private int id;
    @SerializedName("is_appointment_reserved")
    private Boolean isAppointmentReserved;
    /**
     * Read from is_covered as an int; login copies it to the session and logout stores 0.
     */
    @SerializedName("is_covered")
    private int isCovered;
    @SerializedName("is_rateable")
    private Boolean isRateable;
    @Expose
    private String language;
    @Expose
    private Long source;
    @SerializedName("last_session_duration")
    private String lastSessionDuration;
    @Expose
    private String lastname;
    @Expose
    private String mobile;
    /**
     * The JSON key is MobileIsVerified with a capital M, matched exactly; logout stores 0 for it.
     */
    @SerializedName("MobileIsVerified")
    private int mobileIsVerified;
    @Expose
    private Boolean newlySubscribed;
    @Expose
    private String notes;
    @SerializedName("operations_comments")
    private String operationsComments;
    @Expose
    private Long orderscount;
    @Expose
    private String referralCode;
    @Expose
    private Object referredAt;
    @Expose
    private Object referredBy;
    @SerializedName("registration_source")
    private String registrationSource;
    @Expose
    private Long selectedaddress;
    @Expose
    private String token;
    /**
     * Primitive int, so an absent key means 0; login copies it into the session's notification
     * count and logout resets that count to 0.
     */
    @Expose
    private int unreadNotificationCount;
    @Expose
    private String updatedby;
    @Expose
    private String updatedon;

    @Expose
    private String version;
    /**
     * Boxed Long read from user_log_id; login copies it to the session and logout stores 0 in its
     * place.
     */
    @SerializedName("user_log_id")
    private Long userLogId;
    @SerializedName("warehouse_id")
    private Long warehouseId;

    /**
     * When this is null, setUserDataInSharedPreference resets the stored profile instead of saving
     * one.
     */
    @Expose
    private Profile profile;
    /**
     * Carries no Gson annotation; setUserDataInSharedPreference stores it only when it is neither
     * null nor empty.
     */
    private String password;
    /**
     * to make forced update to app
     */
    @Expose
    private ForceToUpdate forceToUpdate;

    /**
     * order reward
     */
    @SerializedName("orderMotivation")
    private OrderMotivation orderMotivation;




    /**
     * Marks the session logged in and copies the user's values into it one by one. Values are
     * written unconditionally, so a null or zero decoded from the response replaces what the
     * session held; only language, profile and password follow the checks below.
     */
    public static void setUserDataInSharedPreference(Context context, User user) {
        GaldaLorApp.getInstance().getSession().setIsLoggedIn(true);
        GaldaLorApp.getInstance().getSession().setId(user.getId());
        GaldaLorApp.getInstance().getSession().setFirstName(user.getFirstname());
        GaldaLorApp.getInstance().getSession().setLastName(user.getLastname());
        GaldaLorApp.getInstance().getSession().setAllowance(user.getAllowance());
        GaldaLorApp.getInstance().getSession().setBlockPayment(user.getBlockpayment());
        GaldaLorApp.getInstance().getSession().setAddressId(user.getAddressid());
        GaldaLorApp.getInstance().getSession().setUserLogId(user.getUserLogId());
        GaldaLorApp.getInstance().getSession().setIsShowRatingDialog(user.getIsRateable());
        GaldaLorApp.getInstance().getSession().setIsShowCallRatingDialog(user.getCallRating());
        GaldaLorApp.getInstance().getSession().setVersion(user.getVersion());
        GaldaLorApp.getInstance().getSession().setToken(user.getToken());
        GaldaLorApp.getInstance().getSession().setMobile(user.getMobile());
        GaldaLorApp.getInstance().getSession().setEmail(user.getEmail());
        GaldaLorApp.getInstance().getSession().setMobileIsVerified(user.getMobileIsVerified());
        GaldaLorApp.getInstance().getSession().setNotificationsCount(user.getUnreadNotificationCount());
        GaldaLorApp.getInstance().getSession().setIsAppointmentReserved(user.getIsAppointmentReserved());
        GaldaLorApp.getInstance().getSession().setIsCovered(user.getIsCovered());

        // A null language keeps whatever language the session already holds, whereas logout
        // replaces it with the device default.
        if (user.getLanguage() != null) {
            GaldaLorApp.getInstance().getSession().setLanguage(user.getLanguage());
        }

        // Exactly one of the two Profile calls runs: save when the response carries a profile,
        // reset when it does not.
        if (user.getProfile() != null) {
            Profile.saveProfileDate(user.getProfile());
        } else {
            Profile.resetProfileDate();
        }

        // For example, a User decoded from a response with no password key has null here and the
        // stored password stays as before, while a User on which setPassword("abc") was called
        // replaces it; an empty string is treated like null.
        if (user.getPassword() != null && !user.getPassword().equals("")) {
            GaldaLorApp.getInstance().getSession().setPassword(user.getPassword());
        }
    }

    /**
     * Returns the session to logged-out defaults: most values become 0, false or an empty string,
     * but blockPayment and addressId are set to -1. It also clears the test-account and
     * new-notification flags, which the login method never writes, and calls is_nthReport with
     * "1"; the profile fields and language are cleared last, in emptyProfileData.
     */
    public static void logoutDeleteUserDataInSharedPreference(Context context) {
        GaldaLorApp.getInstance().getSession().setIsLoggedIn(false);
        GaldaLorApp.getInstance().getSession().setId(0L);
        GaldaLorApp.getInstance().getSession().setFirstName("");
        GaldaLorApp.getInstance().getSession().setLastName("");
        GaldaLorApp.getInstance().getSession().setAllowance(0.0);
        GaldaLorApp.getInstance().getSession().setBlockPayment(-1);
        GaldaLorApp.getInstance().getSession().setAddressId(-1L);
        GaldaLorApp.getInstance().getSession().setUserLogId(0L);
        GaldaLorApp.getInstance().getSession().setVersion("");
        GaldaLorApp.getInstance().getSession().setIsShowRatingDialog(false);
        GaldaLorApp.getInstance().getSession().setIsShowCallRatingDialog(false);
        GaldaLorApp.getInstance().getSession().setToken("");
        GaldaLorApp.getInstance().getSession().setEmail("");
        // Cleared here even though login only ever writes a non-empty password.
        GaldaLorApp.getInstance().getSession().setPassword("");
        GaldaLorApp.getInstance().getSession().setMobile("");
        GaldaLorApp.getInstance().getSession().setIsTestAccount(false);
        GaldaLorApp.getInstance().getSession().setMobileIsVerified(0);
        GaldaLorApp.getInstance().getSession().setNotificationsCount(0);
        GaldaLorApp.getInstance().getSession().setNewNotification(false);
        GaldaLorApp.getInstance().getSession().is_nthReport("1");
        GaldaLorApp.getInstance().getSession().setIsAppointmentReserved(false);
        GaldaLorApp.getInstance().getSession().setIsCovered(0);

        emptyProfileData();
    }

    /**
     * Resets every profile value in the session to 0 or an empty string, but sets the language to
     * the device's default locale language, for example "en" on an English device, rather than
     * clearing it.
     */
    private static void emptyProfileData() {
        GaldaLorApp.getInstance().getSession().setProfileId(0);
        GaldaLorApp.getInstance().getSession().setProfileFirstName("");
        GaldaLorApp.getInstance().getSession().setProfileLastName("");
        GaldaLorApp.getInstance().getSession().setProfileArabicName("");
        GaldaLorApp.getInstance().getSession().setProfileEmail("");
        GaldaLorApp.getInstance().getSession().setProfileImage("");
        GaldaLorApp.getInstance().getSession().setProfileBirthDate("");
        GaldaLorApp.getInstance().getSession().setProfileGender("");
        GaldaLorApp.getInstance().getSession().setProfileIsParent(0);
        GaldaLorApp.getInstance().getSession().setLanguage(Locale.getDefault().getLanguage());
        GaldaLorApp.getInstance().getSession().setProfileUserId(0);
        GaldaLorApp.getInstance().getSession().setProfileMobileIsVerified(0);
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Long getAddressid() {
        return addressid;
    }

    public void setAddressid(Long addressid) {
        this.addressid = addressid;
    }

    public double getAllowance() {
        return allowance;
    }

    /**
     * Takes a Long and widens it into the double field, so 12 is stored as 12.0 and read back as
     * 12.0 from getAllowance.
     */
    public void setAllowance(Long allowance) {
        this.allowance = allowance;
    }

    public String getArabicname() {
        return arabicname;
    }


    public void setArabicname(String arabicname) {
        this.arabicname = arabicname;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getBlockpayment() {
        return blockpayment;
    }

    public void setBlockpayment(int blockpayment) {
        this.blockpayment = blockpayment;
    }

    public Boolean getCallRating() {
        return callRating;
    }

    public void setCallRating(Boolean callRating) {
        this.callRating = callRating;
    }

    public Object getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Object campaignId) {
        this.campaignId = campaignId;
    }

    public Object getCompound() {
        return compound;
    }

    public void setCompound(Object compound) {
        this.compound = compound;
    }

    public Object getCompoundId() {
        return compoundId;
    }

    public void setCompoundId(Object compoundId) {
        this.compoundId = compoundId;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getDeliveryComment() {
        return deliveryComment;
    }

    public void setDeliveryComment(String deliveryComment) {
        this.deliveryComment = deliveryComment;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public ForceToUpdate getForceToUpdate() {
        return forceToUpdate;
    }

    public void setForceToUpdate(ForceToUpdate forceToUpdate) {
        this.forceToUpdate = forceToUpdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Object getHold() {
        return hold;
    }

    public void setHold(Object hold) {
        this.hold = hold;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getIsAppointmentReserved() {
        return isAppointmentReserved;
    }

    public void setIsAppointmentReserved(Boolean isAppointmentReserved) {
        this.isAppointmentReserved = isAppointmentReserved;
    }

    public int getIsCovered() {
        return isCovered;
    }

    public void setIsCovered(int isCovered) {
        this.isCovered = isCovered;
    }

    public Boolean getIsRateable() {
        return isRateable;
    }

    public void setIsRateable(Boolean isRateable) {
        this.isRateable = isRateable;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastSessionDuration() {
        return lastSessionDuration;
    }

    public void setLastSessionDuration(String lastSessionDuration) {
        this.lastSessionDuration = lastSessionDuration;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobileIsVerified() {
        return mobileIsVerified;
    }

    public void setMobileIsVerified(int mobileIsVerified) {
        this.mobileIsVerified = mobileIsVerified;
    }

    public Boolean getNewlySubscribed() {
        return newlySubscribed;
    }

    /**
     * The primitive argument is boxed into the Boolean field, so after this setter the field is
     * never null.
     */
    public void setNewlySubscribed(boolean newlySubscribed) {
        this.newlySubscribed = newlySubscribed;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOperationsComments() {
        return operationsComments;
    }

    public void setOperationsComments(String operationsComments) {
        this.operationsComments = operationsComments;
    }

    public Long getOrderscount() {
        return orderscount;
    }

    public void setOrderscount(Long orderscount) {
        this.orderscount = orderscount;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public Object getReferredAt() {
        return referredAt;
    }

    public void setReferredAt(Object referredAt) {
        this.referredAt = referredAt;
    }

    public Object getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(Object referredBy) {
        this.referredBy = referredBy;
    }

    public String getRegistrationSource() {
        return registrationSource;
    }

    public void setRegistrationSource(String registrationSource) {
        this.registrationSource = registrationSource;
    }

    public Long getSelectedaddress() {
        return selectedaddress;
    }

    public void setSelectedaddress(Long selectedaddress) {
        this.selectedaddress = selectedaddress;
    }

    public Long getSource() {
        return source;
    }

    public void setSource(Long source) {
        this.source = source;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public void setUnreadNotificationCount(int unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public Long getUserLogId() {
        return userLogId;
    }

    public void setUserLogId(Long userLogId) {
        this.userLogId = userLogId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public OrderMotivation getOrderMotivation() {
        return orderMotivation;
    }

    /**
     * Replaces the nested offer; the OrderMotivation object itself is stored, not copied.
     */
    public void setOrderMotivation(OrderMotivation orderMotivation) {
        this.orderMotivation = orderMotivation;
    }
}
