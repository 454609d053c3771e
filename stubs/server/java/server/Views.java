// Replacement for the app's backend, for tests and the start; not app code.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static server.Reply.obj;

/** JSON views of the stored records, with the keys the app's model classes read. */
final class Views {
    private Views() {
    }

    static Map<String, Object> unit(Store s, Store.Product p) {
        Store.UnitDef u = s.units.get(p.unitId);
        return obj("id", p.unitId, "name", u.name, "name_ar", u.nameAr, "min", p.min, "max", p.max,
                "inc", p.inc, "price", p.price, "old_price", p.oldPrice, "offer_label", p.offerLabel,
                "offer_label_ar", p.offerLabelAr, "priority", 0);
    }

    static boolean favourite(Call c, Store.Product p) {
        return c.store.favourites.contains(favouriteKey(c, p.id));
    }

    static String favouriteKey(Call c, long productId) {
        int profile = c.headerProfile();
        if (profile == 0) {
            Store.Profile parent = c.store.parentOf(c.user.id);
            profile = parent == null ? 0 : parent.id;
        }
        return c.user.id + ":" + profile + ":" + productId;
    }

    /**
     * A product. Level 1 adds its related products (the details screen shows those of the row it
     * was opened from) and the user's orders of it for tomorrow; level 0 is the bare product used
     * inside those lists.
     */
    static Map<String, Object> product(Call c, Store.Product p, int level) {
        List<Object> pictures = new ArrayList<>();
        int sort = 0;
        for (String image : p.pictures) {
            pictures.add(obj("id", ++sort, "productid", p.id, "image", image, "sort", sort));
        }
        List<Long> categories = new ArrayList<>(p.categories);
        if (!categories.contains(p.categoryid)) {
            categories.add(0, p.categoryid);
        }
        List<Object> related = new ArrayList<>();
        if (level >= 1) {
            for (long id : p.related) {
                if (c.store.products.containsKey(id)) {
                    related.add(product(c, c.store.products.get(id), 0));
                }
            }
        }
        List<Object> tomorrow = new ArrayList<>();
        if (level >= 1 && c.user != null) {
            LocalDate d = LocalDate.now().plusDays(1);
            for (Store.Order o : c.store.ordersOn(c.user.id, c.headerProfile(), d)) {
                if (o.productId == p.id) {
                    tomorrow.add(orderRow(c, o, d));
                }
            }
        }
        return obj("id", p.id, "name", p.name, "arabic_name", p.arabicName, "image", p.image,
                "categoryid", p.categoryid, "categories", categories,
                "description", c.t(p.description, p.descriptionAr), "unit", unit(c.store, p),
                "available_qty", p.availableQty, "is_favorite", c.user != null && favourite(c, p) ? 1 : 0,
                "hold", p.hold, "half_hidden", p.halfHidden, "last_time", p.lastTime,
                "weekly_filter", p.weeklyFilter, "monthly_filter", p.monthlyFilter, "sort", p.sort,
                "pictures", pictures, "related_products", related, "tomorrow_orders", tomorrow);
    }

    /**
     * A category; "name" is in the request's language, as the app shows it unchanged. Its banners
     * come with the list of its children: in a list row, banners would make the row a banner row.
     */
    static Map<String, Object> category(Call c, Store.Category cat) {
        return obj("id", cat.id, "name", c.t(cat.name, cat.arabicName), "arabicname", cat.arabicName,
                "image", cat.image, "parent", cat.parent, "sort", cat.sort, "hidden", cat.hidden,
                "last_order_time", cat.lastOrderTime, "explore_bg_color", cat.bgColor,
                "child_type", cat.childType, "banners", List.of());
    }

    static Map<String, Object> banner(Call c, Store.Banner b) {
        Store.Category cat = c.store.categories.get(b.categoryId);
        return obj("id", b.id, "image", b.image, "type", b.type, "typeItemId", b.typeItemId,
                "typeItem", b.typeItem, "description", c.t(b.description, b.descriptionAr),
                "categoryId", b.categoryId,
                "category", obj("id", b.categoryId, "name", cat == null ? "" : c.t(cat.name, cat.arabicName)));
    }

