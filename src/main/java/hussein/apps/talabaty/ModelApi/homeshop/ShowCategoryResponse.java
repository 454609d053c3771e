/*
 * Status, message and a ShowCategoryDataResponse from the data key. Each reference stays null when
 * its key is absent, and status reads false when its key is absent.
 */
package hussein.apps.talabaty.ModelApi.homeshop;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of showCategory.
 */
public class ShowCategoryResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ShowCategoryDataResponse data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ShowCategoryDataResponse getData() {
        return data;
    }
}
