/*
 * Holds one exception to a repeated order: a date string, an optional replacement quantity and a
 * delivery-paused flag.
 */
package hussein.apps.talabaty.ModelApi.orders;

import java.io.Serializable;

import javax.annotation.Nullable;

@SuppressWarnings("unused")
public class OrderException implements Serializable {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Nullable
    private Double new_qty;

    @Nullable
    public Double getNew_qty() {
        return new_qty;
    }

    public void setNew_qty(@Nullable Double new_qty) {
        this.new_qty = new_qty;
    }

    private boolean delivery_paused;

    public boolean isDelivery_paused() {
        return delivery_paused;
    }

    public void setDelivery_paused(boolean delivery_paused) {
        this.delivery_paused = delivery_paused;
    }
}
