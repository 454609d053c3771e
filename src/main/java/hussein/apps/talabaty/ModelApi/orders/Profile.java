/*
 * Mutable and Serializable. Gson fills it from snake_case keys, and the setters let code build or
 * edit a profile by hand. Only firstName and photo can be read back through getters here.
 */
package hussein.apps.talabaty.ModelApi.orders;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The family profile an order or a wallet line belongs to.
 */
public class Profile implements Serializable {

    /**
     * A long; it reads as 0 when the key is absent or the field has not been set.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("arabic_name")
    private String arabicName;

    /**
     * Kept as sent; nothing here checks the value.
     */
    @SerializedName("language")
    private String language;

    @SerializedName("photo")
    private String photo;

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
