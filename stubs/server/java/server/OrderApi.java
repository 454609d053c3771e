// Replacement for the app's backend, for tests and the start; not app code.
package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Reply.obj;

/** Orders (once, weekly, monthly), per-date changes, the delivery days they make, and holidays. */
final class OrderApi {
    private static final int DAYS_LISTED = 30;
    private static final int DAYS_PER_PAGE = 7;
    private static final double EPSILON = 1e-9;

    private OrderApi() {
    }

    private static String lowBalance(Call c) {
        return c.t("Your wallet balance is not enough for this order, please charge your wallet",
                "رصيد المحفظة لا يكفي لهذا الطلب، من فضلك اشحن المحفظة");
    }

    private static String weekday(Call c, LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("EEEE", new Locale(c.lang)));
    }

    /** Null when qty is a valid quantity of the product (at least min, in steps of inc). */
    private static String badQuantity(Call c, Store.Product p, double qty) {
        double steps = (qty - p.min) / (p.inc <= 0 ? 1 : p.inc);
        if (qty < p.min - EPSILON || Math.abs(steps - Math.round(steps)) > 1e-6) {
            return c.t("The quantity must be at least " + p.min + " in steps of " + p.inc,
                    "يجب ألا تقل الكمية عن " + p.min + " وبزيادة " + p.inc);
        }
        return null;
    }

    private static Reply refuse(int code, String message) {
        return Reply.status(code, false, message, null);
    }

    /**
     * Creates an order, or replaces replaceorderid. The HTTP code is the result the app reads:
     * 200 created, 201 wallet too low, 202 more than available (data.available_qty),
     * 203 cannot be ordered (with the reason), 206 out of stock.
     */
    static Reply createOrder(Call c) {
        Store s = c.store;
        Store.User u = c.user;
        if (u.addressId == 0) {
            return refuse(203, c.t("Your account is not activated yet", "حسابك غير مفعل بعد"));
        }
        Store.Product p = s.products.get(c.id("productid"));
        if (p == null || (c.has("unitid") && c.id("unitid") != p.unitId)) {
            return refuse(203, c.t("This product or unit is not available", "هذا المنتج أو الوحدة غير متاح"));
        }
        double qty = c.num("qty", 0);
        String bad = badQuantity(c, p, qty);
        if (bad != null) {
            return refuse(203, bad);
        }
        if (p.hold == 1) {
            return refuse(203, c.t(p.name + " is not available now", p.arabicName + " غير متاح حاليا"));
        }
        if (p.availableQty <= 0) {
            return refuse(206, c.t(p.name + " is out of stock", p.arabicName + " نفد من المخزون"));
        }
        double cap = Math.min(p.max, p.availableQty);
        if (qty > cap + EPSILON) {
            return Reply.status(202, false, c.t("You can order at most " + cap + " of " + p.name,
                    "أقصى كمية متاحة من " + p.arabicName + " هي " + cap), obj("available_qty", cap));
        }
        Store.Order old = null;
        if (c.has("replaceorderid")) {
            old = s.orders.get(c.id("replaceorderid"));
            if (old == null || old.userId != u.id || !old.active) {
                return refuse(203, c.t("The order to change was not found", "الطلب المراد تعديله غير موجود"));
            }
        }
        Store.Order o = new Store.Order();
        o.userId = u.id;
        o.profileId = c.profileFor();
        o.productId = p.id;
        o.qty = qty;
        o.notes = c.p("notes");
        o.source = c.p("order_source");
        o.orderedBy = c.p("ordered_by");
        o.type = c.has("weekly") ? "weekly" : c.has("monthly") ? "monthly" : "once";
        String problem = schedule(c, p, o);
        if (problem != null) {
            return refuse(203, problem);
        }
        LocalDate firstDelivery = null;
        for (LocalDate d = o.start; firstDelivery == null && d.isBefore(o.start.plusDays(62)); d = d.plusDays(1)) {
            if (s.deliversOn(o, d) && Store.productAllows(p, d) && !s.paused(u.id, o.profileId, d)) {
                firstDelivery = d;
            }
        }
        if (firstDelivery == null) {
            return refuse(203, c.t("None of the chosen days can be delivered", "لا يمكن التوصيل في أي من الأيام المختارة"));
        }
        double cost = p.price * qty;
        if (cost + s.committed(u.id, firstDelivery, old == null ? 0 : old.id) > s.balance(u.id) + EPSILON) {
            return refuse(201, lowBalance(c));
        }
        if (old != null) {
            old.active = false;
        } else {
            u.ordersCount++;
        }
        o.id = s.next();
        s.orders.put(o.id, o);
        boolean report = old == null && !u.nthReported && !"1".equals(c.p("is_nthReported")) && u.ordersCount <= 3;
        u.nthReported |= old == null && u.ordersCount >= 3;
        Map<String, Object> data = obj("id", o.id, "productid", String.valueOf(p.id), "useraddressid", u.addressId,
                "qty", o.qty, "unit", String.valueOf(p.unitId), "notes", o.notes, "ordered_by", o.orderedBy,
                "profile_id", String.valueOf(o.profileId), "order_source", o.source,
                "start_date", Store.day(o.start), "end_date", Store.day(o.end), "repeated_type", o.type,
                "first_delivery", Store.day(firstDelivery),
                "nth_report", obj("orderCount", report ? u.ordersCount : 0,
                        "duration", ChronoUnit.DAYS.between(u.createdOn, LocalDate.now())));
        return Reply.status(200, true, old == null ? c.t("Your order was created", "تم إنشاء طلبك")
                : c.t("Your order was updated", "تم تعديل طلبك"), data);
    }

    /** Fills in the order's dates and days; returns why they cannot be ordered, or null. */
    private static String schedule(Call c, Store.Product p, Store.Order o) {
        LocalDate start = c.date("startdate");
        LocalDate first = Store.firstOrderDay(p);
        if (start == null) {
            return c.t("Please choose a delivery date", "من فضلك اختر تاريخ التوصيل");
        }
        if ("once".equals(o.type)) {
            if (start.isBefore(first)) {
                return c.t("It is too late to order for " + Store.day(start), "فات موعد الطلب ليوم " + Store.day(start));
            }
            if (!Store.productAllows(p, start)) {
                return c.t(p.name + " is not delivered on " + weekday(c, start),
                        p.arabicName + " لا يتم توصيله يوم " + weekday(c, start));
            }
            if (c.store.paused(c.user.id, o.profileId, start)) {
                return c.t("Your deliveries are paused on " + Store.day(start), "التوصيل متوقف يوم " + Store.day(start));
            }
            o.start = start;
            o.end = start;
            return null;
        }
        try {
            o.days = Store.numbers(c.p(o.type));
        } catch (NumberFormatException e) {
            o.days = List.of();
        }
        int top = "weekly".equals(o.type) ? 7 : 31;
        if (o.days.isEmpty() || o.days.stream().anyMatch(d -> d < 1 || d > top)) {
            return c.t("Please choose the delivery days", "من فضلك اختر أيام التوصيل");
        }
        String filter = "weekly".equals(o.type) && p.monthlyFilter.isBlank() ? p.weeklyFilter
                : "monthly".equals(o.type) ? p.monthlyFilter : "";
        if (!filter.isBlank() && !Store.numbers(filter).containsAll(o.days)) {
            return c.t(p.name + " is not delivered on some of the chosen days",
                    p.arabicName + " لا يتم توصيله في بعض الأيام المختارة");
        }
        o.start = start.isBefore(first) ? first : start;
        if (c.has("enddate")) {
            o.end = c.date("enddate");
            if (o.end == null || o.end.isBefore(o.start)) {
                return c.t("The end date must come after the start date", "يجب أن يكون تاريخ الانتهاء بعد تاريخ البدء");
            }
        }
        return null;
    }

    private static Store.Order ownOrder(Call c) {
        Store.Order o = c.store.orders.get(c.id("order"));
        return o != null && o.userId == c.user.id && o.active ? o : null;
    }

    /** Changes the quantity of one delivery date of an order; 0 skips that date. */
    static Reply updateSchedule(Call c) {
        Store s = c.store;
        Store.Order o = ownOrder(c);
        LocalDate d = c.date("date");
        if (o == null || d == null) {
            return Reply.fail(c.t("Order not found", "الطلب غير موجود"));
        }
        Store.Product p = s.products.get(o.productId);
        if (!s.deliversOn(o, d) || d.isBefore(Store.firstOrderDay(p))) {
            return Reply.fail(c.t("The delivery of " + Store.day(d) + " can no longer be changed",
                    "لم يعد من الممكن تعديل توصيل يوم " + Store.day(d)));
        }
        double qty = c.num("qty", -1);
        if (qty < 0 || (qty > 0 && badQuantity(c, p, qty) != null)) {
            return Reply.fail(qty < 0 ? c.t("Invalid quantity", "كمية غير صحيحة") : badQuantity(c, p, qty));
        }
        if (qty > Math.min(p.max, p.availableQty) + EPSILON) {
            return Reply.fail(c.t("You can order at most " + Math.min(p.max, p.availableQty) + " of " + p.name,
                    "أقصى كمية متاحة من " + p.arabicName + " هي " + Math.min(p.max, p.availableQty)));
        }
        double extra = (qty - s.qtyOn(o, d)) * p.price;
        if (extra > 0 && s.committed(c.user.id, d, 0) + extra > s.balance(c.user.id) + EPSILON) {
            return Reply.fail(lowBalance(c));
        }
        if (Math.abs(qty - o.qty) < EPSILON) {
            o.exceptions.remove(d);
        } else {
            o.exceptions.put(d, qty);
        }
        return Reply.json(200, obj("status", true, "message", qty == 0
                        ? c.t("The delivery of " + Store.day(d) + " was skipped", "تم إلغاء توصيل يوم " + Store.day(d))
                        : c.t("The delivery of " + Store.day(d) + " was updated", "تم تعديل توصيل يوم " + Store.day(d)),
                "id", o.id, "data", obj("order_id", o.id, "date", Store.day(d), "new_qty", qty)));
    }

    /** Deletes an order with all its repeats. */
    static Reply deleteOrder(Call c) {
        Store.Order o = ownOrder(c);
        if (o == null) {
            return Reply.fail(c.t("Order not found", "الطلب غير موجود"));
        }
        if ("once".equals(o.type) && o.start.isBefore(Store.firstOrderDay(c.store.products.get(o.productId)))) {
            return Reply.fail(c.t("This order can no longer be deleted", "لم يعد من الممكن حذف هذا الطلب"));
        }
        o.active = false;
        return Reply.json(200, obj("status", true, "message", c.t("Your order was deleted", "تم حذف طلبك"),
                "id", o.id, "data", null));
    }

    /** The coming delivery days (from tomorrow) with their orders, seven days a page. */
    static Reply userOrders(Call c) {
        Store s = c.store;
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        List<Map<String, Object>> sections = new ArrayList<>();
        for (int i = 0; i < DAYS_LISTED; i++) {
            LocalDate d = tomorrow.plusDays(i);
            List<Store.Order> due = s.ordersOn(c.user.id, c.headerProfile(), d);
            if (due.isEmpty()) {
                continue;
            }
            List<Object> rows = new ArrayList<>();
            double total = 0;
            boolean allPaused = true;
            for (Store.Order o : due) {
                rows.add(Views.orderRow(c, o, d));
                boolean paused = s.paused(o.userId, o.profileId, d);
                allPaused &= paused;
                total += paused ? 0 : s.products.get(o.productId).price * s.qtyOn(o, d);
            }
            String date = d.format(DateTimeFormatter.ofPattern("EEEE d MMMM", new Locale(c.lang)));
            sections.add(obj("id", d.toEpochDay(), "formatted_date", i == 0 ? c.t("Tomorrow - ", "غدا - ") + date : date,
                    "raw_date", Store.day(d), "delivery_paused", allPaused, "orders_total_price", Store.money(total),
                    "orders", rows));
        }
        return Reply.ok("", obj("orders", Views.page(sections, (int) c.num("page", 1), DAYS_PER_PAGE, "data", x -> x)));
    }

    static Reply tomorrowOrders(Call c) {
        Store s = c.store;
        LocalDate d = LocalDate.now().plusDays(1);
        List<Object> list = new ArrayList<>();
        for (Store.Order o : s.ordersOn(c.user.id, c.headerProfile(), d)) {
            if (s.paused(o.userId, o.profileId, d)) {
                continue;
            }
            Store.Product p = s.products.get(o.productId);
            Map<String, Object> product = Views.product(c, p, 0);
            list.add(obj("orderId", o.id, "productid", p.id, "unitId", p.unitId, "qty", s.qtyOn(o, d),
                    "is_repeated", !"once".equals(o.type), "unit_price", p.price, "available_qty", p.availableQty,
                    "categories", product.get("categories"), "productName", c.t(p.name, p.arabicName),
                    "product", product));
        }
        return Reply.ok("", obj("balance", s.balance(c.user.id), "delayInterval", s.config.delayInterval,
                "api_error", obj("title", c.t("Something went wrong", "حدث خطأ ما"),
                        "message", c.t("Your last change was not saved, please try again", "لم يتم حفظ آخر تعديل، حاول مرة أخرى")),
                "orders", list));
    }

    /** The scheduled products of one date, or of every running order when no date is sent. */
    static Reply schedule(Call c) {
        Store s = c.store;
        LocalDate d = c.date("date");
        if (c.has("date") && d == null) {
            return Reply.fail(c.t("Invalid date", "تاريخ غير صحيح"));
        }
        List<Object> list = new ArrayList<>();
        int profile = c.headerProfile();
        for (Store.Order o : s.orders.values()) {
            boolean mine = o.active && o.userId == c.user.id && (profile == 0 || o.profileId == profile);
            if (mine && (d != null ? s.deliversOn(o, d) : o.end == null || !o.end.isBefore(LocalDate.now()))) {
                list.add(scheduled(c, o, d));
            }
        }
        return Reply.ok("", list);
    }

    private static Map<String, Object> scheduled(Call c, Store.Order o, LocalDate only) {
        Store s = c.store;
        Store.Product p = s.products.get(o.productId);
        Store.UnitDef unit = s.units.get(p.unitId);
        Map<String, Object> profile = Views.profile(s.profiles.get(o.profileId));
        List<Object> exceptions = new ArrayList<>();
        o.exceptions.forEach((date, qty) -> {
            if (only == null || only.equals(date)) {
                exceptions.add(obj("requestid", o.id, "date", Store.day(date), "newqty", qty,
                        "newTotal", Store.money(qty * p.price), "profile", profile));
            }
        });
        String days = String.join(",", Views.occurrence(o));
        return obj("useraddressid", c.user.addressId, "OrderID", o.id, "id", p.id, "name", p.name,
                "arabicname", p.arabicName, "productdescription", c.t(p.description, p.descriptionAr),
                "image", p.image, "startdate", Store.day(o.start), "enddate", Store.day(o.end),
                "reoccure", "once".equals(o.type) ? 0 : "weekly".equals(o.type) ? 1 : 2, "qty", o.qty,
                "dayofweek", "weekly".equals(o.type) ? days : "", "unitID", p.unitId, "unitName", unit.name,
                "unitNameAR", unit.nameAr, "dayofmonth", "monthly".equals(o.type) ? days : "", "price", p.price,
                "total", Store.money(p.price * o.qty), "exception", exceptions, "product", Views.product(c, p, 0),
                "unit", Views.unit(s, p), "profile", profile);
    }

    // ---- holidays (paused deliveries) -------------------------------------------------------

    private static Map<String, Object> holiday(Store s, Store.Holiday h) {
        return obj("id", h.id, "startdate", Store.day(h.start) + " 00:00:00", "enddate", Store.day(h.end) + " 00:00:00",
                "profile", Views.profile(s.profiles.get(h.profileId)));
    }

    static Reply holidays(Call c) {
        List<Object> list = new ArrayList<>();
        c.store.holidays.stream()
                .filter(h -> h.userId == c.user.id && !h.end.isBefore(LocalDate.now()))
                .sorted((a, b) -> a.start.compareTo(b.start))
                .forEach(h -> list.add(holiday(c.store, h)));
        return Reply.ok("", list);
    }

    static Reply addHoliday(Call c) {
        LocalDate start = c.date("startdate");
        LocalDate end = c.has("enddate") ? c.date("enddate") : start;
        if (start == null || end == null || end.isBefore(start)) {
            return Reply.fail(c.t("Please choose a valid period", "من فضلك اختر فترة صحيحة"));
        }
        if (!start.isAfter(LocalDate.now())) {
            return Reply.fail(c.t("Deliveries can be paused from tomorrow on", "يمكن إيقاف التوصيل بدءا من الغد"));
        }
        int profile = c.profileFor();
        for (Store.Holiday h : c.store.holidays) {
            if (h.userId == c.user.id && h.profileId == profile && !start.isAfter(h.end) && !end.isBefore(h.start)) {
                return Reply.fail(c.t("Deliveries are already paused in this period", "التوصيل متوقف بالفعل في هذه الفترة"));
            }
        }
        Store.Holiday h = new Store.Holiday();
        h.id = c.store.next();
        h.userId = c.user.id;
        h.profileId = profile;
        h.start = start;
        h.end = end;
        c.store.holidays.add(h);
        return Reply.ok(c.t("Deliveries are paused from " + Store.day(start) + " to " + Store.day(end),
                "تم إيقاف التوصيل من " + Store.day(start) + " إلى " + Store.day(end)), holiday(c.store, h));
    }

    static Reply deleteHoliday(Call c) {
        boolean removed = c.store.holidays.removeIf(h -> h.id == c.id("id") && h.userId == c.user.id);
        return removed ? Reply.ok(c.t("Deliveries are resumed", "تم استئناف التوصيل"), null)
                : Reply.fail(c.t("Pause not found", "فترة الإيقاف غير موجودة"));
    }
}
