/*
 * Has no setters, so fields are set only by the constructor or by Gson. The class has no
 * no-argument constructor, so Gson creates instances without running this one and writes the
 * fields directly.
 */
package hussein.apps.talabaty.Realm;

import java.io.Serializable;

/**
 * A picture of a product (Product.pictures). Has no Gson annotations, so the JSON keys are these
 * field names.
 */
public class ProductImage implements Serializable {

    private int id;

    private long productid;

    private String image;

    private int sort;

    public ProductImage(int id, long productid, String image, int sort) {
        this.id = id;
        this.productid = productid;
        this.image = image;
        this.sort = sort;
    }

    public String getImage() {
        return image;
    }
}
