/*
 * Adds screen-facing helpers on top of the inherited order state. Product lists are matched
 * against the last tomorrow-orders response and its orders are filed under product ids in the
 * shared productOrders map. Quantity changes and requests take the card's arguments and call the
 * inherited overloads. Voucher totals merge the response with productOrders.
 * getUserTomorrowOrdersFromResponse must have run on a list before that list's cards change
 * quantities or send requests, since those look orders up by product id.
 */
package hussein.apps.talabaty.services;

import android.app.Activity;

import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopProductAdapter;
import hussein.apps.talabaty.Model.TomorrowOrder;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.newmodelsdata.login.OrderMotivation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The fast-order state and requests of the explore screens: product cards, favourites, search,
 * the orders list and the voucher bar. It is the newer name of QuickOrderService, which the
 * legacy shop still uses, and builds on it: both see one map of tomorrow's orders, one balance and
 * one delay, and the create, update, delete and reschedule requests are QuickOrderService's.
 */
public class FastOrderSinglton extends QuickOrderService {

    private static FastOrderSinglton fastOrderSinglton;

    /**
     * Made with new, like QuickOrderService: a plain object, never started as a service.
     */
    public static FastOrderSinglton getInstance() {
        if (fastOrderSinglton == null) {
            fastOrderSinglton = new FastOrderSinglton();
        }
        return fastOrderSinglton;
    }

    /**
     * Reloads tomorrow's orders, the balance, the delay and the error texts, then posts
     * UPDATE_PRODUCTS_DATA. The orders are filed under their products as the screens show those
     * products (getUserTomorrowOrdersFromResponse). No screen is given, so a failure shows no
     * dialog.
     */
    public void getTomorrowOrdersConnection() {
        getTomorrowOrdersConnection(new ArrayList<>(), null);
    }

    /**
     * Files each order of the last response under the shown product with its id, the order in the
     * product's own unit first. It runs on every bind of a product list, so an order already filed
     * is left as it is and keeps a quantity change that is still waiting to be sent.
     */
    public void getUserTomorrowOrdersFromResponse(List<Product> products) {
        // Nothing is filed before the first response has arrived or when the list is null.
        if (tomorrowOrderResponse == null || products == null) {
            return;
        }
        for (TomorrowOrder order : tomorrowOrderResponse.getTomorrowOrderData().getTomorrowOrders()) {
            for (Product product : products) {
                if (product.isSeeAll()) {
                    continue;
                }
                List<TomorrowOrder> orders = productOrders.get(product.getId());
                // Skips orders with no product id, orders for another product, products with no
                // unit (the unit is read below) and orders already in the product's list, so a
                // re-bind does not add them twice.
                if (order.getProductid() == null || product.getId() != order.getProductid() || product.getUnit() == null
                        || (orders != null && orders.contains(order))) {
                    continue;
                }
                // The order is linked to the shown product, which getTomorrowOrdersTotalPrice
                // later uses for its price and categories.
                order.setProduct(product);
                order.setProductName(product.getName());
                if (orders == null) {
                    orders = new ArrayList<>();
                    productOrders.put(product.getId(), orders);
                }
                // An order in the product's own unit goes to the front and any other is appended.
                // For example, if list [B] holds an order in another unit, adding A in the
                // product's unit gives [A, B], so index 0 is the card's main order.
                orders.add(order.getUnitId() == product.getUnit().getId() ? 0 : orders.size(), order);
            }
        }
    }

    /**
     * Raises the product's order by one step of its unit if BALANCE covers the new total (the
     * rule of QuickOrderService); the card has filed the order under the key before.
     */
    public boolean increaseProductOrderQuantityAndGet(TomorrowOrder order, long key, Product product) {
        return increaseProductOrderQuantityAndGet(key, product);
    }

    public void decreaseProductOrderQuantity(TomorrowOrder order, long key, Product product) {
        decreaseProductOrderQuantity(key);
    }

    public void createUpdateOrderConnection(Activity activity, HomeShopProductAdapter adapter, TomorrowOrder order) {
        createUpdateOrderConnection(activity, adapter, order, null);
    }

    public void updateScheduleConnection(Activity activity, HomeShopProductAdapter adapter, TomorrowOrder order) {
        updateScheduleConnection(activity, adapter, order, null);
    }

    public void deleteOrderConnection(Activity activity, HomeShopProductAdapter adapter, TomorrowOrder order) {
        deleteOrderConnection(activity, adapter, order, null);
    }

    /**
     * Tomorrow's total in the voucher's categories, at the quantities shown now: the orders of the
     * last response and those added on the cards since, each at its unit price (the product's,
     * for an order made on a card, which has none).
     */
    public double getTomorrowOrdersTotalPrice(OrderMotivation orderMotivation) {
        // An identity set, so an order that sits both in the response and in productOrders is the
        // same object and is counted once.
        Set<TomorrowOrder> orders = Collections.newSetFromMap(new IdentityHashMap<>());
        if (tomorrowOrderResponse != null) {
            orders.addAll(tomorrowOrderResponse.getTomorrowOrderData().getTomorrowOrders());
        }
        for (List<TomorrowOrder> productOrderList : productOrders.values()) {
            orders.addAll(productOrderList);
        }
        double total = 0;
        for (TomorrowOrder order : orders) {
            Product product = order.getProduct();
            // An order with a unit price of zero takes its product unit's price. If it has no
            // product or unit, its own price, zero, is kept.
            boolean priced = order.getUnitPrice() != 0 || product == null || product.getUnit() == null;
            // Categories come from the order when it has them or has no product, otherwise from
            // the product. Example: qty 3, unit price 0, product unit price 2.5 and a category
            // shared with the voucher adds 7.5.
            if (isInVoucher(orderMotivation, order.getCategories() != null || product == null ? order.getCategories() : product.getCategories())) {
                total += (priced ? order.getUnitPrice() : product.getUnit().getPrice()) * order.getQty();
            }
        }
        return total;
    }

    public boolean isProductIncludedInVoucher(OrderMotivation orderMotivation, Product product) {
        return product != null && isInVoucher(orderMotivation, product.getCategories());
    }

    /**
     * True only when both category lists exist and share at least one id; a null voucher or a null
     * list gives false.
     */
    private static boolean isInVoucher(OrderMotivation orderMotivation, List<Long> categories) {
        return orderMotivation != null && orderMotivation.getCategories() != null && categories != null
                && !Collections.disjoint(orderMotivation.getCategories(), categories);
    }
}
