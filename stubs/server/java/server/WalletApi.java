// Replacement for the app's backend, for tests and the start; not app code.
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import static server.Reply.obj;

/** The wallet ledger and its views, and every way of charging it. */
final class WalletApi {
    private static final String MOBILE = "01[0125][0-9]{8}";
    private static final int APPOINTMENT_DAYS = 5;

    private WalletApi() {
    }

    /** Rows of {date, plus, minus, balance} grouped by key, newest first, with the running balance. */
    private static List<Object> rows(Call c, Function<LocalDate, String> key, String onlyKey) {
        Map<String, double[]> groups = new TreeMap<>();
        for (Store.Tx t : c.store.ledger) {
            if (t.userId == c.user.id) {
                double[] g = groups.computeIfAbsent(key.apply(t.date), k -> new double[2]);
                g[t.amount >= 0 ? 0 : 1] += t.amount;
            }
        }
        List<Object> list = new ArrayList<>();
        double running = 0;
        for (Map.Entry<String, double[]> e : groups.entrySet()) {
            running += e.getValue()[0] + e.getValue()[1];
            if (onlyKey == null || e.getKey().startsWith(onlyKey)) {
                list.add(0, obj("date", e.getKey(), "plus", Store.money(e.getValue()[0]),
                        "minus", Store.money(e.getValue()[1]), "balance", Store.money(running)));
            }
        }
        return list;
    }

    static Reply wallet(Call c) {
        List<Object> banners = new ArrayList<>();
        c.store.walletBanners.forEach(b -> banners.add(Views.banner(c, b)));
        return Reply.ok("", obj("balance", c.store.balance(c.user.id), "dates", rows(c, Store::day, null),
                "banners", banners));
    }

    static Reply monthlyWallet(Call c) {
        return Reply.ok("", rows(c, d -> d.format(Store.MONTH), null));
    }

    static Reply monthDays(Call c) {
        try {
            YearMonth month = YearMonth.parse(c.p("date"), Store.MONTH);
            return Reply.ok("", rows(c, Store::day, month.format(Store.MONTH)));
        } catch (RuntimeException e) {
            return Reply.fail(c.t("Invalid month", "شهر غير صحيح"));
        }
    }

    /** The ledger lines of one day, their total and the day's delivery rating. */
    static Map<String, Object> dayDetails(Call c, LocalDate d) {
        Store s = c.store;
        List<Object> lines = new ArrayList<>();
        double total = 0;
        for (Store.Tx t : s.ledger) {
            if (t.userId != c.user.id || !t.date.equals(d)) {
                continue;
            }
            total += t.amount;
            Store.Product p = s.products.get(t.productId);
            Store.Profile profile = s.profiles.get(t.profileId);
            Map<String, Object> product = p != null ? Views.product(c, p, 0)
                    : obj("id", 0, "name", t.note, "arabic_name", t.noteAr, "image", "", "hold", 0);
            lines.add(obj("id", String.valueOf(t.id), "walletId", String.valueOf(t.id),
                    "orderId", t.orderId == null ? null : String.valueOf(t.orderId), "orderDate", Store.day(t.date),
                    "product", product, "price", t.amount, "qty", t.qty == null ? null : String.valueOf(t.qty),
                    "unit", p == null ? null : Views.unit(s, p), "color", t.amount > 0 ? "#2E7D32" : null,
                    "refund_id", t.refundId, "description", c.t(t.note, t.noteAr),
                    "profile", profile == null ? null : obj("id", profile.id, "first_name", profile.firstName,
                            "photo", profile.photo),
                    "transactionType", obj("id", t.type)));
        }
        Store.DayRating rating = null;
        for (Store.DayRating r : s.dayRatings) {
            rating = r.userId == c.user.id && r.date.equals(d) ? r : rating;
        }
        return obj("date", Store.day(d), "dayTotal", Store.money(total), "wallet", lines,
                "rating", rating == null ? null : obj("id", rating.id, "rating", (float) rating.rating,
                        "isRateable", !rating.rated, "comment", rating.comment));
    }

    static Reply dayDetails(Call c) {
        LocalDate d = c.date("date");
        return d == null ? Reply.fail(c.t("Invalid date", "تاريخ غير صحيح")) : Reply.ok("", dayDetails(c, d));
    }

    // ---- box payments -----------------------------------------------------------------------

    static Reply boxPaymentAmounts(Call c) {
        return Reply.ok("", c.store.config.boxPaymentAmounts);
    }

