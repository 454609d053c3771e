/*
 * Only the data key is mapped; Gson ignores every other key in the reply.
 */
package hussein.apps.talabaty.ModelApi;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of categories for the legacy category list.
 */
public class CategoriesResponse {

    @SerializedName("data")
    private CategoriesResponseData data;

    public CategoriesResponseData getData() {
        return data;
    }
}
