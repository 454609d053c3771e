// Replacement for the app's backend, for tests and the start; not app code.
package server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * In-memory state of the backend replacement. It is loaded from /server/seed.json on the class path;
 * seed dates are given as day offsets from today, so the data stays current whenever it is loaded.
 */
final class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Weekday codes indexed by the app's day numbers minus one (SUN=1 ... SAT=7). */
    static final String[] WEEKDAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    /** Ledger line types. Deliveries use 7, the type the app makes clickable. */
    static final int TX_CREDIT = 1, TX_CARD = 2, TX_BOX = 3, TX_EWALLET = 4, TX_INSTALMENT = 5,
            TX_POINTS = 6, TX_DELIVERY = 7, TX_PROMO = 8, TX_SUBSCRIPTION = 9, TX_REFERRAL = 10;

    static final class User {
        int id;
        String email, password, firstname, lastname, mobile, gender, language = "en";
        int mobileVerified = 1;
        long addressId;
        int area;
        String compound;
        Integer compoundId;
        int covered;
        boolean appointmentReserved;
        String appointmentDate;
        String referralCode;
        Integer referredBy;
        boolean guest;
        int blockPayment;
        int createdDaysAgo;
        transient LocalDate createdOn;
        transient boolean allowNotifications = true;
        transient boolean newlySubscribed;
        transient boolean nthReported;
        transient int ordersCount;
        transient int currentProfileId;
        transient String deviceToken = "";
        transient String pendingMobile, pendingMobileCode;
        transient String campaignId;
    }

    static final class Profile {
        int id, userId, isParent;
        String firstName, lastName, arabicName, email, mobile, photo, birthDate, gender;
        transient String createdAt, updatedAt, deletedAt;
    }

    static final class Area {
        int id, covered;
        String name, arabicName;
        List<Compound> compounds = new ArrayList<>();
    }

    static final class Compound {
        int id;
        String compound, englishName;
    }

    static final class Category {
        long id, parent;
        String name, arabicName, image, bgColor, childType, lastOrderTime;
        int sort, hidden;
        List<Banner> banners = new ArrayList<>();
    }

    static final class Banner {
        int id;
        long typeItemId, categoryId;
        String image, type, typeItem, description, descriptionAr;
    }

    static final class UnitDef {
        long id;
        String name, nameAr;
    }

    static final class Product {
        long id, categoryid, unitId;
        List<Long> categories = new ArrayList<>();
        String name, arabicName, description, descriptionAr, image, barcode;
        double price, oldPrice, min = 1, max = 10, inc = 1, availableQty;
        String offerLabel, offerLabelAr, lastTime = "23:59:59", weeklyFilter = "", monthlyFilter = "";
        int hold, halfHidden, sort;
        List<String> pictures = new ArrayList<>();
        List<Long> related = new ArrayList<>();
    }

    static final class Order {
        long id;
        int userId, profileId;
        long productId;
        double qty;
        String notes = "", type = "once", source = "", orderedBy = "";
        List<Integer> days = new ArrayList<>();
        int startOffset;
        Integer endOffset;
        transient LocalDate start, end;
        transient boolean active = true;
        transient Map<LocalDate, Double> exceptions = new TreeMap<>();
        transient Set<LocalDate> delivered = new HashSet<>();
    }

    static final class Holiday {
        long id;
        int userId, profileId;
        LocalDate start, end;
    }

    static final class Tx {
        long id;
        int userId, profileId, type, daysAgo;
        double amount;
        String note, noteAr;
        Long orderId, paymentId, refundId;
        long productId;
        Double qty;
        transient LocalDate date;
    }

    static final class Payment {
        long id;
        int userId;
        String method, status, ref, mobile;
        double amount;
        LocalDate date;
    }

    static final class Card {
        long id;
        int userId, isNew;
        String masked, type;
    }

    static final class PointsRequest {
        String requestId, token, pin, mobile, status = "pending";
        int userId, providerId, attempts;
        double amount;
        Map<String, Object> result;
    }

    static final class Bundle {
        int id, months;
        String name, nameAr;
        double price;
    }

    static final class Subscription {
        long id;
        int userId, bundleId, startOffset;
        transient LocalDate start, end;
    }

    static final class Promo {
        String code, name, nameAr;
        double credit;
        boolean active = true;
        int maxUses = 1000;
        transient Set<Integer> usedBy = new HashSet<>();
    }

    static final class Notification {
        long id, typeId;
        int userId, daysAgo;
        String title, titleAr, text, textAr, type = "none", direction = "in_app";
        boolean opened, viewed;
        transient LocalDateTime date;
    }

    static final class DayRating {
        long id;
        int userId, rating;
        LocalDate date;
        String comment;
        boolean rated;
        List<Long> products = new ArrayList<>(), picked = new ArrayList<>();
    }

    static final class CallRecord {
        long id;
        int userId, rating;
        String agent, comment;
        LocalDateTime date;
        boolean rated;
    }

    static final class Provider {
        int id;
        String name, image;
    }

    static final class Redeem {
        String title;
        double price;
    }

    static final class Carrier {
        String title, image;
        boolean selected;
        List<Redeem> redeemsList = new ArrayList<>();
    }

    /** The login's orderMotivation; the field names are the JSON keys the app reads. */
    static final class OrderMotivation {
        int id;
        String type, appearanceStartTime, appearanceEndTime;
        Long targetCategoryId;
        List<Long> categories = new ArrayList<>();
        String startOrderingMessage, whileOrderingMessage, targetMessage;
        double targetOrderValue;
    }

    static final class Config {
        String currentVersion = "1.0", whatsapp, promotionMessage = "", promotionMessageAr = "", referralImage = "";
        int delayInterval = 2, maxPendingBoxPayments = 2;
        boolean isPromotion;
        double referralUserBenefit, referralPartnerBenefit;
        List<Integer> chargeAmounts = new ArrayList<>();
        List<String> boxPaymentAmounts = new ArrayList<>();
        List<Provider> installmentProviders = new ArrayList<>(), pointsProviders = new ArrayList<>();
        List<Carrier> carriers = new ArrayList<>();
        List<String> starDescriptions = new ArrayList<>(), starDescriptionsAr = new ArrayList<>();
        OrderMotivation orderMotivation;
    }

    /** Shape of seed.json. */
    static final class Seed {
        Config config;
        List<User> users;
        List<Profile> profiles;
        List<Area> areas;
        List<Category> categories;
        List<Banner> homeBanners, walletBanners;
        List<UnitDef> units;
        List<Product> products;
        List<Bundle> bundles;
        List<Promo> promos;
        List<Order> orders;
        List<Tx> ledger;
        List<Subscription> subscriptions;
        List<Notification> notifications;
        List<Card> cards;
    }

    final SecureRandom random = new SecureRandom();
    final Config config;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Profile> profiles = new LinkedHashMap<>();
    final List<Area> areas;
    final Map<Long, Category> categories = new LinkedHashMap<>();
    final List<Banner> homeBanners, walletBanners;
    final Map<Long, UnitDef> units = new HashMap<>();
    final Map<Long, Product> products = new LinkedHashMap<>();
    final Map<Integer, Bundle> bundles = new LinkedHashMap<>();
    final Map<String, Promo> promos = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<Holiday> holidays = new ArrayList<>();
    final List<Tx> ledger = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final Map<Integer, List<String>> walletNumbers = new HashMap<>();
    final Map<String, PointsRequest> pointsRequests = new HashMap<>();
    final Map<String, Integer> paymentSessions = new HashMap<>();
    final List<Subscription> subscriptions = new ArrayList<>();
    final Set<String> favourites = new LinkedHashSet<>();
    final Set<String> notifyMe = new LinkedHashSet<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<DayRating> dayRatings = new ArrayList<>();
    final List<CallRecord> calls = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<String> campaignEvents = new ArrayList<>();
    final Map<Long, String> userLogs = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    /** Last mail "sent" to an address and last code "sent" by SMS to a number (nothing can leave). */
    final Map<String, String> mails = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    int appLogCount, userActionCount;
    private long sequence = 1000;

    private Store(Seed seed) {
        LocalDate today = LocalDate.now();
        config = seed.config;
        areas = seed.areas;
        homeBanners = seed.homeBanners;
        walletBanners = seed.walletBanners;
        for (User u : seed.users) {
            u.createdOn = today.minusDays(u.createdDaysAgo);
            users.put(u.id, u);
        }
        for (Profile p : seed.profiles) {
            p.createdAt = STAMP.format(u(p.userId).createdOn.atStartOfDay());
            p.updatedAt = p.createdAt;
            profiles.put(p.id, p);
            if (p.isParent == 1) {
                u(p.userId).currentProfileId = p.id;
            }
        }
        seed.categories.forEach(c -> categories.put(c.id, c));
        seed.units.forEach(x -> units.put(x.id, x));
        seed.products.forEach(p -> products.put(p.id, p));
        seed.bundles.forEach(b -> bundles.put(b.id, b));
        seed.promos.forEach(p -> promos.put(p.code.toUpperCase(), p));
        for (Order o : seed.orders) {
            o.start = today.plusDays(o.startOffset);
            o.end = o.endOffset == null ? null : today.plusDays(o.endOffset);
            orders.put(o.id, o);
            u(o.userId).ordersCount++;
        }
        for (Tx t : seed.ledger) {
            t.date = today.minusDays(t.daysAgo);
            ledger.add(t);
        }
        for (Subscription s : seed.subscriptions) {
            s.start = today.plusDays(s.startOffset);
            s.end = s.start.plusMonths(bundles.get(s.bundleId).months).minusDays(1);
            subscriptions.add(s);
        }
        for (Notification n : seed.notifications) {
            n.date = today.minusDays(n.daysAgo).atTime(9, 30);
            notifications.add(n);
        }
        cards.addAll(seed.cards);
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/server/seed.json is not on the class path");
            }
            return new Store(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long next() {
        return ++sequence;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String day(LocalDate d) {
        return d == null ? null : DAY.format(d);
    }

    /** The app's weekday number: SUN=1 ... SAT=7. */
    static int dayNumber(LocalDate d) {
        return d.getDayOfWeek() == DayOfWeek.SUNDAY ? 1 : d.getDayOfWeek().getValue() + 1;
    }

    User u(int id) {
        return users.get(id);
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    Profile parentOf(int userId) {
        for (Profile p : profiles.values()) {
            if (p.userId == userId && p.isParent == 1) {
                return p;
            }
        }
        return null;
    }

    // ---- wallet ledger ----------------------------------------------------------------------

    double balance(int userId) {
        double sum = 0;
        for (Tx t : ledger) {
            if (t.userId == userId) {
                sum += t.amount;
            }
        }
        return money(sum);
    }

    Tx addTx(int userId, int profileId, double amount, int type, String note, String noteAr) {
        Tx t = new Tx();
        t.id = next();
        t.userId = userId;
        t.profileId = profileId;
        t.amount = money(amount);
        t.type = type;
        t.note = note;
        t.noteAr = noteAr;
        t.date = LocalDate.now();
        ledger.add(t);
        return t;
    }

    Payment addPayment(int userId, String method, double amount, String status) {
        Payment p = new Payment();
        p.id = next();
        p.userId = userId;
        p.method = method;
        p.amount = money(amount);
        p.status = status;
        p.ref = String.format("R-%06d", p.id);
        p.date = LocalDate.now();
        payments.add(p);
        return p;
    }

    /** Credits a completed payment to the wallet; a payment is credited once. */
    void completePayment(Payment p, int txType, String note, String noteAr) {
        if (!"pending".equals(p.status)) {
            return;
        }
        p.status = "paid";
        Profile parent = parentOf(p.userId);
        Tx t = addTx(p.userId, parent == null ? 0 : parent.id, p.amount, txType, note, noteAr);
        t.paymentId = p.id;
    }

    // ---- orders and deliveries --------------------------------------------------------------

    boolean deliversOn(Order o, LocalDate d) {
        if (!o.active || d.isBefore(o.start) || (o.end != null && d.isAfter(o.end))) {
            return false;
        }
        switch (o.type) {
            case "weekly":
                return o.days.contains(dayNumber(d));
            case "monthly":
                return o.days.contains(d.getDayOfMonth());
            default:
                return d.equals(o.start);
        }
    }

    double qtyOn(Order o, LocalDate d) {
        return o.exceptions.getOrDefault(d, o.qty);
    }

    /** A holiday pauses the orders of its profile; a holiday of the parent profile pauses all. */
    boolean paused(int userId, int profileId, LocalDate d) {
        Profile parent = parentOf(userId);
        for (Holiday h : holidays) {
            if (h.userId == userId && !d.isBefore(h.start) && !d.isAfter(h.end)
                    && (h.profileId == profileId || (parent != null && h.profileId == parent.id))) {
                return true;
            }
        }
        return false;
    }

    /** Active orders of the user delivering on d; profileFilter 0 means every profile. */
    List<Order> ordersOn(int userId, int profileFilter, LocalDate d) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == userId && (profileFilter == 0 || o.profileId == profileFilter) && deliversOn(o, d)) {
                list.add(o);
            }
        }
        return list;
    }

    /** What the user's deliveries of day d cost, leaving out one order (0 for none). */
    double committed(int userId, LocalDate d, long exceptOrderId) {
        double sum = 0;
        for (Order o : ordersOn(userId, 0, d)) {
            if (o.id != exceptOrderId && !paused(userId, o.profileId, d)) {
                sum += products.get(o.productId).price * qtyOn(o, d);
            }
        }
        return money(sum);
    }

    /** Tomorrow, or the day after when today's order cut-off of the product has passed. */
    static LocalDate firstOrderDay(Product p) {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        try {
            return LocalTime.now().isAfter(LocalTime.parse(p.lastTime)) ? tomorrow.plusDays(1) : tomorrow;
        } catch (RuntimeException e) {
            return tomorrow;
        }
    }

    /** The product's delivery filter: month days when set, else weekdays when set, else every day. */
    static boolean productAllows(Product p, LocalDate d) {
        if (p.monthlyFilter != null && !p.monthlyFilter.isBlank()) {
            return numbers(p.monthlyFilter).contains(d.getDayOfMonth());
        }
        if (p.weeklyFilter != null && !p.weeklyFilter.isBlank()) {
            return numbers(p.weeklyFilter).contains(dayNumber(d));
        }
        return true;
    }

    static List<Integer> numbers(String csv) {
        List<Integer> list = new ArrayList<>();
        for (String s : csv.split(",")) {
            String v = s.trim();
            if (v.isEmpty()) {
                continue;
            }
            int code = java.util.Arrays.asList(WEEKDAYS).indexOf(v.toUpperCase());
            list.add(code >= 0 ? code + 1 : Integer.parseInt(v));
        }
        return list;
    }

    /**
     * Delivers every due order of day d: it first collects the cash left in delivery boxes, then
     * debits each delivery from the wallet (skipping paused days and deliveries the balance cannot
     * cover), lowers the stock and opens a rating for the day. Returns the number of deliveries.
     */
    int deliver(LocalDate d) {
        int count = 0;
        for (Payment p : payments) {
            if ("box".equals(p.method) && "pending".equals(p.status) && p.date.isBefore(d.plusDays(1))) {
                completePayment(p, TX_BOX, "Cash collected from your box", "تم تحصيل المبلغ من الصندوق");
            }
        }
        for (User u : users.values()) {
            DayRating rating = null;
            for (Order o : ordersOn(u.id, 0, d)) {
                double qty = qtyOn(o, d);
                if (o.delivered.contains(d) || qty <= 0 || paused(u.id, o.profileId, d)) {
                    continue;
                }
                Product p = products.get(o.productId);
                double cost = money(p.price * qty);
                if (balance(u.id) < cost) {
                    notify(u.id, "Delivery skipped", "لم يتم التوصيل",
                            p.name + " was not delivered: your wallet balance is too low.",
                            "لم يتم توصيل " + p.arabicName + " لعدم كفاية رصيد المحفظة", "wallet", 0);
                    continue;
                }
                Tx t = addTx(u.id, o.profileId, -cost, TX_DELIVERY, p.name, p.arabicName);
                t.date = d;
                t.orderId = o.id;
                t.productId = p.id;
                t.qty = qty;
                p.availableQty = Math.max(0, p.availableQty - qty);
                o.delivered.add(d);
                if (rating == null) {
                    rating = new DayRating();
                    rating.id = next();
                    rating.userId = u.id;
                    rating.date = d;
                    dayRatings.add(rating);
                }
                rating.products.add(p.id);
                count++;
            }
        }
        return count;
    }

    Notification notify(int userId, String title, String titleAr, String text, String textAr, String type, long typeId) {
        Notification n = new Notification();
        n.id = next();
        n.userId = userId;
        n.title = title;
        n.titleAr = titleAr;
        n.text = text;
        n.textAr = textAr;
        n.type = type;
        n.typeId = typeId;
        n.date = LocalDateTime.now().withNano(0);
        notifications.add(n);
        return n;
    }

    DayRating pendingRating(int userId) {
        DayRating last = null;
        for (DayRating r : dayRatings) {
            if (r.userId == userId && !r.rated) {
                last = r;
            }
        }
        return last;
    }

    CallRecord pendingCall(int userId) {
        for (CallRecord c : calls) {
            if (c.userId == userId && !c.rated) {
                return c;
            }
        }
        return null;
    }
}
