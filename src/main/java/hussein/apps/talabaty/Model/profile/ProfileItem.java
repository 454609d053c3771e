/*
 * Carries one user profile between the JSON API, Android Parcels and the app-wide Session reached
 * through GaldaLorApp. Gson fills the fields from JSON keys. writeToParcel and the Parcel
 * constructor move the same thirteen fields in a fixed order. The static helpers copy fields into
 * the Session, blank them, or rebuild an item from it. isSelectedProfile ties an item back to that
 * shared state by comparing its id with the one the Session holds.
 */
package hussein.apps.talabaty.Model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.Session;

public class ProfileItem implements Parcelable{
    @Expose
    private String gender;
    @SerializedName("birth_date")
    private String birthDate;
    @Expose
    private String mobile;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getMobileIsVerified() {
        return mobileIsVerified;
    }

    public void setMobileIsVerified(int mobileIsVerified) {
        this.mobileIsVerified = mobileIsVerified;
    }

    @SerializedName("last_name")
    private String lastName;
    /**
     * This JSON key is capitalised, unlike the snake_case keys elsewhere, and Gson matches it
     * case-sensitively.
     */
    @SerializedName("MobileIsVerified")
    private int mobileIsVerified;
    @Expose
    private String language;

    /**
     * Reads values back in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method without the other shifts every later read onto the wrong
     * value. The three timestamp fields are not parcelled, so they come back null.
     */
    protected ProfileItem(Parcel in) {
        gender = in.readString();
        birthDate = in.readString();
        mobile = in.readString();
        lastName = in.readString();
        mobileIsVerified = in.readInt();
        language = in.readString();
        isParent = in.readInt();
        profileImage = in.readString();
        userId = in.readInt();
        arabicName = in.readString();
        id = in.readInt();
        firstName = in.readString();
        email = in.readString();
    }

