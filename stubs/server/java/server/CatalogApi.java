// Replacement for the app's backend, for tests and the start; not app code.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/** Categories, products, search, favourites and back-in-stock requests. */
final class CatalogApi {
    private static final int PRODUCTS_PER_PAGE = 20;
    private static final int SECTION_PRODUCTS = 10;

    private CatalogApi() {
    }

    static List<Store.Category> children(Store s, long parent) {
        List<Store.Category> list = new ArrayList<>();
        for (Store.Category c : s.categories.values()) {
            if (c.parent == parent && c.hidden == 0) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt(c -> c.sort));
        return list;
    }

    private static boolean discounted(Store.Product p) {
        return p.oldPrice > 0 || (p.offerLabel != null && !p.offerLabel.isEmpty());
    }

    private static boolean inTree(Store s, Store.Product p, long categoryId) {
        List<Long> ids = new ArrayList<>(p.categories);
        ids.add(p.categoryid);
        for (long id : ids) {
            for (Store.Category c = s.categories.get(id); c != null; c = s.categories.get(c.parent)) {
                if (c.id == categoryId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The products of a category and its descendants; an offer category lists every discounted product. */
    static List<Store.Product> productsOf(Store s, Store.Category cat) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if ("offerProducts".equals(cat.childType) ? discounted(p) : inTree(s, p, cat.id)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt(p -> p.sort));
        return list;
    }

    private static boolean productSection(Store.Category cat) {
        return "products".equals(cat.childType) || "offerProducts".equals(cat.childType);
    }

    /** A category with its child categories, or its first page of products for product sections. */
    private static Map<String, Object> section(Call c, Store.Category cat, int perPage) {
        Map<String, Object> view = Views.category(c, cat);
        List<Object> childViews = new ArrayList<>();
        if (productSection(cat)) {
            view.put("child_products", Views.page(productsOf(c.store, cat), 1, perPage, "items",
                    p -> Views.product(c, p, 1)));
        } else {
            children(c.store, cat.id).forEach(child -> childViews.add(Views.category(c, child)));
            view.put("child_products", null);
        }
        view.put("child_categories", childViews);
        return view;
    }

    private static List<Object> banners(Call c, List<Store.Banner> banners) {
        List<Object> list = new ArrayList<>();
        banners.forEach(b -> list.add(Views.banner(c, b)));
        return list;
    }

    static Reply explore(Call c) {
        List<Object> sections = new ArrayList<>();
        children(c.store, 0).forEach(cat -> sections.add(section(c, cat, SECTION_PRODUCTS)));
        return Reply.json(200, obj("status", true, "message", "", "recommended", recommended(c),
                "data", obj("categories", sections, "banners", banners(c, c.store.homeBanners))));
    }

    /** Products related to those the user orders, which the user does not order yet and can order now. */
    private static List<Object> recommended(Call c) {
        List<Long> ordered = new ArrayList<>();
        c.store.orders.values().stream().filter(o -> o.active && o.userId == c.user.id).forEach(o -> ordered.add(o.productId));
        List<Object> list = new ArrayList<>();
        ordered.stream().flatMap(id -> c.store.products.get(id).related.stream()).distinct()
                .map(c.store.products::get).filter(p -> p != null && !ordered.contains(p.id) && p.hold == 0 && p.availableQty > 0)
                .forEach(p -> list.add(Views.product(c, p, 1)));
        return list;
    }

    /** The children of category_id (with that category's banners), or the top level without it. */
    static Reply categories(Call c) {
        Store.Category parent = c.has("category_id") ? c.store.categories.get(c.id("category_id")) : null;
        if (c.has("category_id") && parent == null) {
            return Reply.fail(c.t("Category not found", "القسم غير موجود"));
        }
        List<Object> list = new ArrayList<>();
        children(c.store, parent == null ? 0 : parent.id).forEach(cat -> list.add(section(c, cat, SECTION_PRODUCTS)));
        if (list.isEmpty()) {
            return Reply.fail(c.t("No categories here yet", "لا توجد أقسام هنا بعد"));
        }
        return Reply.ok("", obj("categories", list,
                "banners", banners(c, parent == null ? c.store.homeBanners : parent.banners)));
    }

    static Reply categoryProducts(Call c) {
        Store.Category cat = c.store.categories.get(c.id("category_id"));
        if (cat == null) {
            return Reply.fail(c.t("Category not found", "القسم غير موجود"));
        }
        Map<String, Object> page = Views.page(productsOf(c.store, cat), (int) c.num("page", 1),
                PRODUCTS_PER_PAGE, "items", p -> Views.product(c, p, 1));
        return Reply.ok("", obj("child_products", page, "products", page));
    }

    private static int depth(Store s, Store.Category cat) {
        int depth = 0;
        for (Store.Category x = s.categories.get(cat.parent); x != null; x = s.categories.get(x.parent)) {
            depth++;
        }
        return depth;
    }

    /**
     * Where a category sits in the tree: "first" (a child of a top-level section), "second" or
     * "third", with the list the app shows it in and the ids to preselect.
     */
    static Reply showCategory(Call c) {
        Store s = c.store;
        Store.Category cat = s.categories.get(c.id("category_id"));
        if (cat == null || cat.hidden == 1) {
            return Reply.fail(c.t("Category not found", "القسم غير موجود"));
        }
        int depth = depth(s, cat);
        String level;
        long selected = cat.id;
        long next = 0;
        long listParent = cat.parent;
        if (depth == 0) {
            level = "first";
            List<Store.Category> kids = children(s, cat.id);
            listParent = kids.isEmpty() ? 0 : cat.id;
            selected = kids.isEmpty() ? cat.id : kids.get(0).id;
        } else if (depth == 1) {
            level = "first";
        } else if (depth == 2) {
            level = "second";
            List<Store.Category> kids = children(s, cat.id);
            next = kids.isEmpty() ? 0 : kids.get(0).id;
        } else {
            level = "third";
            Store.Category parent = s.categories.get(cat.parent);
            listParent = parent.parent;
            selected = parent.id;
            next = cat.id;
        }
        List<Object> list = new ArrayList<>();
        children(s, listParent).forEach(x -> list.add(section(c, x, SECTION_PRODUCTS)));
        return Reply.ok("", obj("selected_id", selected, "next_selected_id", next, "level", level, "categories", list));
    }

    static Reply showOfferCategory(Call c) {
        Store.Category cat = c.store.categories.get(c.id("category_id"));
        if (cat == null || !productSection(cat)) {
            return Reply.fail(c.t("This offer is no longer available", "هذا العرض لم يعد متاحا"));
        }
        return Reply.json(200, obj("status", true, "message", "", "category", section(c, cat, SECTION_PRODUCTS)));
    }

    static Reply categoryType(Call c) {
        Store.Category cat = c.store.categories.get(c.id("category_id"));
        if (cat == null) {
            return Reply.fail(c.t("Category not found", "القسم غير موجود"));
        }
        return Reply.ok("", obj("id", cat.id, "child_type", cat.childType, "level", depth(c.store, cat)));
    }

    private static Reply productReply(Call c, Store.Product p) {
        if (p == null) {
            return Reply.json(200, obj("status", false, "message", c.t("Product not found", "المنتج غير موجود"), "product", null));
        }
        return Reply.json(200, obj("status", true, "message", "", "product", Views.product(c, p, 2)));
    }

    static Reply productDetails(Call c) {
        return productReply(c, c.store.products.get(c.id("product_id")));
    }

    static Reply productBarcode(Call c) {
        for (Store.Product p : c.store.products.values()) {
            if (c.has("barcode") && c.p("barcode").equals(p.barcode)) {
                return productReply(c, p);
            }
        }
        return productReply(c, null);
    }

    /** HTTP 200 may order, 201 already ordered, 202 account not active, 203 not available. */
    static Reply checkProduct(Call c) {
        Store.Product p = c.store.products.get(c.id("product_id"));
        if (c.user.addressId == 0) {
            return Reply.status(202, false, c.t("Your account is not activated yet; we will call you to install your box",
                    "حسابك غير مفعل بعد، سنتصل بك لتركيب الصندوق"), null);
        }
        if (p == null || p.hold == 1 || p.availableQty <= 0) {
            return Reply.status(203, false, c.t("This product is not available now", "هذا المنتج غير متاح حاليا"), null);
        }
        int profile = c.profileFor();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        for (Store.Order o : c.store.orders.values()) {
            boolean future = o.end == null || !o.end.isBefore(tomorrow);
            if (o.active && future && o.userId == c.user.id && o.productId == p.id && o.profileId == profile) {
                return Reply.status(201, false, c.t("You already have an order of " + p.name,
                        "لديك طلب بالفعل من " + p.arabicName), obj("id", o.id));
            }
        }
        return Reply.status(200, true, "", null);
    }

    /** Products grouped by their category, as search and favourites answer. */
    private static List<Object> grouped(Call c, List<Store.Product> products) {
        Map<Long, List<Object>> groups = new LinkedHashMap<>();
        for (Store.Product p : products) {
            groups.computeIfAbsent(p.categoryid, k -> new ArrayList<>()).add(Views.product(c, p, 1));
        }
        List<Object> list = new ArrayList<>();
        groups.forEach((id, items) -> {
            Store.Category cat = c.store.categories.get(id);
            list.add(obj("name", c.t(cat.name, cat.arabicName), "arabicname", cat.arabicName, "products", items));
        });
        return list;
    }

    static Reply search(Call c) {
        String word = c.p("search").toLowerCase();
        List<Store.Product> found = new ArrayList<>();
        for (Store.Product p : c.store.products.values()) {
            String text = (p.name + " " + p.arabicName + " " + p.description + " " + p.descriptionAr).toLowerCase();
            if (!word.isEmpty() && text.contains(word)) {
                found.add(p);
            }
        }
        return Reply.json(200, obj("status", true, "message", found.isEmpty() ? c.t("No results", "لا توجد نتائج") : "",
                "categories", grouped(c, found)));
    }

    private static Map<String, Object> offer(Call c, Store.Product p) {
        return obj("id", p.id, "name", c.t(p.name, p.arabicName), "description", c.t(p.description, p.descriptionAr),
                "price", p.price, "oldprice", p.oldPrice, "image", p.image);
    }

    /** The offers home: banners, each offer category with its offers, and the products the user orders. */
    static Reply offers(Call c) {
        List<Object> categories = new ArrayList<>();
        for (Store.Category cat : c.store.categories.values()) {
            if ("offerProducts".equals(cat.childType) && cat.hidden == 0) {
                List<Object> offers = new ArrayList<>();
                productsOf(c.store, cat).forEach(p -> offers.add(offer(c, p)));
                categories.add(obj("id", cat.id, "name", c.t(cat.name, cat.arabicName), "link", cat.image, "offers", offers));
            }
        }
        List<Object> topPicks = new ArrayList<>();
        c.store.orders.values().stream().filter(o -> o.active && o.userId == c.user.id).map(o -> o.productId).distinct()
                .forEach(id -> topPicks.add(offer(c, c.store.products.get(id))));
        return Reply.ok("", obj("banners", banners(c, c.store.homeBanners), "categories", categories, "top_picks", topPicks));
    }

    static Reply notifyMe(Call c) {
        Store.Product p = c.store.products.get(c.id("product_id"));
        if (p == null) {
            return Reply.fail(c.t("Product not found", "المنتج غير موجود"));
        }
        boolean added = c.store.notifyMe.add(c.user.id + ":" + c.profileFor() + ":" + p.id);
        return Reply.ok(added ? c.t("We will notify you when " + p.name + " is back", "سنخبرك عند توفر " + p.arabicName)
                : c.t("You will already be notified about " + p.name, "أنت مشترك بالفعل في تنبيه " + p.arabicName), null);
    }

    static Reply favourites(Call c) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : c.store.products.values()) {
            if (Views.favourite(c, p)) {
                list.add(p);
            }
        }
        return Reply.json(200, obj("status", true, "message", "", "categories", grouped(c, list)));
    }

    static Reply setFavourite(Call c) {
        Store.Product p = c.store.products.get(c.id("product_id"));
        if (p == null) {
            return Reply.fail(c.t("Product not found", "المنتج غير موجود"));
        }
        String key = Views.favouriteKey(c, p.id);
        if ("1".equals(c.p("is_favorite"))) {
            c.store.favourites.add(key);
            return Reply.ok(c.t(p.name + " was added to your favourites", "تمت إضافة " + p.arabicName + " إلى المفضلة"), null);
        }
        c.store.favourites.remove(key);
        return Reply.ok(c.t(p.name + " was removed from your favourites", "تمت إزالة " + p.arabicName + " من المفضلة"), null);
    }
}
