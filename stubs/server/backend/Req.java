package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** One request to the stand-in: where it went, its headers, its form/query fields and multipart parts. */
final class Req {
    /** A multipart part: its field name, file name (null for plain fields), type and bytes. */
    static final class Part {
        final String name;
        final String fileName;
        final String type;
        final byte[] data;

        Part(String name, String fileName, String type, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    final String method;
    final String scheme;
    final String host;
    final String path;
    final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> parts = new ArrayList<>();
    byte[] body = new byte[0];

    Req(String method, String scheme, String host, String path, String query) {
        this.method = method;
        this.scheme = scheme;
        this.host = host.toLowerCase(Locale.ROOT);
        this.path = path;
        parseForm(query);
    }

    String header(String name) {
        List<String> v = headers.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<String> headers(String name) {
        List<String> v = headers.get(name);
        return v == null ? List.of() : v;
    }

    /** A form, query or plain multipart field; "" when absent. */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** A field the endpoint can't do without. */
    String need(String name) {
        String v = p(name);
        if (v.isEmpty()) {
            throw new Fail("缺少参数" + name);
        }
        return v;
    }

    int num(String name, int dflt) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    double dbl(String name, double dflt) {
        try {
            return Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The user whose login token the request carries, or null. */
    State.User userOrNull() {
        for (String t : tokens()) {
            State.User u = State.get().userByToken(t);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    /** The logged-in user; without a valid token the app's logout code. */
    State.User user() {
        State.User u = userOrNull();
        if (u == null) {
            throw new Fail(Json.LOGIN, "登录已失效，请重新登录");
        }
        return u;
    }

    /** Token candidates: the {@code token} headers and the {@code Cookie} header (bare or {@code token=...}). */
    List<String> tokens() {
        List<String> out = new ArrayList<>();
        for (String t : headers("token")) {
            out.add(t.trim());
        }
        for (String c : headers("Cookie")) {
            for (String piece : c.split(";")) {
                String s = piece.trim();
                int eq = s.indexOf('=');
                out.add(eq > 0 && s.substring(0, eq).trim().equalsIgnoreCase("token") ? s.substring(eq + 1).trim() : s);
            }
        }
        out.removeIf(String::isEmpty);
        return out;
    }

    void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException notAForm) {
                // a binary body sent as a form (the crash reporter's upload): no parameters
                return;
            }
        }
    }

    /** Splits a multipart/form-data body into parts; plain fields also land in {@link #params}. */
    void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the boundary
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = null;
            String file = null;
            String type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    file = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            parts.add(new Part(name, file, type, data));
            if (file == null && name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            String s = piece.trim();
            if (s.startsWith(key + "=")) {
                String v = s.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
