package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.function.Function;

/** The backend's answer envelope ({@code code}, {@code msg}, {@code data}) and small JSON builders on Gson. */
final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Success code read by the app (MagicBoxObservableCallHelper takes 0 and 200). */
    static final int OK = 200;
    /** A refused request: the app shows {@code msg}. */
    static final int ERROR = 1;
    /** No valid login: the app logs the user out (Splash: code 400 posts "login_out"). */
    static final int LOGIN = 400;

    private Json() {
    }

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("msg", "success");
        o.add("data", tree(data));
        return o;
    }

    /** A whole answer a handler makes itself (not just its {@code data}). */
    static final class Envelope {
        final JsonObject json;

        Envelope(JsonObject json) {
            this.json = json;
        }
    }

    /** A list page: the list in {@code data} and the page count beside it, as BaseResponse reads it. */
    static Envelope page(Object data, int totalPage) {
        JsonObject o = ok(data);
        o.addProperty("totalPage", String.valueOf(totalPage));
        return new Envelope(o);
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /** An object from key/value pairs; values go through Gson (null stays null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static <T> JsonArray arr(Collection<T> items, Function<T, ?> f) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(tree(f.apply(t)));
        }
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        return GSON.toJsonTree(v);
    }
}
