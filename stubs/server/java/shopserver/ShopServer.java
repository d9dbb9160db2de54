/*
 * A small working replacement for the shop's servers that the app calls. One JDK HttpServer on
 * 127.0.0.1:80 answers every host name listed in stubs/hosts (give that file to the JVM as
 * -Djdk.net.hosts.file) and serves the catalogue in stubs/server/catalog.txt: product search and
 * categories, the home lists, the outfit screens, banners, search suggestions, a push message
 * queue, generated pictures, and the ad service's promotion (a plain stand-in). Requests are
 * told apart by path only, as no two hosts share one. Given a key store (-Dshopserver.tls, which
 * the build makes with keytool), it answers HTTPS on 127.0.0.1:443 too, as the push service does.
 * JDK only; run by hand with: java -cp <classes> shopserver.ShopServer
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    public static final int PORT = 80;
    public static final int TLS_PORT = 443;
    /** System property naming the PKCS12 key store (password "shopserver") for HTTPS. */
    public static final String TLS_PROPERTY = "shopserver.tls";
    public static final int PAGE_SIZE = 60;
    public static final String PIC_BASE = "http://img.shopsite.example/pic/";
    /** System property naming the catalogue file; otherwise stubs/server/catalog.txt is looked
     *  for in the working directory and its parents. */
    public static final String CATALOG_PROPERTY = "shopserver.catalog";

    private static ShopServer running;

    private final HttpServer http;          // null when the port was taken
    private final HttpsServer https;        // null without a key store
    private final ExecutorService pool;
    private final List<Map<String, String>> records;
    private final Deque<String[]> pushQueue = new ArrayDeque<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    private ShopServer(HttpServer http, HttpsServer https, ExecutorService pool, List<Map<String, String>> records) {
        this.http = http;
        this.https = https;
        this.pool = pool;
        this.records = records;
        resetPush();
    }

    /** Starts the server once per class loader and returns it; later calls return the running
     *  one. It binds port 80 of the address that the JVM's hosts file (-Djdk.net.hosts.file) gives
     *  its host names, 127.0.0.1 in stubs/hosts. When that port is already bound (e.g. by a copy of this class in another class
     *  loader of the same JVM) it returns an instance that does not serve, and tries again on the
     *  next call. */
    public static synchronized ShopServer start() {
        if (running != null) return running;
        List<Map<String, String>> records = loadCatalog();
        HttpServer http;
        HttpsServer https = null;
        try {
            http = HttpServer.create(new InetSocketAddress(bindAddress(), PORT), 0);
            String keys = System.getProperty(TLS_PROPERTY);
            if (keys != null) {
                https = HttpsServer.create(new InetSocketAddress(bindAddress(), TLS_PORT), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls(keys)));
            }
        } catch (BindException e) {
            return new ShopServer(null, null, null, records);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AtomicInteger n = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "shopserver-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        ShopServer server = new ShopServer(http, https, pool, records);
        for (HttpServer h : https == null ? List.of(http) : List.of(http, https)) {
            h.createContext("/", server::handle);
            h.setExecutor(pool);
            h.start();
        }
        running = server;
        return server;
    }

    private static String bindAddress() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        try {
            if (hosts != null) {
                for (String line : Files.readAllLines(Paths.get(hosts))) {
                    if (!line.isBlank() && !line.startsWith("#")) return line.trim().split("\\s+")[0];
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "127.0.0.1";
    }

    private static SSLContext tls(String keyStore) throws IOException {
        char[] password = "shopserver".toCharArray();
        try (FileInputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS tables now, while its own providers answer: Robolectric later
            // puts Conscrypt first, whose EC parameters those tables can't be built from.
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public boolean isServing() {
        return http != null;
    }

    public void stop() {
        synchronized (ShopServer.class) {
            if (running == this) running = null;
        }
        if (http != null) {
            http.stop(0);
            if (https != null) https.stop(0);
            pool.shutdownNow();
            try {
                pool.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start();
        if (!server.isServing()) {
            System.err.println("port " + PORT + " on 127.0.0.1 is already in use");
            System.exit(1);
        }
        System.out.println("shop server on 127.0.0.1:" + PORT + ", " + server.records.size() + " records");
        Thread.currentThread().join();
    }

    /** Queues a message for the push endpoint, which hands each one out once, oldest first. */
    public void queuePush(String command, String message, String url, String time) {
        synchronized (pushQueue) {
            pushQueue.add(new String[] {command, message, url, time});
        }
    }

    /** Empties the push queue and fills it again with the catalogue's push records. */
    public void resetPush() {
        synchronized (pushQueue) {
            pushQueue.clear();
            for (Map<String, String> r : of("push")) {
                pushQueue.add(new String[] {v(r, "command"), v(r, "message"), v(r, "url"), v(r, "time")});
            }
        }
    }

    // ---------------------------------------------------------------- catalogue

    private static List<Map<String, String>> loadCatalog() {
        Path file = null;
        String named = System.getProperty(CATALOG_PROPERTY);
        if (named != null) {
            file = Paths.get(named);
        } else {
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/server/catalog.txt");
                if (Files.isRegularFile(p)) {
                    file = p;
                    break;
                }
            }
        }
        if (file == null) throw new IllegalStateException("stubs/server/catalog.txt not found; set -D" + CATALOG_PROPERTY);
        List<String> lines;
        try {
            lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (String line : lines) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Map<String, String> r = new LinkedHashMap<>();
            r.put("kind", parts[0]);
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) r.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            if (!r.containsKey("pic") && r.containsKey("id")) r.put("pic", parts[0] + "_" + r.get("id"));
            if (r.containsKey("n")) {
                expand(r, out);
            } else {
                out.add(r);
            }
        }
        return out;
    }

    /** n=N: N numbered copies, k = 1..N, with id+k, title + " 款kk", prices + (k*37 mod 120)
     *  and sales + (k*53 mod 1000). */
    private static void expand(Map<String, String> r, List<Map<String, String>> out) {
        int n = Integer.parseInt(r.get("n"));
        long id = Long.parseLong(r.get("id"));
        for (int k = 1; k <= n; k++) {
            Map<String, String> c = new LinkedHashMap<>(r);
            c.remove("n");
            BigDecimal delta = BigDecimal.valueOf(k * 37 % 120);
            c.put("id", String.valueOf(id + k));
            c.put("title", r.get("title") + String.format(Locale.ROOT, " 款%02d", k));
            c.put("price", new BigDecimal(r.get("price")).add(delta).toPlainString());
            c.put("orig", new BigDecimal(r.get("orig")).add(delta).toPlainString());
            c.put("sales", String.valueOf(Long.parseLong(r.getOrDefault("sales", "0")) + k * 53 % 1000));
            c.put("pic", r.get("kind") + "_" + (id + k));
            out.add(c);
        }
    }

    private List<Map<String, String>> of(String kind) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : records) if (kind.equals(r.get("kind"))) out.add(r);
        return out;
    }

    private List<Map<String, String>> of(String kind, Predicate<Map<String, String>> keep) {
        List<Map<String, String>> out = of(kind);
        out.removeIf(keep.negate());
        return out;
    }

    private static String v(Map<String, String> r, String key) {
        return r.getOrDefault(key, "");
    }

    private static boolean listHas(Map<String, String> r, String key, String value) {
        return Arrays.asList(v(r, key).split(",")).contains(value);
    }

    private static String pic(Map<String, String> r) {
        return PIC_BASE + v(r, "pic") + ".jpg";
    }

    private static String discount(String price, String orig) {
        try {
            double o = Double.parseDouble(orig);
            return o <= 0 ? "10.0" : String.format(Locale.ROOT, "%.1f", 10 * Double.parseDouble(price) / o);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static double num(Map<String, String> r, String key) {
        try {
            return Double.parseDouble(v(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/pic/")) {
                send(ex, 200, "image/png", picture(path.substring(5)));
                return;
            }
            // the push service answers over HTTPS only
            boolean plainPush = path.equals("/web/android_push_api.php") && !(ex instanceof HttpsExchange);
            String json = plainPush ? null : route(path, q);
            if (json == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String route(String path, Map<String, String> q) {
        final String suggest = "/search/search_suggest_api/keyword/";
        if (path.startsWith(suggest)) return suggestions(decode(path.substring(suggest.length()), false));
        switch (path) {
            case "/jkjby/view/tmzk_api.php": return search(q);
            case "/jkjby/view/list_api.php": return deals("list", q.get("cid"));
            case "/jkjby/view/tmzk19_9_api.php": return deals("199", q.get("cid"));
            case "/sx/staff/aitaobao/catch.php": return pairs("women");
            case "/sx/staff/aitaobao/type_man.php": return pairs("men");
            case "/sx/staff/aitaobao/get.php": return typed("women", q.get("type"));
            case "/sx/staff/aitaobao/get_man.php": return typed("men", q.get("type"));
            case "/sx/staff/aitaobao/goods.php": return goods();
            case "/sx/staff/dapei_tb/body_catch.php": return looks("body", q.get("type"));
            case "/sx/staff/dapei_tb/color_catch.php": return looks("color", q.get("type"));
            case "/sx/staff/dapei_tb/style_catch.php": return looks("style", q.get("type"));
            case "/sx/staff/dapei_tb/b_goods_catch.php": return lookDetail("b", q.get("i_id"));
            case "/sx/staff/dapei_tb/c_goods_catch.php": return lookDetail("c", q.get("i_id"));
            case "/sx/staff/dapei_tb/s_goods_catch.php": return lookDetail("s", q.get("i_id"));
            case "/yunying/zhuanti.php": return banners();
            case "/web/android_push_api.php": return push();
            case "/promote.php": return promotion();
            default: return null;
        }
    }

    /** tmzk_api.php: keyword (in the title), cid, price=min,max on price_with_rate (inclusive),
     *  sort s (catalogue order) / d (sales, most first) / p (price up) / pd (price down),
     *  and 60 a page from the offset start; is_end is 1 on the last page and past the end. */
    private String search(Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").strip().toLowerCase(Locale.ROOT);
        String cid = q.getOrDefault("cid", "").strip();
        double min = Double.NEGATIVE_INFINITY, max = Double.POSITIVE_INFINITY;
        String[] band = q.getOrDefault("price", "").split(",", -1);
        if (band.length == 2) {
            try {
                if (!band[0].isBlank()) min = Double.parseDouble(band[0].strip());
                if (!band[1].isBlank()) max = Double.parseDouble(band[1].strip());
            } catch (NumberFormatException ignored) {
                // a malformed band filters nothing
            }
        }
        final double lo = min, hi = max;
        List<Map<String, String>> hits = of("item", r ->
                (keyword.isEmpty() || v(r, "title").toLowerCase(Locale.ROOT).contains(keyword))
                && (cid.isEmpty() || listHas(r, "cid", cid))
                && num(r, "price") >= lo && num(r, "price") <= hi);
        switch (q.getOrDefault("sort", "s")) {
            case "d": hits.sort(Comparator.comparingDouble((Map<String, String> r) -> num(r, "sales")).reversed()); break;
            case "p": hits.sort(Comparator.comparingDouble(r -> num(r, "price"))); break;
            case "pd": hits.sort(Comparator.comparingDouble((Map<String, String> r) -> num(r, "price")).reversed()); break;
            default: break;
        }
        int start = Math.max(0, intOr(q.get("start"), 0));
        int end = Math.min(hits.size(), start + PAGE_SIZE);
        StringBuilder sb = new StringBuilder("{\"is_end\":").append(start + PAGE_SIZE >= hits.size() ? 1 : 0).append(",\"list\":[");
        for (int i = start; i < end; i++) {
            Map<String, String> r = hits.get(i);
            if (i > start) sb.append(',');
            obj(sb, "item_id", v(r, "id"), "title", v(r, "title"), "pic_path", pic(r),
                    "price_with_rate", v(r, "price"), "discount", discount(v(r, "price"), v(r, "orig")),
                    "price", v(r, "orig"));
        }
        return sb.append("]}").toString();
    }

    private String deals(String api, String cid) {
        String c = cid == null ? "" : cid.strip();
        StringBuilder sb = new StringBuilder("{\"list\":[");
        boolean first = true;
        for (Map<String, String> r : of("deal", r -> listHas(r, "api", api) && (c.isEmpty() || listHas(r, "cid", c)))) {
            if (!first) sb.append(',');
            first = false;
            obj(sb, "num_iid", v(r, "id"), "title", v(r, "title"), "pic_url", pic(r), "now_price", v(r, "now"),
                    "discount", discount(v(r, "now"), v(r, "orig")), "origin_price", v(r, "orig"));
        }
        return sb.append("]}").toString();
    }

    private String pairs(String set) {
        StringBuilder sb = new StringBuilder("{\"list\":[");
        boolean first = true;
        for (Map<String, String> r : of("pair", r -> set.equals(v(r, "set")))) {
            if (!first) sb.append(',');
            first = false;
            String p = PIC_BASE + v(r, "pic");
            obj(sb, "title", v(r, "title"), "href", v(r, "href"), "pic_url", p + ".jpg",
                    "img1", p + "_1.jpg", "img2", p + "_2.jpg", "img3", p + "_3.jpg");
        }
        return sb.append("]}").toString();
    }

    private String typed(String set, String type) {
        String t = type == null ? "" : type.strip();
        StringBuilder sb = new StringBuilder("{\"list\":[");
        boolean first = true;
        for (Map<String, String> r : of("typed", r -> set.equals(v(r, "set")) && listHas(r, "type", t))) {
            if (!first) sb.append(',');
            first = false;
            obj(sb, "id", v(r, "id"), "like_numb", v(r, "like"), "title", v(r, "title"), "pic_url", pic(r),
                    "price", v(r, "price"));
        }
        return sb.append("]}").toString();
    }

    private String goods() {
        StringBuilder sb = new StringBuilder("{\"list\":[");
        boolean first = true;
        for (Map<String, String> r : of("goods")) {
            if (!first) sb.append(',');
            first = false;
            obj(sb, "id", v(r, "id"), "title", v(r, "title"), "pic_url", pic(r), "now_price", v(r, "now"),
                    "discount", discount(v(r, "now"), v(r, "orig")) + "折", "ori_price", v(r, "orig"),
                    "like_count", v(r, "like"), "pic_width", intOr(v(r, "w"), 0), "pic_height", intOr(v(r, "h"), 0));
        }
        return sb.append("]}").toString();
    }

    private String looks(String group, String type) {
        String t = type == null ? "" : type.strip();
        StringBuilder sb = new StringBuilder("{\"list\":[");
        boolean first = true;
        for (Map<String, String> r : of("look", r -> group.equals(v(r, "of")) && listHas(r, "type", t))) {
            if (!first) sb.append(',');
            first = false;
            obj(sb, "id_url", v(r, "id"), "da_num", v(r, "da"), "des", v(r, "des"), "like_numb", v(r, "like"),
                    "width", intOr(v(r, "w"), 0), "height", intOr(v(r, "h"), 0), "pic", pic(r), "price", v(r, "price"));
        }
        return sb.append("]}").toString();
    }

    /** b/c/s_goods_catch.php?i_id=<look id>: the look's picture and the pieces listed under b, c
     *  or s; an unknown i_id gets an empty item list and no img. */
    private String lookDetail(String which, String iId) {
        String id = iId == null ? "" : iId.strip();
        List<Map<String, String>> found = of("look", r -> id.equals(v(r, "id")));
        StringBuilder sb = new StringBuilder("{\"list\":{");
        if (!found.isEmpty()) {
            Map<String, String> look = found.get(0);
            sb.append("\"img\":");
            obj(sb, "width", intOr(v(look, "w"), 0), "height", intOr(v(look, "h"), 0), "show_pic", pic(look));
            sb.append(',');
        }
        sb.append("\"item\":[");
        boolean first = true;
        if (!found.isEmpty()) {
            Map<String, Map<String, String>> pieces = new HashMap<>();
            for (Map<String, String> p : of("piece")) pieces.put(v(p, "id"), p);
            for (String pid : v(found.get(0), which).split(",")) {
                Map<String, String> p = pieces.get(pid.strip());
                if (p == null) continue;
                if (!first) sb.append(',');
                first = false;
                obj(sb, "id", v(p, "id"), "da_num", v(p, "da"), "title", v(p, "title"), "like_numb", v(p, "like"),
                        "pic_url", pic(p), "price", v(p, "price"));
            }
        }
        return sb.append("]}}").toString();
    }

    private String banners() {
        StringBuilder sb = new StringBuilder("{\"data\":[");
        boolean first = true;
        for (Map<String, String> r : of("banner")) {
            if (!first) sb.append(',');
            first = false;
            obj(sb, "iphonezimg", pic(r), "title", v(r, "title"), "link", v(r, "link"), "target", v(r, "target"));
        }
        return sb.append("]}").toString();
    }

    /** The ad service is not rebuilt: this plain stand-in names the partner app it promotes. */
    private String promotion() {
        Map<String, String> r = of("promote").get(0);
        StringBuilder sb = new StringBuilder();
        obj(sb, "name", v(r, "name"), "package", v(r, "package"), "url", v(r, "url"));
        return sb.toString();
    }

    private String suggestions(String typed) {
        String t = typed.strip().toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder("{\"result\":[");
        boolean first = true;
        if (!t.isEmpty()) {
            for (Map<String, String> r : of("suggest", r -> v(r, "word").toLowerCase(Locale.ROOT).contains(t))) {
                if (!first) sb.append(',');
                first = false;
                sb.append(str(v(r, "word")));
            }
        }
        return sb.append("]}").toString();
    }

    private String push() {
        String[] m;
        synchronized (pushQueue) {
            m = pushQueue.poll();
        }
        if (m == null) m = new String[] {"0", "", "", ""};
        StringBuilder sb = new StringBuilder();
        obj(sb, "command", m[0], "message", m[1], "url", m[2], "time", m[3]);
        return sb.toString();
    }

    // ---------------------------------------------------------------- pictures

    /** A 40x40 PNG of one colour picked from the picture's name (the part before the first dot,
     *  so every size suffix of one picture has the same colour). */
    private byte[] picture(String rawName) {
        String name = decode(rawName, false);
        int dot = name.indexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        byte[] png = pictures.get(base);
        if (png != null) return png;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((base.hashCode() & 0x7fffffff) % 360 / 360f, 0.45f, 0.9f);
        for (int y = 0; y < 40; y++) for (int x = 0; x < 40; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        png = out.toByteArray();
        if (pictures.size() < 2000) pictures.put(base, png);
        return png;
    }

    // ---------------------------------------------------------------- helpers

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = decode(eq < 0 ? part : part.substring(0, eq), true);
            q.putIfAbsent(key, eq < 0 ? "" : decode(part.substring(eq + 1), true));
        }
        return q;
    }

    /** Percent-decodes as UTF-8. Raw non-ASCII that reached the server is held as ISO-8859-1
     *  chars (one per byte); those are first turned back into the UTF-8 text they were. Note:
     *  the JDK server itself answers 400 to a raw request line holding bytes 0x80-0x9F, before
     *  any handler runs; clients that percent-encode (as the app's HTTP client does) are fine. */
    static String decode(String s, boolean plusIsSpace) {
        boolean high = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 0xff) { high = false; break; }
            if (c >= 0x80) high = true;
        }
        if (high) s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        if (!plusIsSpace) s = s.replace("+", "%2B");
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;   // a stray '%': keep the text as it came
        }
    }

    private static int intOr(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.strip());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Appends {"k1":v1,...}: numbers as they are, everything else as a JSON string. */
    private static void obj(StringBuilder sb, Object... kv) {
        sb.append('{');
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append(str((String) kv[i])).append(':');
            sb.append(kv[i + 1] instanceof Number ? kv[i + 1].toString() : str(String.valueOf(kv[i + 1])));
        }
        sb.append('}');
    }

    /** A JSON string literal. */
    static String str(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
