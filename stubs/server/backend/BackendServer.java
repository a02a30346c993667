package backend;

import com.google.gson.JsonElement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's backend, which can't be had here: the API servers behind {@code https://apis.backend.example}
 * (the coroutine ApiService), {@code https://api.service.example} (the RxJava UserApi), the weather service
 * {@code https://wis.qq.com/weather/common} and the camera recognition service at {@code http://203.0.113.10:9012},
 * plus the image hosts the screens load from.
 * <p>
 * It is one small HTTP/1.1 server on 127.0.0.1 that is also the JVM's HTTP proxy: {@link #start()} points
 * {@code http(s).proxyHost/Port} at it and clears {@code http.nonProxyHosts}, so the addresses in the app stay as
 * written. Plain requests arrive in proxy form ({@code GET http://203.0.113.10:9012/... HTTP/1.1}); HTTPS arrives as
 * {@code CONNECT host:443}, whose TLS the stand-in ends itself with a certificate for that host signed by an
 * authority made at start and trusted through {@code javax.net.ssl.trustStore}. Each answer is computed from the
 * in-memory {@link State} and the request, in the {@code code}/{@code msg}/{@code data} shape the app's beans read.
 * <p>
 * Tests and the start command call {@link #start()} (cheap after the first call; call it before each test: it also
 * re-points the proxy settings at this class loader's server). {@link #lastSmsCode(String)} reads the SMS code a
 * phone was sent.
 */
public final class BackendServer {
    /** A request handler: returns the {@code data} of a success answer, a whole JSON answer or a {@link Reply}. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A raw HTTP answer (images, pages). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final boolean LOG = Boolean.getBoolean("backend.log");
    private static BackendServer instance;

    private final ServerSocket server;
    private final Tls tls;
    private final SSLContext clientContext;
    private final Map<String, Handler> routes = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-standin");
        t.setDaemon(true);
        return t;
    });

    private BackendServer() throws Exception {
        tls = new Tls();
        clientContext = tls.clientContext();
        server = new ServerSocket(Integer.getInteger("backend.port", 0), 50, InetAddress.getByName("127.0.0.1"));
        AccountApi.register(this);
        StartApi.register(this);
        OrderApi.register(this);
        AsideApi.register(this);
        WalletApi.register(this);
        MineApi.register(this);
        KnowledgeApi.register(this);
        pool.execute(this::acceptLoop);
    }

    /**
     * Starts the stand-in once and (every call) points this JVM's proxy and trust settings at it.
     * Port: the system property {@code backend.port}, else a free one.
     */
    public static synchronized BackendServer start() {
        try {
            if (instance == null) {
                instance = new BackendServer();
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        instance.applySettings();
        return instance;
    }

    /** The port the stand-in listens on (starting it if needed). */
    public static int port() {
        return start().server.getLocalPort();
    }

    /** The last SMS code sent to {@code phone}, as the user reads it on the phone; null if none. */
    public static String lastSmsCode(String phone) {
        return State.get().lastSmsCode(phone);
    }

    /** Signs {@code phone} in as its SMS login would (registering it on first use) and returns the new token. */
    public static String loginForTest(String phone) {
        State st = State.get();
        return st.login(st.registerPhone(phone));
    }

    /** Forgets everything the app changed: back to the state the stand-in starts with. */
    public static void reset() {
        State.reset();
    }

    private void applySettings() {
        String port = String.valueOf(server.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", tls.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(Tls.PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // the JDK's default context is made once: make it one that trusts the stand-in, for HttpsURLConnection users
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }

    /** Routes {@code path} on every host. */
    void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** Routes {@code path} on {@code host} only (where the two API hosts share a path with different answers). */
    void route(String host, String path, Handler h) {
        routes.put(host + " " + path, h);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s, null));
            } catch (IOException e) {
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }

    /** One client connection: requests in a loop; a CONNECT turns it into TLS for {@code host}. */
    private void serve(Socket s, String tlsHost) {
        try {
            Buffered in = new Buffered(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    break;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] first = line.split(" ");
                if (first.length < 3) {
                    break;
                }
                String method = first[0].toUpperCase(Locale.ROOT);
                String target = first[1];
                Map<String, List<String>> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int c = h.indexOf(':');
                    if (c > 0) {
                        headers.computeIfAbsent(h.substring(0, c).trim(), k -> new ArrayList<>()).add(h.substring(c + 1).trim());
                    }
                }
                if (method.equals("CONNECT")) {
                    String host = target.startsWith("[") ? target.substring(1, target.indexOf(']'))
                            : target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // the client waits for the 200 before its ClientHello, so as a rule nothing of it is buffered
                    // yet (what arrives now stays in the socket for the TLS layer)
                    byte[] early = new byte[in.buffered()];
                    int n = in.read(early, 0, early.length);
                    SSLSocket ssl = (SSLSocket) (n > 0
                            ? tls.serverFactory(host).createSocket(s, new ByteArrayInputStream(early, 0, n), true)
                            : tls.serverFactory(host).createSocket(s, host, s.getPort(), true));
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    serve(ssl, host);
                    return;
                }
                Req req = request(method, target, tlsHost, headers);
                req.body = readBody(in, headers);
                String type = req.header("Content-Type");
                if (type != null) {
                    String lower = type.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("application/x-www-form-urlencoded")) {
                        req.parseForm(new String(req.body, StandardCharsets.UTF_8));
                    } else if (lower.startsWith("multipart/")) {
                        int b = lower.indexOf("boundary=");
                        if (b >= 0) {
                            String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
                            req.parseMultipart(boundary);
                        }
                    }
                }
                Reply reply = dispatch(req);
                write(out, reply, method.equals("HEAD"));
                String conn = req.header("Connection");
                if (conn != null && conn.equalsIgnoreCase("close")) {
                    break;
                }
            }
        } catch (IOException e) {
            // the client went away
        } catch (RuntimeException e) {
            // a request it can't read (e.g. the crash reporter's own upload): the connection closes; an uncaught
            // exception would reach the crash reporter's handler, which ends the JVM
            if (LOG) {
                e.printStackTrace();
            }
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** A buffered stream that tells how much it has read ahead. */
    private static final class Buffered extends BufferedInputStream {
        Buffered(InputStream in) {
            super(in);
        }

        int buffered() {
            return count - pos;
        }
    }

    private static Req request(String method, String target, String tlsHost, Map<String, List<String>> headers) {
        String scheme;
        String host;
        String rest;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI u = URI.create(target);
            scheme = u.getScheme();
            host = u.getHost();
            rest = u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        } else {
            scheme = tlsHost != null ? "https" : "http";
            List<String> h = headers.get("Host");
            String hostHeader = h == null || h.isEmpty() ? "127.0.0.1" : h.get(0);
            host = tlsHost != null ? tlsHost : hostHeader.replaceAll(":\\d+$", "");
            rest = target;
        }
        int q = rest.indexOf('?');
        String path = q < 0 ? rest : rest.substring(0, q);
        path = java.net.URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
        if (path.isEmpty()) {
            path = "/";
        }
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Req r = new Req(method, scheme, host, path, q < 0 ? null : rest.substring(q + 1));
        r.headers.putAll(headers);
        return r;
    }

    private Reply dispatch(Req req) {
        Handler h = routes.get(req.host + " " + req.path);
        if (h == null) {
            h = routes.get(req.path);
        }
        Object result;
        try {
            if (h == null) {
                result = State.get().file(req.path);
                if (result == null) {
                    System.err.println("backend stand-in: no endpoint for " + req.method + " " + req.scheme + "://"
                            + req.host + req.path);
                    result = new Reply(404, "application/json;charset=UTF-8",
                            Json.fail(404, "接口不存在").toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                synchronized (State.LOCK) {
                    result = h.handle(req);
                }
            }
        } catch (Fail f) {
            result = new Json.Envelope(Json.fail(f.code, f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            result = new Json.Envelope(Json.fail(500, "服务器错误: " + e));
        }
        if (!(result instanceof Reply)) {
            JsonElement json = result instanceof Json.Envelope ? ((Json.Envelope) result).json : Json.ok(result);
            result = new Reply(200, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (LOG) {
            System.err.println("backend stand-in: " + req.method + " " + req.scheme + "://" + req.host + req.path + " "
                    + req.params + " -> " + (((Reply) result).type.startsWith("application/json")
                    ? new String(((Reply) result).body, StandardCharsets.UTF_8) : ((Reply) result).type));
        }
        return (Reply) result;
    }

    private static void write(OutputStream out, Reply r, boolean head) throws IOException {
        String status = r.status == 200 ? "OK" : r.status == 404 ? "Not Found" : "Error";
        String h = "HTTP/1.1 " + r.status + " " + status + "\r\n"
                + "Content-Type: " + r.type + "\r\n"
                + "Content-Length: " + r.body.length + "\r\n"
                + "Server: backend-standin\r\n\r\n";
        out.write(h.getBytes(StandardCharsets.ISO_8859_1));
        if (!head) {
            out.write(r.body);
        }
        out.flush();
    }

    private static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
        List<String> te = headers.get("Transfer-Encoding");
        if (te != null && te.get(0).toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    throw new IOException("truncated chunk");
                }
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                        // trailers
                    }
                    return buf.toByteArray();
                }
                buf.write(in.readNBytes(n));
                readLine(in);
            }
        }
        List<String> len = headers.get("Content-Length");
        if (len == null) {
            return new byte[0];
        }
        int n = Integer.parseInt(len.get(0).trim());
        byte[] b = in.readNBytes(n);
        if (b.length < n) {
            throw new IOException("truncated body");
        }
        return b;
    }

    /** A CRLF- (or LF-) ended line in ISO-8859-1; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                int len = sb.length();
                return len > 0 && sb.charAt(len - 1) == '\r' ? sb.substring(0, len - 1) : sb.toString();
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
