/*
 * Exercises FastOrderSinglton's bookkeeping of tomorrow's orders, which works from the static
 * QuickOrderService.tomorrowOrderResponse, productOrders map and BALANCE. The singleton and these
 * statics outlive a single test, so each test first resets them to two orders, milk (product 1)
 * and bread (product 2), and a balance of 30. Products are parsed from JSON with an id, a category
 * list and a unit carrying id, price, inc step and max.
 */
package hussein.apps.talabaty.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.TomorrowOrder;
import hussein.apps.talabaty.Model.TomorrowOrderResponse.TomorrowOrderResponse;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.newmodelsdata.login.OrderMotivation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GaldaLorApp.class)
public class FastOrderSingltonTest {

    private final Gson gson = new Gson();
    private final FastOrderSinglton fastOrder = FastOrderSinglton.getInstance();

    /**
     * Milk (category 5, 10 a litre, step 1, max 5) has a one-litre order tomorrow; bread
     * (category 9) has one too.
     */
    @Before
    public void tomorrowOrders() {
        // The map is static, so orders kept by an earlier test are cleared here.
        QuickOrderService.productOrders.clear();
        QuickOrderService.tomorrowOrderResponse = gson.fromJson("{\"status\":true,\"data\":{\"balance\":30,\"orders\":["
                + "{\"orderId\":7,\"productid\":1,\"unitId\":3,\"qty\":1,\"unit_price\":10,\"categories\":[5]},"
                + "{\"orderId\":8,\"productid\":2,\"unitId\":4,\"qty\":2,\"unit_price\":4,\"categories\":[9]}]}}", TomorrowOrderResponse.class);
        QuickOrderService.BALANCE = 30;
    }

    private Product product(long id, String unit, long category) {
        // The unit text is spliced in raw, so it must be a JSON object or null.
        return gson.fromJson("{\"id\":" + id + ",\"categories\":[" + category + "],\"unit\":" + unit + "}", Product.class);
    }

    private Product milk() {
        return product(1, "{\"id\":3,\"price\":10,\"inc\":1,\"max\":5}", 5);
    }

    @Test
    public void shownProductsGetTheirOrdersOnceAndKeepPendingChanges() {
        List<Product> shown = Collections.singletonList(milk());
        // Milk's id 1 picks up order 7 from the response. Calling again with the same product must
        // keep the existing TomorrowOrder, so the pending qty of 3 survives and id 1 still holds a
        // single entry.
        fastOrder.getUserTomorrowOrdersFromResponse(shown);
        TomorrowOrder order = fastOrder.getProductOrder(shown.get(0));
        order.setQty(3);

        fastOrder.getUserTomorrowOrdersFromResponse(Collections.singletonList(milk()));

        assertEquals(1, fastOrder.getProductOrders().get(1L).size());
        assertSame(order, fastOrder.getProductOrder(shown.get(0)));
        assertEquals(3, fastOrder.getProductTotalQuantity(1L, shown.get(0)), 0);
        // Bread was never among the shown products, so it gets no entry.
        assertFalse(fastOrder.isProductExistsInTomorrowOrders(2L));
    }

    @Test
    public void plusIsRefusedWhenTheBalanceDoesNotCoverTheNewTotal() {
        Product milk = milk();
        fastOrder.getUserTomorrowOrdersFromResponse(Collections.singletonList(milk));
        TomorrowOrder order = fastOrder.getProductOrder(milk);

        // Balance 30 at price 10: the order goes from 1 to 2 (20) and then to 3 (30), both
        // covered. A fourth unit would total 40 and is refused, leaving qty at 3.
        assertTrue(fastOrder.increaseProductOrderQuantityAndGet(order, 1L, milk));
        assertTrue(fastOrder.increaseProductOrderQuantityAndGet(order, 1L, milk));
        assertFalse(fastOrder.increaseProductOrderQuantityAndGet(order, 1L, milk));
        assertEquals(3, order.getQty(), 0);
        fastOrder.decreaseProductOrderQuantity(order, 1L, milk);
        assertEquals(2, order.getQty(), 0);
    }

    @Test
    public void plusStopsWhenAStepExceedsTheStockLeft() {
        TomorrowOrder order = fastOrder.getProductOrderDetails(milk());
        // The step is returned when it still fits within the unit's limit, and -1 when it does
        // not.
        assertEquals(0.5, fastOrder.isQuantityLimitReachedMax(order, 0.5), 0);
        assertEquals(-1, fastOrder.isQuantityLimitReachedMax(order, 3), 0);
    }

    @Test
    public void voucherTotalCountsItsCategoriesIncludingOrdersMadeOnCards() {
        OrderMotivation voucher = gson.fromJson("{\"categories\":[5,6],\"targetOrderValue\":100}", OrderMotivation.class);
        Product cheese = product(3, "{\"id\":5,\"price\":6,\"inc\":1,\"max\":5}", 6);
        TomorrowOrder cheeseOrder = fastOrder.getProductOrderDetails(cheese);
        cheeseOrder.setQty(2);
        // Putting cheese straight into productOrders models an order made on a product card,
        // outside the response.
        fastOrder.getProductOrders().put(3L, Arrays.asList(cheeseOrder));

        // milk 1 x 10 and cheese 2 x 6; bread is outside the voucher
        assertEquals(22, fastOrder.getTomorrowOrdersTotalPrice(voucher), 0);
        assertTrue(fastOrder.isProductIncludedInVoucher(voucher, cheese));
        // A product in category 9 with a null unit lies outside the voucher's categories.
        assertFalse(fastOrder.isProductIncludedInVoucher(voucher, product(2, "null", 9)));
    }
}
