// Replacement for the app's backend, for tests and the start; not app code.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP answer: a status code and a JSON body, an HTML page or a redirect. */
final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int code;
    final String contentType;
    final byte[] body;
    final String location;

    private Reply(int code, String contentType, String body, String location) {
        this.code = code;
        this.contentType = contentType;
        this.body = body.getBytes(StandardCharsets.UTF_8);
        this.location = location;
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body), null);
    }

    /** The usual envelope with a result code of its own (createOrder, checkProduct, bundleRenew). */
    static Reply status(int code, boolean status, String message, Object data) {
        return json(code, obj("status", status, "message", message, "data", data));
    }

    static Reply ok(String message, Object data) {
        return status(200, true, message, data);
    }

    static Reply fail(String message) {
        return status(200, false, message, null);
    }

    static Reply html(int code, String html) {
        return new Reply(code, "text/html; charset=utf-8", html, null);
    }

    static Reply redirect(String url) {
        return new Reply(302, "text/html; charset=utf-8", "<a href=\"" + url + "\">continue</a>", url);
    }
}
