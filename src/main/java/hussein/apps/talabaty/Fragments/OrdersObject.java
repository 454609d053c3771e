/*
 * Holds the orders data of a parsed response behind a getter and setter.
 */
package hussein.apps.talabaty.Fragments;

public class OrdersObject {
    private OrdersReponseData orders;

    public OrdersReponseData getOrders() {
        return orders;
    }

    public void setOrders(OrdersReponseData orders) {
        this.orders = orders;
    }

}
