/*
 * Groups orders under one date: an id, the list of Order items, a formatted and a raw date string,
 * a total price and a delivery-paused flag.
 */
package hussein.apps.talabaty.ModelApi.orders;

import java.util.List;

@SuppressWarnings("unused")
public class Datum {
    private boolean delivery_paused;

    public boolean isDelivery_paused() {
        return delivery_paused;
    }

    public void setDelivery_paused(boolean delivery_paused) {
        this.delivery_paused = delivery_paused;
    }

    /**
     * Boxed, so it is null when absent, while delivery_paused and orders_total_price fall back to
     * false and 0.0.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    private String formatted_date;

    public String getFormatted_date() {
        return formatted_date;
    }

    public void setFormatted_date(String formatted_date) {
        this.formatted_date = formatted_date;
    }

    private String raw_date;

    public String getRaw_date() {
        return raw_date;
    }

    public void setRaw_date(String raw_date) {
        this.raw_date = raw_date;
    }

    private double orders_total_price;

    public double getOrders_total_price() {
        return orders_total_price;
    }

    public void setOrders_total_price(double orders_total_price) {
        this.orders_total_price = orders_total_price;
    }

}