    /** Records cash left in the delivery box; it is credited when the next delivery collects it. */
    static Reply boxPayment(Call c) {
        double amount = c.num("amount", 0);
        if (amount <= 0 || amount != Math.floor(amount)) {
            return Reply.json(200, obj("status", false, "message", c.t("Please choose an amount", "من فضلك اختر المبلغ"), "block", 1));
        }
        long pending = c.store.payments.stream()
                .filter(p -> p.userId == c.user.id && "box".equals(p.method) && "pending".equals(p.status)).count();
        if (pending >= c.store.config.maxPendingBoxPayments) {
            return Reply.json(200, obj("status", false, "message", c.t("You already have " + pending
                    + " box payments waiting for collection", "لديك بالفعل " + pending + " مدفوعات في الصندوق لم يتم تحصيلها"), "block", 1));
        }
        if (pending > 0 && !"1".equals(c.p("isProceed"))) {
            return Reply.json(200, obj("status", false, "message", c.t("A box payment is still waiting for collection; add another one?",
                    "يوجد مبلغ في الصندوق لم يتم تحصيله بعد، هل تريد إضافة مبلغ آخر؟"), "block", 0));
        }
        Store.Payment p = c.store.addPayment(c.user.id, "box", amount, "pending");
        return Reply.ok(c.t("Please leave " + (int) amount + " EGP in your box; it will be added to your wallet when collected",
                "من فضلك ضع " + (int) amount + " جنيه في الصندوق وسيضاف إلى محفظتك عند التحصيل"), obj("id", p.id, "paymentid", p.ref));
    }

    // ---- cards ------------------------------------------------------------------------------

