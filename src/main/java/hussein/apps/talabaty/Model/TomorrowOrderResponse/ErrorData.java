/*
 * A title and message pair that Gson fills and nothing changes afterwards; Serializable, so it can
 * be written through Java serialization, for example into a Bundle.
 */
package hussein.apps.talabaty.Model.TomorrowOrderResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Title and text of the dialog shown when a later fast-order request fails.
 */
public class ErrorData implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