    public int getIsParent() {
        return isParent;
    }

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }

    @SerializedName("is_parent")
    private int isParent;

    /**
     * Parcelable requires this public static CREATOR: Android calls createFromParcel to rebuild an
     * item and newArray to size arrays of them, whose slots start null.
     */
    public static final Creator<ProfileItem> CREATOR = new Creator<ProfileItem>() {
        @Override
        public ProfileItem createFromParcel(Parcel in) {
            return new ProfileItem(in);
        }

        @Override
        public ProfileItem[] newArray(int size) {
            return new ProfileItem[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies thirteen values, language and mobile included, into the shared Session, fetching it
     * from GaldaLorApp on every call. A null argument throws NullPointerException at the first
     * getter.
     */
    public static void saveProfileDate(ProfileItem profileItem){
        GaldaLorApp.getInstance().getSession().setProfileId(profileItem.getId());
        GaldaLorApp.getInstance().getSession().setProfileFirstName(profileItem.getFirstName());
        GaldaLorApp.getInstance().getSession().setProfileLastName(profileItem.getLastName());
        GaldaLorApp.getInstance().getSession().setProfileArabicName(profileItem.getArabicName());
        GaldaLorApp.getInstance().getSession().setProfileEmail(profileItem.getEmail());
        GaldaLorApp.getInstance().getSession().setProfileMobile(profileItem.getMobile());
        GaldaLorApp.getInstance().getSession().setProfileImage(profileItem.getProfileImage());
        GaldaLorApp.getInstance().getSession().setProfileBirthDate(profileItem.getBirthDate());
        GaldaLorApp.getInstance().getSession().setProfileGender(profileItem.getGender());
        GaldaLorApp.getInstance().getSession().setProfileIsParent(profileItem.getIsParent());
        GaldaLorApp.getInstance().getSession().setLanguage(profileItem.getLanguage());
        GaldaLorApp.getInstance().getSession().setProfileUserId(profileItem.getUserId());
        GaldaLorApp.getInstance().getSession().setProfileMobileIsVerified(profileItem.getMobileIsVerified());

    }

    /**
     * Writes 0 or an empty string over eleven Session values; mobile and language are not written,
     * so they keep what was last saved. Afterwards isSelectedProfile is true for any item whose id
     * is 0.
     */
    public static void resetProfileDate(){
        GaldaLorApp.getInstance().getSession().setProfileId(0);
        GaldaLorApp.getInstance().getSession().setProfileFirstName("");
        GaldaLorApp.getInstance().getSession().setProfileLastName("");
        GaldaLorApp.getInstance().getSession().setProfileArabicName("");
        GaldaLorApp.getInstance().getSession().setProfileEmail("");
        GaldaLorApp.getInstance().getSession().setProfileImage("");
        GaldaLorApp.getInstance().getSession().setProfileBirthDate("");
        GaldaLorApp.getInstance().getSession().setProfileGender("");
        GaldaLorApp.getInstance().getSession().setProfileIsParent(0);
        GaldaLorApp.getInstance().getSession().setProfileUserId(0);
        GaldaLorApp.getInstance().getSession().setProfileMobileIsVerified(0);
    }
    /**
     * Builds a fresh item from the Session's stored values. Language is not read back, so the
     * result's language stays null, whereas the instance method getProfileData does copy it.
     */
    public static ProfileItem getProfileDate(){
        ProfileItem profileItem=new ProfileItem();
        Session session=GaldaLorApp.getInstance().getSession();
        profileItem.setId(session.getProfileId());
        profileItem.setFirstName(session.getProfileFirstName());
        profileItem.setLastName(session.getProfileLastName());
        profileItem.setArabicName(session.getProfileArabicName());
        profileItem.setEmail(session.getProfileEmail());
        profileItem.setMobile(session.getProfileMobile());
        profileItem.setProfileImage(session.getProfileImage());
        profileItem.setBirthDate(session.getProfileBirthDate());
        profileItem.setGender(session.getProfileGender());
        profileItem.setIsParent(session.getProfileIsParent());
        profileItem.setUserId(session.getProfileUserId());
        profileItem.setMobileIsVerified(session.getProfileMobileIsVerified());
        return profileItem;
    }

    public String getLanguage() {
        return language;
    }


    @SerializedName("user_id")
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    @SerializedName("arabic_name")
    private String arabicName;
    /**
     * The API's photo key lands here, and the Session and the parcel carry it as the profile
     * image.
     */
    @SerializedName("photo")
    private String profileImage;
    @Expose
    private int id;
    @SerializedName("first_name")
    private String firstName;
    @Expose
    private String email;
    /**
     * These three timestamps have no accessors and are absent from the parcel, toString and the
     * Session helpers. The Object-typed ones take whatever Gson's generic mapping yields for the
     * JSON value, such as a String, a Double or a map.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("created_at")

    private Object createdAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * getProfileDate and getProfileData start from this empty item, with strings null and ints 0.
     */
    public ProfileItem() {
    }

    /**
     * Sets only id and first name; every other field stays null or 0.
     */
    public ProfileItem(int id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    /**
     * Ignores this item's own fields and returns a new one rebuilt from the Session, language
     * included; called on an item with id 7, it still returns the Session's stored profile id.
     */
    public ProfileItem getProfileData() {
        Session session = GaldaLorApp.getInstance().getSession();
        ProfileItem profile = new ProfileItem();
        profile.setId(session.getProfileId());
        profile.setFirstName(session.getProfileFirstName());
        profile.setLastName(session.getProfileLastName());
        profile.setArabicName(session.getProfileArabicName());
        profile.setEmail(session.getProfileEmail());
        profile.setBirthDate(session.getProfileBirthDate());
        profile.setGender(session.getProfileGender());
        profile.setIsParent(session.getProfileIsParent());
        profile.setLanguage(session.getLanguage());
        profile.setMobile(session.getProfileMobile());
        profile.setMobileIsVerified(session.getProfileMobileIsVerified());
        profile.setProfileImage(session.getProfileImage());
        profile.setUserId(session.getProfileUserId());
        return profile;
    }

    /**
     * Prints the thirteen parcelled fields, using the JSON key names for most labels.
     */
    @Override
    public String toString() {
        return
                "Profile{" +
                        "gender = '" + gender + '\'' +
                        ",birth_date = '" + birthDate + '\'' +
                        ",mobile = '" + mobile + '\'' +
                        ",last_name = '" + lastName + '\'' +
                        ",mobileIsVerified = '" + mobileIsVerified + '\'' +
                        ",language = '" + language + '\'' +
                        ",is_parent = '" + isParent + '\'' +
                        ",profile_image = '" + profileImage + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",arabic_name = '" + arabicName + '\'' +
                        ",id = '" + id + '\'' +
                        ",first_name = '" + firstName + '\'' +
                        ",email = '" + email + '\'' +
                        "}";
    }

    /**
     * Writes strings and ints in a fixed order that the Parcel constructor must mirror.
     * writeString accepts null and the matching readString returns null, so unset strings survive
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gender);
        dest.writeString(birthDate);
        dest.writeString(mobile);
        dest.writeString(lastName);
        dest.writeInt(mobileIsVerified);
        dest.writeString(language);
        dest.writeInt(isParent);
        dest.writeString(profileImage);
        dest.writeInt(userId);
        dest.writeString(arabicName);
        dest.writeInt(id);
        dest.writeString(firstName);
        dest.writeString(email);
    }
    /**
     * True when the Session's stored profile id equals this item's id: with a Session id of 12, an
     * item with id 12 gives true and one with id 13 gives false.
     */
    public boolean isSelectedProfile() {

        return GaldaLorApp.getInstance().getSession().getProfileId() == id;
    }
}