    static Map<String, Object> profile(Store.Profile p) {
        return obj("id", p.id, "user_id", p.userId, "first_name", p.firstName, "last_name", p.lastName,
                "arabic_name", p.arabicName, "email", p.email, "mobile", p.mobile, "photo", p.photo,
                "birth_date", p.birthDate, "gender", p.gender, "is_parent", p.isParent,
                "MobileIsVerified", 1, "language", null, "created_at", p.createdAt,
                "updated_at", p.updatedAt, "deleted_at", p.deletedAt);
    }

    static List<String> occurrence(Store.Order o) {
        List<String> list = new ArrayList<>();
        for (int d : o.days) {
            list.add("weekly".equals(o.type) ? Store.WEEKDAYS[d - 1] : String.valueOf(d));
        }
        return list;
    }

    /** An order as one row of a delivery day d. */
    static Map<String, Object> orderRow(Call c, Store.Order o, LocalDate d) {
        Store.Product p = c.store.products.get(o.productId);
        return obj("id", o.id, "notes", o.notes, "product", product(c, p, 0),
                "profile", profile(c.store.profiles.get(o.profileId)), "qty", o.qty, "unit", unit(c.store, p),
                "start_date", Store.day(o.start), "end_date", Store.day(o.end),
                "is_repeated", !"once".equals(o.type), "repeated_type", o.type,
                "repeated_occurrence", occurrence(o),
                "exception", obj("date", Store.day(d), "new_qty", o.exceptions.get(d),
                        "delivery_paused", c.store.paused(o.userId, o.profileId, d)));
    }

    /** The login / register "data" object. */
    static Map<String, Object> user(Call c, Store.User u, String token, long userLogId) {
        Store s = c.store;
        Store.Area area = null;
        for (Store.Area a : s.areas) {
            area = a.id == u.area ? a : area;
        }
        long unread = u.guest ? 0 : s.notifications.stream().filter(n -> n.userId == u.id && !n.viewed).count();
        Store.Profile current = s.profiles.get(u.currentProfileId);
        return obj("id", u.id, "token", token, "email", u.email, "firstname", u.firstname,
                "lastname", u.lastname, "mobile", u.mobile, "gender", u.gender,
                "MobileIsVerified", u.mobileVerified, "addressid", u.addressId, "selectedaddress", u.addressId,
                "allowance", 0.0, "blockpayment", u.blockPayment, "user_log_id", userLogId,
                "is_rateable", s.pendingRating(u.id) != null, "call_rating", s.pendingCall(u.id) != null,
                "is_appointment_reserved", u.appointmentReserved, "is_covered", u.covered,
                "newlySubscribed", u.newlySubscribed, "unreadNotificationCount", unread,
                "language", u.language, "version", "18",
                "forceToUpdate", obj("currentVersion", s.config.currentVersion, "forceUpdate", false),
                "orderMotivation", s.config.orderMotivation,
                "profile", current == null || current.deletedAt != null ? null : profile(current),
                "area", area == null ? null : c.t(area.name, area.arabicName), "compound", u.compound,
                "compound_id", u.compoundId, "referralCode", u.referralCode, "referredBy", u.referredBy,
                "orderscount", u.ordersCount, "createdon", Store.day(u.createdOn),
                "registration_source", "android", "campaign_id", u.campaignId, "address", null);
    }

    /** Page n of a list in the paginator shape; next_page_url is the query string of the next page. */
    static <T> Map<String, Object> page(List<T> all, int n, int perPage, String itemsKey, Function<T, Object> view) {
        int last = Math.max(1, (all.size() + perPage - 1) / perPage);
        int page = Math.max(1, Math.min(n, last));
        List<Object> items = new ArrayList<>();
        all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage))
                .forEach(x -> items.add(view.apply(x)));
        return obj("current_page", page, "last_page", last, "per_page", perPage, "total", all.size(),
                "next_page_url", page < last ? "page=" + (page + 1) : null, itemsKey, items);
    }
}
