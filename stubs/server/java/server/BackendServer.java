// Replacement for the app's backend, for tests and the start; not app code.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend the app talks to, on 127.0.0.1 and a free port, with in-memory state loaded from
 * /server/seed.json. Endpoints live under /api/ (see {@link #baseUrl()}); the hosted payment pages
 * of the e-wallet and instalment flows live under /pay/.
 */
public final class BackendServer {
    interface Handler {
        Reply handle(Call c);
    }

    private record Route(boolean open, Handler handler) {
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private boolean verbose;

    private BackendServer() throws IOException {
        store = Store.load();
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-replacement");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server with fresh state from the seed. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend replacement", e);
        }
    }

    /** The base URL the app joins endpoint names onto, e.g. "http://127.0.0.1:41234/api/". */
    public String baseUrl() {
        return root() + "api/";
    }

    String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start();
        server.verbose = true;
        System.out.println(server.baseUrl());
    }

    /** Delivers the orders due on a date: wallet debits, stock, box cash collection, ratings. */
    public int deliverOrders(LocalDate date) {
        synchronized (store) {
            return store.deliver(date);
        }
    }

    /** How much of a product the orders of the user with this email deliver on a date (paused days: 0). */
    public double orderedQty(String email, long productId, LocalDate date) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return store.ordersOn(u.id, 0, date).stream()
                    .filter(o -> o.productId == productId && !store.paused(u.id, o.profileId, date))
                    .mapToDouble(o -> store.qtyOn(o, date)).sum();
        }
    }

    /** Places an order from tomorrow on for the user's parent profile, as operations would; returns its id. */
    public long addOrder(String email, long productId, double qty, String type, Integer... days) {
        synchronized (store) {
            Store.Order o = new Store.Order();
            o.id = store.next();
            o.userId = store.userByEmail(email).id;
            o.profileId = store.parentOf(o.userId).id;
            o.productId = productId;
            o.qty = qty;
            o.type = type;
            o.days = List.of(days);
            o.start = LocalDate.now().plusDays(1);
            o.end = "once".equals(type) ? o.start : null;
            store.orders.put(o.id, o);
            return o.id;
        }
    }

    /** Sets what is left in stock of a product (sold elsewhere or restocked). */
    public void setStock(long productId, double availableQty) {
        synchronized (store) {
            store.products.get(productId).availableQty = availableQty;
        }
    }

    /** Adds a line to the wallet of the user with this email (a negative amount takes money out). */
    public void addWalletLine(String email, double amount) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            store.addTx(u.id, store.parentOf(u.id).id, amount, Store.TX_CREDIT, "Adjustment", "تسوية");
        }
    }

    /** The last 5-digit code "sent" by SMS to a mobile number (points redemption, verification). */
    public String lastOtpFor(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The last mail "sent" to an address (the forgotten-password mail carries the new password). */
    public String lastMailTo(String email) {
        synchronized (store) {
            return store.mails.get(email.toLowerCase());
        }
    }

    /** Adds a notification for the user with this email; type as the app knows it (none, category, product, wallet). */
    public long pushNotification(String email, String title, String text, String type, long typeId) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return store.notify(u.id, title, title, text, text, type, typeId).id;
        }
    }

    /** The device token the app last sent for the user with this email; empty after a logout. */
    public String deviceToken(String email) {
        synchronized (store) {
            return store.userByEmail(email).deviceToken;
        }
    }

    /** Whether the notification with this id was marked opened. */
    public boolean notificationOpened(long id) {
        synchronized (store) {
            return store.notifications.stream().anyMatch(n -> n.id == id && n.opened);
        }
    }

    /** Publishes a new version of the app: logins report it as the current one. */
    public void setCurrentVersion(String version) {
        synchronized (store) {
            store.config.currentVersion = version;
        }
    }

    /** Sets the amounts offered for cash left in the delivery box. */
    public void setBoxPaymentAmounts(String... amounts) {
        synchronized (store) {
            store.config.boxPaymentAmounts = new ArrayList<>(List.of(amounts));
        }
    }

    /** Records a call-centre call that the user with this email is asked to rate. */
    public long addPendingCall(String email, String agentName) {
        synchronized (store) {
            Store.CallRecord call = new Store.CallRecord();
            call.id = store.next();
            call.userId = store.userByEmail(email).id;
            call.agent = agentName;
            call.date = LocalDateTime.now().withNano(0).minusHours(1);
            store.calls.add(call);
            return call.id;
        }
    }

    /** Adds a product of the category, sold by the bottle, with stock; returns its id. */
    public long addProduct(long categoryId, String name, double price) {
        synchronized (store) {
            Store.Product p = new Store.Product();
            p.id = store.next();
            p.categoryid = categoryId;
            p.name = name;
            p.arabicName = name;
            p.description = name;
            p.descriptionAr = name;
            p.unitId = 1;
            p.price = price;
            p.availableQty = 100;
            p.sort = store.products.size() + 1;
            store.products.put(p.id, p);
            return p.id;
        }
    }

    /** Marks the product as a favourite of the main profile of the user with this email. */
    public void addFavourite(String email, long productId) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            store.favourites.add(u.id + ":" + store.parentOf(u.id).id + ":" + productId);
        }
    }

    /** Entries of the user-action log and of the error log uploaded so far: {user actions, errors}. */
    public int[] logsReceived() {
        synchronized (store) {
            return new int[]{store.userActionCount, store.appLogCount};
        }
    }

    /** The campaign events the app posted, each as "campaign:action:user" (user empty for a first open). */
    public List<String> campaignEvents() {
        synchronized (store) {
            return List.copyOf(store.campaignEvents);
        }
    }

    /** Ends the sessions of the user with this email, as when their tokens expire. */
    public void expireSessions(String email) {
        synchronized (store) {
            int id = store.userByEmail(email).id;
            store.tokens.values().removeIf(user -> user == id);
        }
    }

    private void route(String name, boolean open, Handler handler) {
        routes.put(name, new Route(open, handler));
    }

    private void registerRoutes() {
        // Calls that work before login (open) or need a live Bearer token.
        route("login", true, AccountApi::login);
        route("register", true, AccountApi::register);
        route("forgetPassword", true, AccountApi::forgetPassword);
        route("getCoveredAreas", true, AccountApi::coveredAreas);
        route("checkCodeIsValid", true, AccountApi::checkCode);
        route("campaignTracking", true, AccountApi::campaignTracking);
        route("appLogs", true, ServiceApi::appLogs);
        route("userActions", true, ServiceApi::userActions);
        route("logout", false, AccountApi::logout);
        route("changePassword", false, AccountApi::changePassword);
        route("mobileVerification", false, AccountApi::mobileVerification);
        route("updateUserLanguage", false, AccountApi::updateLanguage);
        route("updateAllowNotificationStatus", false, AccountApi::allowNotifications);
        route("getUserProfiles", false, AccountApi::profiles);
        route("addUserProfile", false, AccountApi::addProfile);
        route("updateUserProfile", false, AccountApi::updateProfile);
        route("deleteProfile", false, AccountApi::deleteProfile);
        route("restoreProfile", false, AccountApi::restoreProfile);
        route("switchProfile", false, AccountApi::switchProfile);

        route("explore", false, CatalogApi::explore);
        route("categories", false, CatalogApi::categories);
        route("categoryProducts", false, CatalogApi::categoryProducts);
        route("showCategory", false, CatalogApi::showCategory);
        route("showOfferCategory", false, CatalogApi::showOfferCategory);
        route("categoryType", false, CatalogApi::categoryType);
        route("productDetails", false, CatalogApi::productDetails);
        route("productBarcode", false, CatalogApi::productBarcode);
        route("checkProduct", false, CatalogApi::checkProduct);
        route("search", false, CatalogApi::search);
        route("offers", false, CatalogApi::offers);
        route("notAvailableProductNotify", false, CatalogApi::notifyMe);
        route("userFavorites", false, CatalogApi::favourites);
        route("createUserFavorites", false, CatalogApi::setFavourite);

        route("createOrder", false, OrderApi::createOrder);
        route("updateSchedule", false, OrderApi::updateSchedule);
        route("deleteOrder", false, OrderApi::deleteOrder);
        route("userOrders", false, OrderApi::userOrders);
        route("tomorrowOrders", false, OrderApi::tomorrowOrders);
        route("schedule", false, OrderApi::schedule);
        route("holidays", false, OrderApi::holidays);
        route("addHoliday", false, OrderApi::addHoliday);
        route("deleteHoliday", false, OrderApi::deleteHoliday);

        route("wallet", false, WalletApi::wallet);
        route("monthlyWallet", false, WalletApi::monthlyWallet);
        route("monthWalletBalance", false, WalletApi::monthDays);
        route("walletDayDetails", false, WalletApi::dayDetails);
        route("boxPaymentAmounts", false, WalletApi::boxPaymentAmounts);
        route("boxPayment", false, WalletApi::boxPayment);
        route("savedCards", false, WalletApi::savedCards);
        route("deleteCard", false, WalletApi::deleteCard);
        route("transaction", false, WalletApi::chargeCard);
        route("createPaymentSession", false, WalletApi::createPaymentSession);
        route("addNewCard", false, WalletApi::addNewCard);
        route("saveNewCard", false, WalletApi::addNewCard);
        route("availableAppointments", false, WalletApi::appointments);
        route("reserveAppointment", false, WalletApi::reserveAppointment);
        route("recentPayments", false, WalletApi::recentPayments);
        route("walletNumbers", false, WalletApi::walletNumbers);
        route("deleteWalletNumber", false, WalletApi::deleteWalletNumber);
        route("mobileWalletPay", false, WalletApi::mobileWalletPay);
        route("installmentPay", false, WalletApi::installmentPay);
        route("pointsRedemptionVerification", false, WalletApi::pointsVerification);
        route("confirmPointsRedemption", false, WalletApi::confirmPoints);

        route("notifications", false, ServiceApi::notifications);
        route("markInAppNotificationAsOpened", false, ServiceApi::markOpened);
        route("markPushNotificationAsOpened", false, ServiceApi::markOpened);
        route("markInAppNotificationsAsViewed", false, ServiceApi::markViewed);
        route("userSubscription", false, ServiceApi::subscription);
        route("bundleRenew", false, ServiceApi::renew);
        route("promoCode", false, ServiceApi::promoCode);
        route("getReferralCode", false, ServiceApi::referralCode);
        route("carriersList", false, ServiceApi::carriers);
        route("redeemsList", false, ServiceApi::redeems);
        route("feedback", false, ServiceApi::feedback);
        route("callRating", false, ServiceApi::callRating);
        route("ratingDetails", false, ServiceApi::ratingDetails);
        route("saveRating", false, ServiceApi::saveRating);
        route("getWhatsApp", false, ServiceApi::whatsApp);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getRawPath();
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(readBody(ex.getRequestBody()), params);
            synchronized (store) {
                reply = dispatch(path, params, ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, false, "Server error: " + e, null);
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.location != null) {
            ex.getResponseHeaders().set("Location", reply.location);
        }
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(String path, Map<String, String> params, HttpExchange ex) {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        Integer userId = store.tokens.get(token);
        Store.User user = userId == null ? null : store.u(userId);
        Call call = new Call(this, store, params, ex.getRequestHeaders(), user, user == null ? null : token);
        if (path.startsWith("/pay/")) {
            return WalletApi.payPage(call, path.substring(5));
        }
        if (path.startsWith("/images/") && store.images.containsKey(path)) {
            return Reply.html(200, "<img src=\"data:image/jpeg;base64,"
                    + java.util.Base64.getEncoder().encodeToString(store.images.get(path)) + "\">");
        }
        Route route = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
        if (route == null) {
            return Reply.status(404, false, "Unknown endpoint " + path, null);
        }
        if (!route.open() && user == null) {
            return Reply.status(401, false, "Unauthenticated.", null);
        }
        return route.handler().handle(call);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** Form (x-www-form-urlencoded) fields; a query string has the same format. */
    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isBlank() || form.trim().startsWith("{")) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }
}
