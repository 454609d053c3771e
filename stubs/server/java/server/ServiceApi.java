// Replacement for the app's backend, for tests and the start; not app code.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/** Notifications, subscriptions, promo and referral codes, ratings, feedback and logs. */
final class ServiceApi {
    private ServiceApi() {
    }

    // ---- notifications ----------------------------------------------------------------------

    static Reply notifications(Call c) {
        List<Object> list = new ArrayList<>();
        c.store.notifications.stream()
                .filter(n -> n.userId == c.user.id)
                .sorted(Comparator.comparing((Store.Notification n) -> n.date).thenComparing(n -> n.id).reversed())
                .forEach(n -> list.add(obj("notificationId", String.valueOf(n.id), "notificationTitle", c.t(n.title, n.titleAr),
                        "notificationText", c.t(n.text, n.textAr), "notificationDate", n.date.format(Store.STAMP),
                        "notificationType", n.type, "notificationTypeId", n.typeId,
                        "notificationDirection", n.direction, "opened", n.opened)));
        return Reply.ok("", list);
    }

    static Reply markOpened(Call c) {
        for (Store.Notification n : c.store.notifications) {
            if (n.userId == c.user.id && String.valueOf(n.id).equals(c.p("notification_id"))) {
                n.opened = true;
                n.viewed = true;
                return Reply.ok("", null);
            }
        }
        return Reply.fail(c.t("Notification not found", "الإشعار غير موجود"));
    }

    static Reply markViewed(Call c) {
        c.store.notifications.stream().filter(n -> n.userId == c.user.id).forEach(n -> n.viewed = true);
        return Reply.ok("", null);
    }

    // ---- subscriptions ----------------------------------------------------------------------

    private static Map<String, Object> dto(Call c, Store.Bundle b, LocalDate start, LocalDate end, boolean current) {
        return obj("id", b.id, "name", c.t(b.name, b.nameAr), "price", b.price, "start_date", Store.day(start),
                "end_date", Store.day(end), "months", b.months, "is_current", current);
    }

    private static Map<String, Object> subscriptionData(Call c) {
        LocalDate today = LocalDate.now();
        LocalDate lastEnd = today.minusDays(1);
        Map<String, Object> current = null;
        List<Object> history = new ArrayList<>();
        for (Store.Subscription s : c.store.subscriptions) {
            if (s.userId != c.user.id) {
                continue;
            }
            boolean now = !today.isBefore(s.start) && !today.isAfter(s.end);
            Map<String, Object> view = dto(c, c.store.bundles.get(s.bundleId), s.start, s.end, now);
            current = now ? view : current;
            history.add(0, view);
            lastEnd = s.end.isAfter(lastEnd) ? s.end : lastEnd;
        }
        List<Object> next = new ArrayList<>();
        for (Store.Bundle b : c.store.bundles.values()) {
            LocalDate start = lastEnd.plusDays(1);
            next.add(dto(c, b, start, start.plusMonths(b.months).minusDays(1), false));
        }
        return obj("current", current, "next", next, "history", history);
    }

    static Reply subscription(Call c) {
        return Reply.ok("", subscriptionData(c));
    }

    /** Renews with a bundle paid from the wallet: HTTP 200 done, 201 wallet too low. */
    static Reply renew(Call c) {
        Store.Bundle b = c.store.bundles.get((int) c.id("bundle_id"));
        if (b == null) {
            return Reply.fail(c.t("Bundle not found", "الباقة غير موجودة"));
        }
        if (c.store.balance(c.user.id) < b.price) {
            return Reply.status(201, false, c.t("Your wallet balance is not enough, please charge your wallet",
                    "رصيد المحفظة لا يكفي، من فضلك اشحن المحفظة"), null);
        }
        LocalDate start = LocalDate.now();
        boolean first = true;
        for (Store.Subscription s : c.store.subscriptions) {
            if (s.userId == c.user.id) {
                first = false;
                start = s.end.isBefore(start) ? start : s.end.plusDays(1);
            }
        }
        Store.Subscription s = new Store.Subscription();
        s.id = c.store.next();
        s.userId = c.user.id;
        s.bundleId = b.id;
        s.start = start;
        s.end = start.plusMonths(b.months).minusDays(1);
        c.store.subscriptions.add(s);
        c.store.addTx(c.user.id, c.user.currentProfileId, -b.price, Store.TX_SUBSCRIPTION,
                "Subscription " + b.name, "اشتراك " + b.nameAr);
        c.user.newlySubscribed |= first;
        return Reply.ok(c.t("Your subscription was renewed until " + Store.day(s.end),
                "تم تجديد اشتراكك حتى " + Store.day(s.end)), subscriptionData(c));
    }

