// Replacement for the app's backend, for tests and the start; not app code.
package server;

import com.sun.net.httpserver.Headers;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

/** One request as the handlers see it: form and query parameters, headers, the signed-in user. */
final class Call {
    final BackendServer server;
    final Store store;
    final Map<String, String> params;
    final Headers headers;
    final Store.User user;
    final String token;
    final String lang;

    Call(BackendServer server, Store store, Map<String, String> params, Headers headers, Store.User user, String token) {
        this.server = server;
        this.store = store;
        this.params = params;
        this.headers = headers;
        this.user = user;
        this.token = token;
        String header = headers.getFirst("X-localization");
        if (header == null || header.isBlank() || "null".equals(header)) {
            header = user == null ? "en" : user.language;
        }
        this.lang = header.trim().toLowerCase().startsWith("ar") ? "ar" : "en";
    }

    /** A parameter, trimmed; "" when absent. */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return !p(name).isEmpty();
    }

    /** An id sent as "12", "12.0" or "12.5" (the app sends some ids as doubles); -1 when absent. */
    long id(String name) {
        try {
            return (long) Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    double num(String name, double fallback) {
        try {
            return Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    LocalDate date(String name) {
        String v = p(name);
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v, Store.DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The text for the request's language. */
    String t(String english, String arabic) {
        return "ar".equals(lang) ? arabic : english;
    }

    /** A live profile of the signed-in user, or null. */
    Store.Profile ownProfile(long id) {
        Store.Profile p = store.profiles.get((int) id);
        return p != null && user != null && p.userId == user.id && p.deletedAt == null ? p : null;
    }

    /** The profile chosen in the "profile-id" header; 0 when none (or not one of the user's). */
    int headerProfile() {
        try {
            Store.Profile p = ownProfile((long) Double.parseDouble(String.valueOf(headers.getFirst("profile-id"))));
            return p == null ? 0 : p.id;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The profile a new record belongs to: the "profile_id" parameter, the header, else the parent. */
    int profileFor() {
        Store.Profile p = ownProfile(id("profile_id"));
        if (p != null) {
            return p.id;
        }
        int header = headerProfile();
        if (header != 0) {
            return header;
        }
        Store.Profile parent = store.parentOf(user.id);
        return parent == null ? 0 : parent.id;
    }
}