    static Reply savedCards(Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Card card : c.store.cards) {
            if (card.userId == c.user.id) {
                list.add(obj("id", card.id, "maskedcardnumber", card.masked, "cardtype", card.type, "is_new", card.isNew));
            }
        }
        return Reply.ok("", list);
    }

    static Reply deleteCard(Call c) {
        boolean removed = c.store.cards.removeIf(card -> card.id == c.id("id") && card.userId == c.user.id);
        return removed ? Reply.ok(c.t("The card was deleted", "تم حذف البطاقة"), null)
                : Reply.fail(c.t("Card not found", "البطاقة غير موجودة"));
    }

    private static Reply charged(Call c, Store.Payment p) {
        return Reply.ok(c.t("Your wallet was charged with " + p.amount + " EGP", "تم شحن محفظتك بمبلغ " + p.amount + " جنيه"),
                List.of(obj("paymentid", p.ref, "amount", p.amount, "balance", c.store.balance(c.user.id))));
    }

    /** Charges a saved card (simulated) and credits the wallet. */
    static Reply chargeCard(Call c) {
        Store.Card card = null;
        for (Store.Card x : c.store.cards) {
            card = x.id == c.id("id") && x.userId == c.user.id ? x : card;
        }
        double amount = c.num("amount", 0);
        if (card == null || amount <= 0) {
            return Reply.fail(card == null ? c.t("Card not found", "البطاقة غير موجودة") : c.t("Please choose an amount", "من فضلك اختر المبلغ"));
        }
        if (c.user.blockPayment == 1) {
            return Reply.fail(c.t("Online payment is blocked for your account", "الدفع الإلكتروني موقوف لحسابك"));
        }
        Store.Payment p = c.store.addPayment(c.user.id, "card", amount, "pending");
        c.store.completePayment(p, Store.TX_CARD, "Card payment " + card.masked, "دفع بالبطاقة " + card.masked);
        return charged(c, p);
    }

    static Reply createPaymentSession(Call c) {
        String session = "SESSION" + c.store.randomHex(12).toUpperCase();
        c.store.paymentSessions.put(session, c.user.id);
        return Reply.ok("", obj("sessionId", session, "gatewayAPIVersion", "61", "region", "EUROPE",
                "merchantId", "TESTMERCHANT"));
    }

    /** Completes a gateway session: saves the card and, with an amount, charges it. */
    static Reply addNewCard(Call c) {
        Integer owner = c.store.paymentSessions.get(c.p("sessionId"));
        if (owner == null || owner != c.user.id) {
            return Reply.fail(c.t("The payment session has expired, please try again", "انتهت جلسة الدفع، حاول مرة أخرى"));
        }
        c.store.paymentSessions.remove(c.p("sessionId"));
        Store.Card card = new Store.Card();
        card.id = c.store.next();
        card.userId = c.user.id;
        card.type = "MASTERCARD";
        card.masked = "5123 45XX XXXX " + c.store.randomDigits(4);
        c.store.cards.add(card);
        double amount = c.num("amount", 0);
        if (amount <= 0) {
            return Reply.ok(c.t("Your card was saved", "تم حفظ البطاقة"), List.of(obj("paymentid", null)));
        }
        Store.Payment p = c.store.addPayment(c.user.id, "card", amount, "pending");
        c.store.completePayment(p, Store.TX_CARD, "Card payment " + card.masked, "دفع بالبطاقة " + card.masked);
        return charged(c, p);
    }

    // ---- box installation appointment ------------------------------------------------------

    private static List<String> appointmentDays() {
        List<String> days = new ArrayList<>();
        for (LocalDate d = LocalDate.now().plusDays(1); days.size() < APPOINTMENT_DAYS; d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.FRIDAY) {
                days.add(Store.day(d));
            }
        }
        return days;
    }

    static Reply appointments(Call c) {
        return Reply.ok("", appointmentDays());
    }

    /** Books the installation of the delivery box; a covered account is then activated. */
    static Reply reserveAppointment(Call c) {
        if (!appointmentDays().contains(c.p("date"))) {
            return Reply.fail(c.t("Please choose one of the available dates", "من فضلك اختر أحد المواعيد المتاحة"));
        }
        c.user.appointmentReserved = true;
        c.user.appointmentDate = c.p("date");
        if (c.user.covered == 1 && c.user.addressId == 0) {
            c.user.addressId = c.store.next();
        }
        return Reply.ok(c.t("Your box will be installed on " + c.p("date"), "سيتم تركيب الصندوق يوم " + c.p("date")), null);
    }

    // ---- payment module (Retrofit) ----------------------------------------------------------

    static Reply recentPayments(Call c) {
        Store s = c.store;
        List<Object> latest = new ArrayList<>();
        for (Store.Payment p : s.payments) {
            if (p.userId == c.user.id && !"failed".equals(p.status)) {
                latest.add(0, obj("date", Store.day(p.date), "orderid", p.id, "price", p.amount, "status", p.status));
            }
        }
        int online = c.user.blockPayment == 1 ? 0 : 1;
        return Reply.ok("", obj("charge_amounts", s.config.chargeAmounts,
                "promotion_message", c.t(s.config.promotionMessage, s.config.promotionMessageAr),
                "is_promotion", s.config.isPromotion, "enable_online_payment", online, "enable_wallet_payment", online,
                "enable_installment_payment", online, "enable_points_redemption", 1,
                "latest_payments", latest.subList(0, Math.min(10, latest.size())),
                "installment_providers", s.config.installmentProviders,
                "points_redemption_providers", s.config.pointsProviders));
    }

    static Reply walletNumbers(Call c) {
        List<Object> list = new ArrayList<>();
        c.store.walletNumbers.getOrDefault(c.user.id, List.of()).forEach(n -> list.add(obj("mobile_number", n)));
        return Reply.ok("", list);
    }

    static Reply deleteWalletNumber(Call c) {
        boolean removed = c.store.walletNumbers.getOrDefault(c.user.id, new ArrayList<>()).remove(c.p("mobile_number"));
        return removed ? Reply.ok(c.t("The number was deleted", "تم حذف الرقم"), null)
                : Reply.fail(c.t("Number not found", "الرقم غير موجود"));
    }

    private static String payUrl(Call c, Store.Payment p) {
        return c.server.root() + "pay/" + p.id;
    }

    static Reply mobileWalletPay(Call c) {
        String mobile = c.p("mobile_number");
        double amount = c.num("amount", 0);
        if (!mobile.matches(MOBILE) || amount <= 0) {
            return Reply.fail(c.t("Please enter a valid wallet number and amount", "من فضلك أدخل رقم محفظة ومبلغا صحيحين"));
        }
        List<String> numbers = c.store.walletNumbers.computeIfAbsent(c.user.id, k -> new ArrayList<>());
        if (!numbers.contains(mobile)) {
            numbers.add(mobile);
        }
        Store.Payment p = c.store.addPayment(c.user.id, "ewallet", amount, "pending");
        p.mobile = mobile;
        return Reply.ok("", obj("id", p.id, "redirect_url", payUrl(c, p)));
    }

    static Reply installmentPay(Call c) {
        double amount = c.num("amount", 0);
        if (amount <= 0) {
            return Reply.fail(c.t("Please choose an amount", "من فضلك اختر المبلغ"));
        }
        Store.Payment p = c.store.addPayment(c.user.id, "installment", amount, "pending");
        return Reply.ok("", obj("id", p.id, "iframe", payUrl(c, p)));
    }

    /**
     * The hosted payment page: opening it completes the pending e-wallet or instalment payment
     * (with "?cancel=1" it cancels it) and redirects to a result URL whose "success" and
     * "data.message" query parameters the app's WebView reads.
     */
    static Reply payPage(Call c, String rest) {
        if (rest.endsWith("/result")) {
            String text = c.p("data.message").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            return Reply.html(200, "<html><body><p>" + text + "</p></body></html>");
        }
        Store.Payment p = null;
        for (Store.Payment x : c.store.payments) {
            boolean hosted = "ewallet".equals(x.method) || "installment".equals(x.method);
            p = hosted && String.valueOf(x.id).equals(rest) ? x : p;
        }
        if (p != null && "pending".equals(p.status) && "1".equals(c.p("cancel"))) {
            p.status = "failed";
        } else if (p != null) {
            c.store.completePayment(p, "ewallet".equals(p.method) ? Store.TX_EWALLET : Store.TX_INSTALMENT,
                    "ewallet".equals(p.method) ? "Mobile wallet " + p.mobile : "Instalment payment",
                    "ewallet".equals(p.method) ? "محفظة الموبايل " + p.mobile : "دفع بالتقسيط");
        }
        boolean success = p != null && "paid".equals(p.status);
        boolean arabic = p != null && "ar".equals(c.store.u(p.userId).language);
        String message = p == null ? "Payment not found" : success
                ? (arabic ? "تم شحن محفظتك بمبلغ " + p.amount + " جنيه" : "Your wallet was charged with " + p.amount + " EGP")
                : (arabic ? "تم إلغاء الدفع" : "The payment was cancelled");
        return Reply.redirect(c.server.root() + "pay/" + rest + "/result?success=" + success + "&data.message="
                + URLEncoder.encode(message, StandardCharsets.UTF_8).replace("+", "%20"));
    }

    static Reply pointsVerification(Call c) {
        Store.Provider provider = null;
        for (Store.Provider x : c.store.config.pointsProviders) {
            provider = x.id == c.id("provider_id") ? x : provider;
        }
        double amount = c.num("amount", 0);
        if (provider == null || !c.p("mobile_number").matches(MOBILE) || amount <= 0) {
            return Reply.fail(c.t("Please choose a provider and enter a valid mobile number and amount",
                    "من فضلك اختر مقدم الخدمة وأدخل رقم موبايل ومبلغا صحيحين"));
        }
        Store.PointsRequest r = new Store.PointsRequest();
        r.requestId = String.valueOf(c.store.next());
        r.token = c.store.randomHex(16);
        r.pin = c.store.randomDigits(5);
        r.userId = c.user.id;
        r.providerId = provider.id;
        r.mobile = c.p("mobile_number");
        r.amount = amount;
        c.store.pointsRequests.put(r.requestId, r);
        c.store.smsCodes.put(r.mobile, r.pin);
        return Reply.ok(c.t("A verification code was sent to " + r.mobile, "تم إرسال كود التحقق إلى " + r.mobile),
                obj("token", r.token, "request_id", r.requestId));
    }

    /** Confirms a redemption with its PIN; a second confirmation answers the first result again. */
    static Reply confirmPoints(Call c) {
        Store.PointsRequest r = c.store.pointsRequests.get(c.p("request_id"));
        if (r == null || r.userId != c.user.id || !r.token.equals(c.p("token")) || r.providerId != c.id("provider_id")
                || !r.mobile.equals(c.p("mobile_number")) || "expired".equals(r.status)) {
            return Reply.fail(c.t("This redemption request is not valid, please start again", "طلب الاستبدال غير صالح، ابدأ من جديد"));
        }
        if (r.result != null) {
            return Reply.ok(c.t("Your wallet was charged", "تم شحن محفظتك"), r.result);
        }
        if (!r.pin.equals(c.p("pin"))) {
            r.status = ++r.attempts >= 3 ? "expired" : r.status;
            return Reply.fail(c.t("The verification code is not correct", "كود التحقق غير صحيح"));
        }
        Store.Payment p = c.store.addPayment(c.user.id, "points", r.amount, "pending");
        c.store.completePayment(p, Store.TX_POINTS, "Points redemption", "استبدال النقاط");
        r.status = "done";
        r.result = obj("transaction_id", p.ref, "result", "success", "charged_amount", String.valueOf(r.amount));
        return Reply.ok(c.t("Your wallet was charged with " + r.amount + " EGP", "تم شحن محفظتك بمبلغ " + r.amount + " جنيه"), r.result);
    }
}