    // ---- promo and referral codes -----------------------------------------------------------

    static Reply promoCode(Call c) {
        Store s = c.store;
        String code = c.p("code").toUpperCase();
        if (c.user.guest) {
            return Reply.fail(c.t("Please register to use promo codes", "من فضلك سجل حسابا لاستخدام أكواد الخصم"));
        }
        Store.Promo promo = s.promos.get(code);
        if (promo != null && promo.usedBy.contains(c.user.id)) {
            return Reply.fail(c.t("You have already used this code", "لقد استخدمت هذا الكود من قبل"));
        }
        if (AccountApi.usable(promo, c.user.id)) {
            AccountApi.applyPromo(s, c.user, promo);
            return Reply.ok(c.t(promo.credit + " EGP were added to your wallet", "تمت إضافة " + promo.credit + " جنيه إلى محفظتك"),
                    obj("name", c.t(promo.name, promo.nameAr)));
        }
        Store.User referrer = AccountApi.referrer(s, code);
        if (referrer != null && referrer.id != c.user.id && c.user.referredBy == null) {
            c.user.referredBy = referrer.id;
            AccountApi.rewardReferral(s, c.user, referrer);
            return Reply.ok(c.t(s.config.referralUserBenefit + " EGP were added to your wallet",
                    "تمت إضافة " + s.config.referralUserBenefit + " جنيه إلى محفظتك"), obj("name", c.t("Referral code", "كود الدعوة")));
        }
        return Reply.fail(c.t("This code is not valid", "هذا الكود غير صالح"));
    }

    static Reply referralCode(Call c) {
        Store.Config cfg = c.store.config;
        return Reply.ok("", obj("code", c.user.referralCode,
                "user_benefit", c.t("Your friend gets " + cfg.referralUserBenefit + " EGP in the wallet",
                        "يحصل صديقك على " + cfg.referralUserBenefit + " جنيه في المحفظة"),
                "partner_benefit", c.t("You get " + cfg.referralPartnerBenefit + " EGP for every friend who joins",
                        "تحصل على " + cfg.referralPartnerBenefit + " جنيه عن كل صديق ينضم"),
                "image", cfg.referralImage));
    }

    static Reply carriers(Call c) {
        return Reply.json(200, obj("status", true, "message", "", "carriersList", c.store.config.carriers));
    }

    static Reply redeems(Call c) {
        List<Store.Redeem> list = new ArrayList<>();
        c.store.config.carriers.forEach(x -> list.addAll(x.redeemsList));
        return Reply.ok("", list);
    }

    // ---- ratings and feedback ---------------------------------------------------------------

