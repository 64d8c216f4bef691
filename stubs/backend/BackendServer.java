// Backend stand-in: the maker's backend (framework paths, see com.zsxf.framework.request) and the
// app's own hosts (article, taobao material, CRM), as a small HTTP server on 127.0.0.1.
// Every reply is computed from the request and the data file /backend/data.json (stubs/backend);
// users, tokens, orders, feedback and CRM records live in memory while the process runs.
// {base} / {host} in the data stand for "http://127.0.0.1:PORT" / "127.0.0.1:PORT".
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** Opaque light-grey PNG (1x1, #DDDDDD) served for every image the data names. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mO4e/cuAAUyApj98CkjAAAAAElFTkSuQmCC");

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static State state;

    private BackendServer() {
    }

    /** Starts once on a free port; returns the base URL "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
            synchronized (LOCK) {
                state = new State(loadData(), baseUrl);
            }
            s.createContext("/", BackendServer::handle);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    // ---- what the backend received (for tests) ----

    /** Stored feedback: id, imei, phone, opinion, createTime, reply, token. */
    public static List<Map<String, String>> feedbacks() {
        synchronized (LOCK) {
            List<Map<String, String>> out = new ArrayList<>();
            if (state != null) {
                for (Map<String, String> f : state.feedbacks) {
                    out.add(new LinkedHashMap<>(f));
                }
            }
            return out;
        }
    }

    /** Stored CRM records: the posted JSON fields plus id, createTime and the token header. */
    public static List<Map<String, String>> crmRecords() {
        synchronized (LOCK) {
            List<Map<String, String>> out = new ArrayList<>();
            if (state != null) {
                for (Map<String, String> c : state.crm) {
                    out.add(new LinkedHashMap<>(c));
                }
            }
            return out;
        }
    }

    /** Orders created: outTradeNo, prepayid, userId, productId, payType, amount, status, notifyCount. */
    public static List<Map<String, String>> orders() {
        synchronized (LOCK) {
            List<Map<String, String>> out = new ArrayList<>();
            if (state != null) {
                for (Map<String, String> o : state.orders) {
                    out.add(new LinkedHashMap<>(o));
                }
            }
            return out;
        }
    }

    /** Users created at login: userId, accountType, loginAccount, nickName, avatar, sex, token. */
    public static List<Map<String, String>> users() {
        synchronized (LOCK) {
            List<Map<String, String>> out = new ArrayList<>();
            if (state != null) {
                for (Map<String, String> u : state.users) {
                    out.add(new LinkedHashMap<>(u));
                }
            }
            return out;
        }
    }

    /** Paths asked so far, in order (e.g. "/config/get"). */
    public static List<String> requests() {
        synchronized (LOCK) {
            return state == null ? new ArrayList<String>() : new ArrayList<>(state.requests);
        }
    }

    // ---- HTTP ----

    private static JsonObject loadData() {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json");
        if (in == null) {
            throw new IllegalStateException("/backend/data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /backend/data.json", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String bodyText = new String(body, StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parseForm(bodyText, params);
            }
            Request req = new Request(method, path, params, bodyText, ex.getRequestHeaders().getFirst("token"));
            synchronized (LOCK) {
                if (state == null) {
                    reply = Reply.json(503, error("503", "stopped"));
                } else {
                    state.requests.add(path);
                    reply = state.route(req);
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.json(500, error("500", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // skip a malformed pair
            }
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("msg", "ok");
        return m;
    }

    private static Map<String, Object> error(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> params;
        final String body;
        final String tokenHeader;

        Request(String method, String path, Map<String, String> params, String body, String tokenHeader) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.tokenHeader = tokenHeader;
        }

        /** The param, trimmed; "" when missing. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int intParam(String name, int dflt, int min, int max) {
            try {
                return Math.max(min, Math.min(max, Integer.parseInt(p(name))));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply html(String title, String bodyHtml) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                    + "</title></head><body><h2>" + esc(title) + "</h2>" + bodyHtml + "</body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("\n", "<br>");
    }

    // ---- data and state ----

    private static final class State {
        final JsonObject data;
        final String base;
        final String host;
        final long startTime = System.currentTimeMillis();
        final Set<String> servedFiles = new HashSet<>();

        final List<Map<String, String>> users = new ArrayList<>();
        final Map<String, Map<String, String>> usersByToken = new HashMap<>();
        final List<Map<String, String>> orders = new ArrayList<>();
        final List<Map<String, String>> feedbacks = new ArrayList<>();
        final List<Map<String, String>> crm = new ArrayList<>();
        final List<String> requests = new ArrayList<>();
        int seq = 0;

        State(JsonObject data, String base) {
            this.data = data;
            this.base = base;
            this.host = base.substring("http://".length());
            collectFiles(data);
        }

        /** Paths under /img, /media, /download that the data names: those are served. */
        private void collectFiles(JsonElement e) {
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    collectFiles(en.getValue());
                }
            } else if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    collectFiles(x);
                }
            } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                String s = e.getAsString();
                String prefix = s.startsWith("{base}") ? "{base}" : s.startsWith("//{host}") ? "//{host}" : null;
                if (prefix != null) {
                    String path = s.substring(prefix.length());
                    int q = path.indexOf('?');
                    servedFiles.add(q < 0 ? path : path.substring(0, q));
                }
            }
        }

        String expand(String s) {
            return s == null ? "" : s.replace("{base}", base).replace("{host}", host);
        }

        List<JsonObject> list(String key) {
            List<JsonObject> out = new ArrayList<>();
            JsonArray arr = data.getAsJsonArray(key);
            if (arr != null) {
                for (JsonElement e : arr) {
                    out.add(e.getAsJsonObject());
                }
            }
            return out;
        }

        static String str(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        static double num(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        }

        static boolean contains(String haystack, String needle) {
            return haystack != null && haystack.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
        }

        String now() {
            return format(System.currentTimeMillis());
        }

        static String format(long millis) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
        }

        /** One page of rows (pageIndex from 1). */
        static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
            int from = (pageIndex - 1) * pageSize;
            if (from >= all.size()) {
                return new ArrayList<>();
            }
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        }

        Reply route(Request r) {
            String path = r.path;
            switch (path) {
                case "/config/get":
                    return config(r);
                case "/video/list":
                    return videoList(r);
                case "/video/ext":
                    return videoExt(r);
                case "/user/login":
                    return login(r);
                case "/user/info":
                    return userInfo(r);
                case "/user/function":
                    return userFunction(r);
                case "/product/list":
                    return products(r);
                case "/order/create":
                    return createOrder(r);
                case "/order/succList":
                    return paidOrders(r);
                case "/order/notify":
                    return notifyOrder(r);
                case "/feedback/add":
                    return addFeedback(r);
                case "/feedback/list":
                    return feedbackList(r);
                case "/bilibili/playUrl":
                    return playUrl(r);
                case "/app/version":
                    return version(r);
                case "/support/v7.5.4/index/information":
                    return articles(r);
                case "/api/taobao/material":
                    return material(r);
                case "/api/crm/add":
                    return addCrm(r);
                case "/pay/h5":
                    return payPage(r);
                default:
                    break;
            }
            if (path.startsWith("/page/")) {
                return page(path.substring("/page/".length()));
            }
            if (servedFiles.contains(path)) {
                if (path.endsWith(".png")) {
                    return new Reply(200, "image/png", PNG);
                }
                String type = path.endsWith(".mp4") ? "video/mp4"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : "application/octet-stream";
                return new Reply(200, type, new byte[0]);
            }
            return Reply.json(404, error("404", "no such path: " + path));
        }

        // -- config --

        Reply config(Request r) {
            String keyword = r.p("keyword");
            if (keyword.isEmpty()) {
                return Reply.json(error("1", "keyword不能为空"));
            }
            String channel = r.p("channelNumber");
            List<Map<String, Object>> forChannel = new ArrayList<>();
            List<Map<String, Object>> general = new ArrayList<>();
            for (JsonObject c : list("config")) {
                if (!keyword.equals(str(c, "keyword"))) {
                    continue;
                }
                String ch = str(c, "channelNumber");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("keyword", keyword);
                row.put("configValue", expand(str(c, "configValue")));
                row.put("remark", expand(str(c, "remark")));
                row.put("adType", str(c, "adType"));
                row.put("payType", str(c, "payType"));
                row.put("channelNumber", ch);
                if (ch.isEmpty()) {
                    general.add(row);
                } else if (ch.equals(channel)) {
                    forChannel.add(row);
                }
            }
            Map<String, Object> m = ok();
            // an entry for the asking channel wins over the general one
            m.put("data", forChannel.isEmpty() ? general : forChannel);
            return Reply.json(m);
        }

        // -- videos --

        /** The category and all categories below it. */
        Set<String> categoryTree(String id) {
            Set<String> ids = new HashSet<>();
            ids.add(id);
            boolean grew = true;
            while (grew) {
                grew = false;
                for (JsonObject c : list("categories")) {
                    if (ids.contains(str(c, "parentId")) && ids.add(str(c, "id"))) {
                        grew = true;
                    }
                }
            }
            return ids;
        }

        JsonObject video(String videoId) {
            for (JsonObject v : list("videos")) {
                if (str(v, "videoId").equals(videoId)) {
                    return v;
                }
            }
            return null;
        }

        Map<String, Object> videoRow(JsonObject v) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"videoId", "categoryId", "title", "coverImage", "description",
                    "priceCode", "priceTags", "link", "author", "params1", "videoType"}) {
                row.put(key, expand(str(v, key)));
            }
            return row;
        }

        Reply videoList(Request r) {
            String category = r.p("categoryId");
            String search = r.p("searchVal");
            String videoType = r.p("videoType");
            Set<String> cats = category.isEmpty() ? null : categoryTree(category);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject v : list("videos")) {
                if (cats != null && !cats.contains(str(v, "categoryId"))) {
                    continue;
                }
                if (!videoType.isEmpty() && !videoType.equals(str(v, "videoType"))) {
                    continue;
                }
                if (!search.isEmpty() && !(contains(str(v, "title"), search) || contains(str(v, "description"), search)
                        || contains(str(v, "params1"), search) || contains(str(v, "author"), search))) {
                    continue;
                }
                hits.add(v);
            }
            // orderBy "1": by sort number; "2": newest (highest id) first
            final boolean newest = "2".equals(r.p("orderBy"));
            Collections.sort(hits, (a, b) -> newest
                    ? Long.compare(Long.parseLong(str(b, "videoId")), Long.parseLong(str(a, "videoId")))
                    : Double.compare(num(a, "sortNo"), num(b, "sortNo")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject v : page(hits, r.intParam("pageIndex", 1, 1, 10000), r.intParam("pageSize", 20, 1, 200))) {
                rows.add(videoRow(v));
            }
            Map<String, Object> m = ok();
            m.put("total", hits.size());
            m.put("rows", rows);
            return Reply.json(m);
        }

        Reply videoExt(Request r) {
            String videoId = r.p("videoId");
            String category = r.p("categoryId");
            String search = r.p("searchVal");
            boolean oneVideo = !videoId.isEmpty() && !"0".equals(videoId);
            Set<String> cats = category.isEmpty() ? null : categoryTree(category);
            List<Map<String, Object>> hits = new ArrayList<>();
            for (JsonObject e : list("episodes")) {
                JsonObject v = video(str(e, "videoId"));
                if (v == null) {
                    continue;
                }
                if (oneVideo && !videoId.equals(str(v, "videoId"))) {
                    continue;
                }
                if (cats != null && !cats.contains(str(v, "categoryId"))) {
                    continue;
                }
                if (!search.isEmpty() && !contains(str(e, "title"), search) && !contains(str(v, "title"), search)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", str(e, "id"));
                row.put("videoId", str(v, "videoId"));
                row.put("categoryId", str(v, "categoryId"));
                row.put("title", str(e, "title"));
                row.put("coverImage", expand(str(v, "coverImage")));
                row.put("author", str(e, "author"));
                row.put("sourceLink", str(e, "sourceLink"));
                // a bilibili episode has no direct link: it is resolved through /bilibili/playUrl
                row.put("link", expand(str(e, "link")));
                hits.add(row);
            }
            Map<String, Object> m = ok();
            m.put("total", hits.size());
            m.put("rows", page(hits, r.intParam("pageIndex", 1, 1, 10000), r.intParam("pageSize", 200, 1, 500)));
            return Reply.json(m);
        }

        Reply playUrl(Request r) {
            String link = r.p("link");
            for (JsonObject e : list("episodes")) {
                if ("bilibili".equals(str(e, "author")) && !link.isEmpty() && sameLink(link, str(e, "sourceLink"))) {
                    String url = expand(str(e, "playUrl"));
                    if (url.isEmpty()) {
                        url = base + "/media/bili-" + str(e, "id") + ".mp4";
                    }
                    Map<String, Object> m = ok();
                    m.put("data", url);
                    return Reply.json(m);
                }
            }
            return Reply.json(error("1", "无法解析该视频地址"));
        }

        static boolean sameLink(String a, String b) {
            return strip(a).equals(strip(b));
        }

        static String strip(String link) {
            String s = link.trim();
            int q = s.indexOf('?');
            if (q >= 0) {
                s = s.substring(0, q);
            }
            while (s.endsWith("/")) {
                s = s.substring(0, s.length() - 1);
            }
            return s.replaceFirst("^https?://(m\\.|www\\.)?", "");
        }

        // -- users --

        Reply login(Request r) {
            String account = r.p("loginAccount");
            if (account.isEmpty()) {
                return Reply.json(error("1", "登录账号不能为空"));
            }
            String accountType = r.p("accountType");
            Map<String, String> user = null;
            for (Map<String, String> u : users) {
                if (u.get("loginAccount").equals(account) && u.get("accountType").equals(accountType)) {
                    user = u;
                }
            }
            if (user == null) {
                user = new LinkedHashMap<>();
                user.put("userId", String.valueOf(100000 + users.size() + 1));
                user.put("accountType", accountType);
                user.put("loginAccount", account);
                user.put("createTime", now());
                users.add(user);
            } else {
                usersByToken.remove(user.get("token"));
            }
            // the latest sign-in's name and avatar are kept
            String nick = r.p("nickName");
            user.put("nickName", nick.isEmpty() ? "用户" + user.get("userId") : nick);
            user.put("avatar", r.p("avatar"));
            user.put("sex", r.p("sex"));
            String token = UUID.randomUUID().toString().replace("-", "");
            user.put("token", token);
            usersByToken.put(token, user);
            Map<String, Object> m = ok();
            m.put("data", token);
            return Reply.json(m);
        }

        Map<String, String> user(Request r) {
            String token = r.p("token");
            if (token.isEmpty() && r.tokenHeader != null) {
                token = r.tokenHeader.trim();
            }
            return usersByToken.get(token);
        }

        Reply userInfo(Request r) {
            Map<String, String> user = user(r);
            if (user == null) {
                return Reply.json(error("401", "登录已失效，请重新登录"));
            }
            // no order is ever paid (the billing stand-in takes no money): nobody is a member
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userName", user.get("nickName"));
            data.put("avatar", user.get("avatar"));
            data.put("userType", "0");
            data.put("endDate", "");
            Map<String, Object> m = ok();
            m.put("data", data);
            return Reply.json(m);
        }

        Reply userFunction(Request r) {
            Map<String, String> user = user(r);
            if (user == null) {
                return Reply.json(error("401", "登录已失效，请重新登录"));
            }
            String code = r.p("productCode");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("productCode", code);
            data.put("endDate", "");
            Map<String, Object> m = ok();
            m.put("data", data);
            return Reply.json(m);
        }

        // -- products and orders --

        JsonObject product(String productId) {
            for (JsonObject p : list("products")) {
                if (str(p, "productId").equals(productId)) {
                    return p;
                }
            }
            return null;
        }

        Reply products(Request r) {
            String code = r.p("productCode");
            String useType = r.p("useType");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject p : list("products")) {
                if (!code.isEmpty() && !code.equals(str(p, "productCode"))) {
                    continue;
                }
                if (!useType.isEmpty() && !useType.equals(str(p, "useType"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("productId", str(p, "productId"));
                row.put("productCode", str(p, "productCode"));
                row.put("name", str(p, "name"));
                row.put("price", num(p, "price"));
                row.put("salePrice", num(p, "salePrice"));
                row.put("signType", (int) num(p, "signType"));
                row.put("singleAmount", str(p, "singleAmount"));
                rows.add(row);
            }
            Map<String, Object> m = ok();
            m.put("data", rows);
            return Reply.json(m);
        }

        Reply createOrder(Request r) {
            Map<String, String> user = user(r);
            if (user == null) {
                return Reply.json(error("401", "请先登录"));
            }
            JsonObject product = product(r.p("productId"));
            if (product == null) {
                return Reply.json(error("1", "产品不存在"));
            }
            String payType = r.p("payType");
            if (!"1".equals(payType) && !"2".equals(payType)) {
                return Reply.json(error("1", "不支持的支付方式"));
            }
            seq++;
            String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
            Map<String, String> order = new LinkedHashMap<>();
            order.put("outTradeNo", "SP" + stamp + String.format(Locale.ROOT, "%04d", seq));
            order.put("prepayid", "PRE" + stamp + String.format(Locale.ROOT, "%04d", seq));
            order.put("userId", user.get("userId"));
            order.put("productId", str(product, "productId"));
            order.put("productName", str(product, "name"));
            order.put("payType", payType);
            order.put("amount", String.valueOf(num(product, "salePrice")));
            order.put("channelNumber", r.p("channelNumber"));
            order.put("status", "unpaid");
            order.put("createTime", now());
            order.put("notifyCount", "0");
            orders.add(order);
            Map<String, Object> m = ok();
            m.put("data", orderData(order));
            return Reply.json(m);
        }

        Map<String, Object> orderData(Map<String, String> order) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("outTradeNo", order.get("outTradeNo"));
            data.put("prepayid", order.get("prepayid"));
            data.put("payDomain", base);
            // WeChat is paid on an H5 page (there is no WeChat SDK); Alipay in its own flow
            data.put("mwebUrl", "1".equals(order.get("payType"))
                    ? base + "/pay/h5?outTradeNo=" + order.get("outTradeNo") : "");
            data.put("status", order.get("status"));
            return data;
        }

        Map<String, String> findOrder(String prepayid, String outTradeNo) {
            for (Map<String, String> o : orders) {
                if ((!prepayid.isEmpty() && prepayid.equals(o.get("prepayid")))
                        || (!outTradeNo.isEmpty() && outTradeNo.equals(o.get("outTradeNo")))) {
                    return o;
                }
            }
            return null;
        }

        Reply notifyOrder(Request r) {
            Map<String, String> order = findOrder(r.p("prepayid"), r.p("outTradeNo"));
            if (order == null) {
                return Reply.json(error("1", "订单不存在"));
            }
            order.put("notifyCount", String.valueOf(Integer.parseInt(order.get("notifyCount")) + 1));
            Map<String, Object> m = ok();
            m.put("data", orderData(order));
            return Reply.json(m);
        }

        Reply paidOrders(Request r) {
            // seeded history from the data (no order is paid here: the billing stand-in takes no money)
            List<Object[]> paid = new ArrayList<>();
            for (JsonObject s : list("paidOrders")) {
                JsonObject p = product(str(s, "productId"));
                long at = startTime - (long) num(s, "minutesAgo") * 60_000L;
                paid.add(new Object[]{at, str(s, "userName"), p == null ? "" : str(p, "name"), expand(str(s, "avatar"))});
            }
            Collections.sort(paid, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] o : page(paid, r.intParam("pageIndex", 1, 1, 10000), r.intParam("pageSize", 20, 1, 200))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userName", o[1]);
                row.put("times", ago((Long) o[0]));
                row.put("name", o[2]);
                row.put("avatar", o[3]);
                rows.add(row);
            }
            Map<String, Object> m = ok();
            m.put("total", paid.size());
            m.put("rows", rows);
            return Reply.json(m);
        }

        static String ago(long at) {
            long minutes = Math.max(0, (System.currentTimeMillis() - at) / 60_000L);
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return (minutes / 60) + "小时前";
            }
            return (minutes / (24 * 60)) + "天前";
        }

        Reply payPage(Request r) {
            Map<String, String> order = findOrder("", r.p("outTradeNo"));
            if (order == null) {
                return Reply.json(404, error("404", "订单不存在"));
            }
            return Reply.html("订单支付", "<p>订单号：" + esc(order.get("outTradeNo")) + "</p><p>商品："
                    + esc(order.get("productName")) + "</p><p>金额：¥" + esc(order.get("amount"))
                    + "</p><p>状态：待支付（本地替身不提供支付通道）</p>");
        }

        // -- feedback --

        Reply addFeedback(Request r) {
            String imei = r.p("imei");
            String opinion = r.p("feed_back");
            if (imei.isEmpty()) {
                return Reply.json(error("1", "设备号不能为空"));
            }
            if (opinion.isEmpty()) {
                return Reply.json(error("1", "反馈内容不能为空"));
            }
            seq++;
            Map<String, String> f = new LinkedHashMap<>();
            f.put("id", String.valueOf(seq));
            f.put("imei", imei);
            f.put("phone", r.p("phone_num"));
            f.put("opinion", opinion);
            f.put("createTime", now());
            f.put("reply", str(data, "feedbackReply"));
            f.put("token", r.p("token"));
            f.put("appId", r.p("appId").isEmpty() ? r.p("app_id") : r.p("appId"));
            feedbacks.add(f);
            Map<String, Object> m = error("0", "反馈成功");
            m.put("data", f.get("id"));
            return Reply.json(m);
        }

        Reply feedbackList(Request r) {
            String imei = r.p("imei");
            List<Map<String, String>> mine = new ArrayList<>();
            for (int i = feedbacks.size() - 1; i >= 0; i--) {
                if (feedbacks.get(i).get("imei").equals(imei)) {
                    mine.add(feedbacks.get(i));
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> f : page(mine, r.intParam("pageIndex", 1, 1, 10000), r.intParam("pageSize", 10, 1, 200))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", f.get("id"));
                row.put("phone", f.get("phone"));
                row.put("createTime", f.get("createTime"));
                row.put("opinion", f.get("opinion"));
                row.put("reply", f.get("reply"));
                rows.add(row);
            }
            Map<String, Object> m = ok();
            m.put("total", String.valueOf(mine.size()));
            m.put("rows", rows);
            return Reply.json(m);
        }

        // -- version --

        Reply version(Request r) {
            String appId = r.p("appId");
            String channel = r.p("channelNumber");
            JsonObject newest = null;
            for (JsonObject v : list("versions")) {
                String ch = str(v, "channelNumber");
                if (!str(v, "appId").equals(appId) || !(ch.isEmpty() || ch.equals(channel))) {
                    continue;
                }
                if (newest == null || compareVersions(str(v, "versionName"), str(newest, "versionName")) > 0) {
                    newest = v;
                }
            }
            if (newest == null) {
                return Reply.json(error("1", "暂无版本信息"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("versionName", str(newest, "versionName"));
            data.put("downloadUrl", expand(str(newest, "downloadUrl")));
            data.put("updateContent", str(newest, "updateContent"));
            data.put("forceUpdate", newest.has("forceUpdate") && newest.get("forceUpdate").getAsBoolean());
            Map<String, Object> m = ok();
            m.put("data", data);
            return Reply.json(m);
        }

        static int compareVersions(String a, String b) {
            String[] pa = a.split("\\.");
            String[] pb = b.split("\\.");
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                int va = i < pa.length ? toInt(pa[i]) : 0;
                int vb = i < pb.length ? toInt(pb[i]) : 0;
                if (va != vb) {
                    return va < vb ? -1 : 1;
                }
            }
            return 0;
        }

        static int toInt(String s) {
            try {
                return Integer.parseInt(s.replaceAll("[^0-9]", ""));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        // -- the app's own hosts --

        Reply articles(Request r) {
            List<JsonObject> all = list("articles");
            Collections.sort(all, (a, b) -> Double.compare(num(a, "hoursAgo"), num(b, "hoursAgo")));
            int size = (int) num(data, "articlePageSize");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject a : page(all, r.intParam("page", 1, 1, 10000), size <= 0 ? 10 : size)) {
                Map<String, Object> article = new LinkedHashMap<>();
                article.put("articleId", Long.parseLong(str(a, "id")));
                article.put("title", str(a, "title"));
                article.put("zhaiyao", str(a, "content"));
                article.put("imgUrl", expand(str(a, "imgUrl")));
                article.put("linkUrl", base + "/page/article/" + str(a, "id"));
                article.put("publishTime", startTime - (long) (num(a, "hoursAgo") * 3600_000L));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("article", article);
                rows.add(row);
            }
            Map<String, Object> m = ok();
            m.put("page", r.intParam("page", 1, 1, 10000));
            m.put("total", all.size());
            m.put("data", rows);
            return Reply.json(m);
        }

        Reply material(Request r) {
            String materialId = r.p("materialId");
            if (materialId.isEmpty()) {
                return Reply.json(error("1", "materialId不能为空"));
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject t : list("taobaoItems")) {
                if (materialId.equals(str(t, "materialId"))) {
                    hits.add(t);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject t : page(hits, r.intParam("page_index", 1, 1, 10000), r.intParam("page_size", 20, 1, 100))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("itemId", str(t, "itemId"));
                row.put("title", str(t, "title"));
                row.put("zkFinalPrice", str(t, "zkFinalPrice"));
                row.put("couponAmount", num(t, "couponAmount"));
                row.put("nick", str(t, "nick"));
                row.put("volume", (int) num(t, "volume"));
                row.put("pictUrl", expand(str(t, "pictUrl")));
                row.put("clickUrl", expand(str(t, "clickUrl")));
                row.put("couponShareUrl", expand(str(t, "couponShareUrl")));
                row.put("couponClickUrl", expand(str(t, "couponClickUrl")));
                rows.add(row);
            }
            Map<String, Object> m = ok();
            m.put("total", hits.size());
            m.put("rows", rows);
            return Reply.json(m);
        }

        Reply addCrm(Request r) {
            JsonElement body;
            try {
                body = JsonParser.parseString(r.body);
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null || !body.isJsonObject() || body.getAsJsonObject().size() == 0) {
                return Reply.json(error("1", "参数错误"));
            }
            seq++;
            Map<String, String> record = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : body.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                record.put(en.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            record.put("id", String.valueOf(seq));
            record.put("createTime", now());
            record.put("tokenHeader", r.tokenHeader == null ? "" : r.tokenHeader);
            crm.add(record);
            Map<String, Object> m = ok();
            m.put("data", record.get("id"));
            return Reply.json(m);
        }

        // -- web pages named by the data --

        Reply page(String rest) {
            int slash = rest.indexOf('/');
            String kind = slash < 0 ? rest : rest.substring(0, slash);
            String id = slash < 0 ? "" : rest.substring(slash + 1);
            if ("doc".equals(kind)) {
                for (JsonObject d : list("docs")) {
                    if (str(d, "name").equals(id)) {
                        return Reply.html(str(d, "title"), "<p>" + esc(str(d, "body")) + "</p>");
                    }
                }
            } else if ("video".equals(kind)) {
                JsonObject v = video(id);
                if (v != null) {
                    return Reply.html(str(v, "title"), "<p>" + esc(str(v, "description")) + "</p>");
                }
            } else if ("article".equals(kind)) {
                for (JsonObject a : list("articles")) {
                    if (str(a, "id").equals(id)) {
                        return Reply.html(str(a, "title"), "<p>" + esc(str(a, "content")) + "</p>");
                    }
                }
            } else if ("item".equals(kind)) {
                for (JsonObject t : list("taobaoItems")) {
                    if (str(t, "itemId").equals(id)) {
                        return Reply.html(str(t, "title"), "<p>¥" + esc(str(t, "zkFinalPrice")) + "，券 "
                                + (int) num(t, "couponAmount") + " 元，店铺：" + esc(str(t, "nick")) + "</p>");
                    }
                }
            }
            return Reply.json(404, error("404", "no such page: " + rest));
        }
    }
}
