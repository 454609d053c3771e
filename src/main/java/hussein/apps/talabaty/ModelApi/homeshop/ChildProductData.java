/*
 * Two levels deep: the page sits under data.child_products and is reached through
 * getData().getCategoryProductDataObject(). Either step is null when its key is missing.
 */
package hussein.apps.talabaty.ModelApi.homeshop;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of categoryProducts: one page of the category's products.
 */
public class ChildProductData {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The annotation maps the child_products key onto this field, whose name differs from it.
         */
        @SerializedName("child_products")
        private ChildProductResponse categoryProductDataObject;

        public ChildProductResponse getCategoryProductDataObject() {
            return categoryProductDataObject;
        }
    }
}