    private static List<Object> stars(Call c) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < c.store.config.starDescriptions.size(); i++) {
            list.add(obj("id", i + 1, "description", c.t(c.store.config.starDescriptions.get(i),
                    c.store.config.starDescriptionsAr.get(i))));
        }
        return list;
    }

    /** GET: the call waiting for a rating. With rate_id: saves that rating (or its skip). */
    static Reply callRating(Call c) {
        Store.CallRecord call = c.store.pendingCall(c.user.id);
        if (!c.has("rate_id")) {
            if (call == null) {
                return Reply.fail(c.t("No call to rate", "لا توجد مكالمة للتقييم"));
            }
            Map<String, Object> callView = obj("id", (int) call.id, "CreatedBy", call.agent, "userid", c.user.id,
                    "firstname", c.user.firstname, "lastname", c.user.lastname, "mobile", c.user.mobile,
                    "DATETIME", call.date.format(Store.STAMP), "type", "inbound", "desc", "");
            return Reply.ok("", obj("callRating", obj("id", call.id, "callDate", call.date.format(Store.STAMP),
                    "call", callView), "startsDescription", stars(c)));
        }
        if (call == null || call.id != c.id("rate_id")) {
            return Reply.fail(c.t("This call was already rated", "تم تقييم هذه المكالمة من قبل"));
        }
        boolean skipped = "1".equals(c.p("skipped"));
        if (!skipped && (c.num("rating", 0) < 1 || c.num("rating", 0) > 5)) {
            return Reply.fail(c.t("Please choose from 1 to 5 stars", "من فضلك اختر من 1 إلى 5 نجوم"));
        }
        call.rated = true;
        call.rating = skipped ? 0 : (int) c.num("rating", 0);
        call.comment = c.p("comment");
        return Reply.ok(c.t("Thank you for your rating", "شكرا على تقييمك"), null);
    }

    /** The delivery day waiting for a rating, with its products. */
    static Reply ratingDetails(Call c) {
        Store.DayRating r = c.store.pendingRating(c.user.id);
        if (r == null) {
            return Reply.fail(c.t("No delivery to rate", "لا يوجد توصيل للتقييم"));
        }
        List<Object> products = new ArrayList<>();
        for (long id : r.products) {
            Store.Product p = c.store.products.get(id);
            products.add(obj("id", p.id, "name", p.name, "arabicname", p.arabicName, "image", p.image, "isSelect", false));
        }
        return Reply.ok("", obj("id", r.id, "date", Store.day(r.date), "rating", 0f, "isRateable", true,
                "products", products, "startsDescription", stars(c)));
    }

    /** Saves the rating of a delivery day (rate_id, or date); products lists ids the customer picked. */
    static Reply saveRating(Call c) {
        Store.DayRating r = null;
        for (Store.DayRating x : c.store.dayRatings) {
            boolean match = c.has("rate_id") ? x.id == c.id("rate_id") : Store.day(x.date).equals(c.p("date"));
            r = x.userId == c.user.id && match ? x : r;
        }
        int stars = (int) c.num("rating", 0);
        if (r == null || r.rated || stars < 1 || stars > 5) {
            return Reply.fail(r == null || r.rated ? c.t("Nothing to rate", "لا يوجد ما يمكن تقييمه")
                    : c.t("Please choose from 1 to 5 stars", "من فضلك اختر من 1 إلى 5 نجوم"));
        }
        r.rated = true;
        r.rating = stars;
        r.comment = c.p("comment");
        for (String id : c.p("products").split(",")) {
            if (id.trim().matches("[0-9]+") && r.products.contains(Long.parseLong(id.trim()))) {
                r.picked.add(Long.parseLong(id.trim()));
            }
        }
        return Reply.ok(c.t("Thank you for your rating", "شكرا على تقييمك"), WalletApi.dayDetails(c, r.date));
    }

    static Reply feedback(Call c) {
        if (!c.has("comment")) {
            return Reply.fail(c.t("Please write your message", "من فضلك اكتب رسالتك"));
        }
        c.store.feedback.add(Map.of("user", String.valueOf(c.user.id), "title", c.p("title"), "type", c.p("type"),
                "comment", c.p("comment")));
        return Reply.ok(c.t("Thank you, we received your message", "شكرا، تم استلام رسالتك"), obj("id", c.store.next()));
    }

    static Reply whatsApp(Call c) {
        return Reply.ok("", obj("number", c.store.config.whatsapp));
    }

    // ---- logs -------------------------------------------------------------------------------

    private static int countLogs(Call c) {
        try {
            JsonArray logs = JsonParser.parseString(c.p("logs")).getAsJsonArray();
            return logs.size();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static Reply appLogs(Call c) {
        int n = countLogs(c);
        if (n < 0) {
            return Reply.fail("logs must be a JSON array");
        }
        c.store.appLogCount += n;
        return Reply.ok("", obj("saved", n, "total", c.store.appLogCount));
    }

    static Reply userActions(Call c) {
        int n = countLogs(c);
        if (n < 0) {
            return Reply.fail("logs must be a JSON array");
        }
        c.store.userActionCount += n;
        return Reply.ok("", obj("saved", n, "total", c.store.userActionCount));
    }
}
