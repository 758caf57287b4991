/*
 * Stand-in for the app's API server (http://203.0.113.10:89/api/), which cannot be had: a small
 * working replacement on loopback, written from the app's callers. Content comes from the data
 * file api-data.json beside it (channels, articles, people, column writers, comments), filtered
 * by channel, paged by pageNo and searched by keyword; users, tokens, phone codes, comments,
 * feedback and avatars are kept in memory while it runs. Each answer has the JSON shape of the
 * class its caller parses it into; the article and video pages (.jhtml) that the detail screen's
 * WebViews load are plain HTML. Run on its own: ApiServer [port] (8089 by default).
 */
package apiserver;

import com.google.gson.Gson;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class ApiServer {
    private static final int PAGE = 10, AUTHOR_PAGE = 20;
    private static final int[] NEWS = {11, 14, 80, 74, 15, 43};
    private static final int[] VIDEOS = {78, 71, 50};
    private static final int GUIDE = 60, COLUMN_ACTIVITY = 61, FIGURES = 77, FIRST_PERSON = 101;

    private final HttpServer server;
    private final JsonObject channels;
    private final JsonArray people, writers;
    /** Newest first, as the data file lists them within a channel and as they are added. */
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Random random = new Random();

    static class User {
        String name, phone, password, img = "no";
        final String id = UUID.randomUUID().toString().substring(0, 8);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in listening on 127.0.0.1:" + api.port());
    }

    /** Starts on 127.0.0.1 at port, or a free port for 0. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        channels = data.getAsJsonObject("channels");
        people = data.getAsJsonArray("people");
        writers = data.getAsJsonArray("writers");
        for (JsonElement e : data.getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to that phone, as its owner reads it; null when none was. */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("file/avatar/") && avatars.containsKey(path)) {
                send(exchange, 200, "image/jpeg", avatars.get(path));
                return;
            }
            JsonObject article = path.endsWith(".jhtml") ? article(Integer.parseInt(params.getOrDefault("id", "0"))) : null;
            if (article != null) {
                send(exchange, 200, "text/html;charset=utf-8", html(path, article).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, params, type, body, exchange.getRequestHeaders().getFirst("Host"));
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> p, String type, byte[] body, String host) {
        int page = p.containsKey("pageNo") ? Integer.parseInt(p.get("pageNo")) : 1;
        Integer channel = p.containsKey("channelId") ? Integer.valueOf(p.get("channelId")) : null;
        JsonObject o = new JsonObject();
        switch (path) {
            case "index.json": {
                List<JsonObject> news = select(a -> in(NEWS, ch(a)));
                o.add("lbtList", list(news.subList(0, Math.min(5, news.size())), a -> fields(
                        "content_channel_id", ch(a), "content_id", id(a), "content_title", title(a), "content_titleImg", null)));
                o.add("news", page(news, page, PAGE, this::news));
                return o;
            }
            case "activity/getActivityPageData.json":
                o.add("hyhyContent", activityHead(90));
                o.add("gycsxContent", activityHead(91));
                o.add("xxslContent", activityHead(92));
                return o;
            case "activity/getActivityList.json":
            case "column/getzhuanlanhuodongList.json": {
                int c = path.startsWith("column") ? COLUMN_ACTIVITY : channel;
                o.add("ActivityList", page(select(a -> ch(a) == c), page, PAGE, a -> fields("content_author", author(a),
                        "content_channel_id", ch(a), "content_id", id(a), "content_img", null, "content_publishedTime", time(a),
                        "content_randomAddViews", views(a), "content_title", title(a))));
                return o;
            }
            case "column/getColumnPage.json": {
                List<JsonObject> guide = select(a -> ch(a) == GUIDE);
                o.add("wenzhangList", list(guide.subList(0, Math.min(PAGE, guide.size())), this::guide));
                JsonArray list = new JsonArray();
                for (int i = 0; i < Math.min(8, writers.size()); i++) {
                    JsonObject w = writers.get(i).getAsJsonObject();
                    list.add(fields("cmsUser_articleCount", writtenBy(w).size(), "cmsUser_bimingFirstThenUserName", str(w, "name"),
                            "cmsUser_id", id(w), "cmsUser_img", null, "cmsUser_signature", str(w, "signature")));
                }
                o.add("writerlist", list);
                o.add("zlhdList", list(select(a -> ch(a) == COLUMN_ACTIVITY), a -> fields(
                        "content_channel_id", ch(a), "content_id", id(a), "content_title", title(a), "content_titleImg", null)));
                return o;
            }
            case "column/getzhuanlandataList.json":
                o.add("zhuanLanWenZhangList", page(select(a -> ch(a) == GUIDE), page, PAGE, this::guide));
                return o;
            case "zuojia/getAuthorPage.json":
            case "author/getAuthor.json": {
                String keyword = p.getOrDefault("keyword", "");
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : writers) {
                    JsonObject w = e.getAsJsonObject();
                    if (str(w, "name").contains(keyword) || str(w, "signature").contains(keyword)) {
                        found.add(w);
                    }
                }
                pageInfo(o, found.size(), page, AUTHOR_PAGE);
                JsonElement authors = page(found, page, AUTHOR_PAGE, w -> fields("author_articleCount", writtenBy(w).size(),
                        "author_bimingFirstThenUserName", str(w, "name"), "author_id", id(w), "author_img", null,
                        "author_signature", str(w, "signature"), "cmsUser_isCelebrity", w.get("celebrity").getAsInt()));
                o.add("authors", page == 1 && authors == null ? new JsonArray() : authors);
                return o;
            }
            case "zuojia/getAuthorArticleNew.json": {
                JsonObject w = writer(Integer.parseInt(p.get("userId")));
                if (w == null) {
                    return o;
                }
                List<JsonObject> written = writtenBy(w);
                o.add("author", fields("articleCount", written.size(), "id", id(w), "img", null,
                        "popularity", sumViews(written), "signature", str(w, "signature"), "username", str(w, "name")));
                JsonObject info = new JsonObject();
                pageInfo(info, written.size(), page, PAGE);
                o.add("page", info);
                o.add("content", page(written, page, PAGE, a -> fields("channel_id", ch(a), "description", str(a, "description"),
                        "id", id(a), "publishTime", time(a), "titieImg", null, "title", title(a), "url", null, "views", views(a))));
                return o;
            }
            case "message/content/getnewslist.json":
                o.add("contentList", page(select(a -> ch(a) == channel), page, PAGE, a -> fields("content_author", author(a),
                        "content_channelId", ch(a), "content_id", id(a), "content_publishedTime", time(a),
                        "content_randomAddViews", views(a), "content_title", title(a), "content_titleImg", null)));
                return o;
            case "message/content/newsh5.json":
                return detail(Integer.parseInt(p.get("id")), host);
            case "message/content/comment.json": {
                int id = Integer.parseInt(p.get("id"));
                List<JsonObject> list = commentsOf(id);
                JsonElement commentList = page(list, page, PAGE, c -> fields("comment_createTime", str(c, "time"),
                        "comment_id", comments.indexOf(c) + 1, "comment_text", str(c, "text"),
                        "comment_userImg", userImg(str(c, "user")), "comment_userName", str(c, "user")));
                o.add("commentList", page == 1 && commentList == null ? new JsonArray() : commentList);
                return o;
            }
            case "message/content/userComment.json": {
                User user = tokens.get(p.getOrDefault("token", ""));
                int id = Integer.parseInt(p.getOrDefault("contentId", "0"));
                if (user == null || article(id) == null || p.getOrDefault("text", "").trim().isEmpty()) {
                    return status(o, 400, user == null ? "请先登录" : "评论失败");
                }
                JsonObject c = new JsonObject();
                c.addProperty("article", id);
                c.addProperty("user", user.name);
                c.addProperty("text", p.get("text"));
                c.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                comments.add(c);
                o.addProperty("data", String.valueOf(commentsOf(id).size()));
                return status(o, 200, "评论成功");
            }
            case "search/getContent.json": {
                String keyword = p.getOrDefault("keyword", "");
                List<JsonObject> found = select(a -> !keyword.isEmpty() && title(a).contains(keyword));
                o.addProperty("totleCount", found.size());
                JsonElement list = page(found, page, PAGE, a -> fields("content_channel_id", ch(a),
                        "content_channel_name", channelName(ch(a)), "content_id", id(a), "content_img", null,
                        "content_publishTime", time(a), "content_title", title(a), "content_titleImg", null, "content_views", views(a)));
                o.add("contentList", page == 1 && list == null ? new JsonArray() : list);
                return o;
            }
            case "figure/getFigureList.json": {
                JsonArray mrt = new JsonArray();
                for (int i = 0; i < Math.min(6, people.size()); i++) {
                    JsonObject person = people.get(i).getAsJsonObject();
                    mrt.add(fields("channel_id", person.get("channel").getAsInt(), "channel_img", null, "channel_name", str(person, "name")));
                }
                o.add("mrtList", mrt);
                List<JsonObject> views = select(a -> ch(a) >= FIRST_PERSON);
                o.add("rwContentList", list(views.subList(0, Math.min(5, views.size())), this::viewpoint));
                List<JsonObject> figures = select(a -> ch(a) == FIGURES);
                o.add("twzfList", list(figures.subList(0, Math.min(5, figures.size())), a -> fields("content_Views", views(a),
                        "content_author", author(a), "content_channel_id", ch(a), "content_id", id(a), "content_img", null,
                        "content_publishedTime", time(a), "content_title", title(a))));
                return o;
            }
            case "figure/getgetHallOfFame.json": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : people) {
                    all.add(e.getAsJsonObject());
                }
                o.add("mrtPageList", page(all, page, PAGE, person -> fields("channel_id", person.get("channel").getAsInt(),
                        "channel_img", null, "channel_name", str(person, "name"), "channel_title", str(person, "title"))));
                return o;
            }
            case "figure/getCelebrityViewsList.json": {
                JsonElement list = page(select(a -> channel == null ? ch(a) >= FIRST_PERSON : ch(a) == channel), page, PAGE, this::viewpoint);
                o.add("mrgdList", list == null ? new JsonArray() : list);
                return o;
            }
            case "figure/getPageFigureList.json":
                o.add("figureList", page(select(a -> ch(a) == channel), page, PAGE, a -> fields("content_author", author(a),
                        "content_channelId", ch(a), "content_description", str(a, "description"), "content_id", id(a),
                        "content_img", null, "content_publishedTime", time(a), "content_title", title(a), "content_views", views(a))));
                return o;
            case "video/getVideoPage.json":
                if (channel == null) {
                    String[] names = {"dhxjrrwList", "yzhjgzList", "qyhcList"};
                    for (int i = 0; i < VIDEOS.length; i++) {
                        int c = VIDEOS[i];
                        List<JsonObject> videos = select(a -> ch(a) == c);
                        o.add(names[i], list(videos.subList(0, Math.min(4, videos.size())), a -> fields("vedio_channelId", ch(a),
                                "vedio_description", str(a, "description"), "vedio_id", id(a), "vedio_img", null,
                                "vedio_title", title(a), "views", views(a))));
                    }
                    return o;
                }
                // With a channel it pages that channel, as getVideoList does.
            case "video/getVideoList.json":
                o.add("vedioList", page(select(a -> ch(a) == channel), page, PAGE, a -> fields("content_channelId", ch(a),
                        "content_description", str(a, "description"), "content_id", id(a), "content_img", null,
                        "content_title", title(a), "content_views", views(a))));
                return o;
            case "sendCodeNew.json": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.getOrDefault("phone", ""), code);
                o.addProperty("data", code);
                return status(o, 200, "发送成功");
            }
            case "user/register.json": {
                for (User u : users) {
                    if (u.name.equals(p.get("username"))) {
                        return status(o, 400, "用户名已存在");
                    }
                    if (u.phone.equals(p.get("phone"))) {
                        return status(o, 400, "手机号已注册");
                    }
                }
                User user = new User();
                user.name = p.get("username");
                user.phone = p.get("phone");
                user.password = p.get("password");
                users.add(user);
                return status(o, 200, "注册成功");
            }
            case "user/login.json": {
                User user = byName(p.get("username"));
                if (user == null || !user.password.equals(p.get("password"))) {
                    return status(o, 401, "用户名或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                JsonObject data = new JsonObject();
                data.add("user", fields("img", user.img, "phone", user.phone, "userName", user.name));
                data.addProperty("token", token);
                o.add("data", data);
                return status(o, 200, "登录成功");
            }
            case "personalCenter.json": {
                User user = tokens.get(p.getOrDefault("token", ""));
                if (user == null) {
                    return status(o, 400, "登录已失效");
                }
                int count = 0;
                for (JsonObject c : comments) {
                    count += str(c, "user").equals(user.name) ? 1 : 0;
                }
                o.add("data", fields("img", user.img, "phone", user.phone, "userName", user.name, "commentCount", count));
                return status(o, 200, "成功");
            }
            case "updateUsername.json": {
                User user = tokens.get(p.getOrDefault("token", ""));
                String name = p.getOrDefault("userName", "");
                if (user == null || name.isEmpty() || (byName(name) != null && byName(name) != user)) {
                    return status(o, 400, "用户名已被占用");
                }
                for (JsonObject c : comments) {
                    if (str(c, "user").equals(user.name)) {
                        c.addProperty("user", name);
                    }
                }
                user.name = name;
                return status(o, 200, "修改成功");
            }
            case "user/modificationPassword.json": {
                User user = tokens.get(p.getOrDefault("token", ""));
                if (user == null || !user.password.equals(p.get("formerPassword"))) {
                    return status(o, 400, "原密码错误");
                }
                user.password = p.get("newPassword");
                return status(o, 200, "修改成功");
            }
            case "user/resetPassword.json": {
                for (User u : users) {
                    if (u.phone.equals(p.get("phone"))) {
                        u.password = p.get("password");
                        return status(o, 200, "设置成功");
                    }
                }
                return status(o, 400, "手机号码尚未注册");
            }
            case "userFeedback.json":
                feedback.add(p.getOrDefault("feedbackText", ""));
                return status(o, 200, "提交成功");
            case "file/upload.json": {
                Map<String, byte[]> parts = multipart(type, body);
                User user = tokens.get(new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8));
                byte[] file = parts.get("file");
                if (user == null || file == null || file.length == 0) {
                    return status(o, 400, "上传失败");
                }
                String key = "file/avatar/" + user.id + "-" + UUID.randomUUID().toString().substring(0, 6) + ".jpg";
                avatars.put(key, file);
                user.img = "http://" + host + "/api/" + key;
                o.addProperty("data", user.img);
                return status(o, 200, "上传成功");
            }
            default:
                return null;
        }
    }

    private JsonObject detail(int id, String host) {
        JsonObject a = article(id);
        if (a == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        List<JsonObject> list = commentsOf(id);
        o.addProperty("comment_totalCount", String.valueOf(list.size()));
        if (!list.isEmpty()) {
            o.addProperty("comment_count", "查看全部" + list.size() + "条评论");
            JsonArray latest = new JsonArray();
            for (int i = list.size() - 1; i >= Math.max(0, list.size() - 3); i--) {
                JsonObject c = list.get(i);
                latest.add(fields("comment_comment", str(c, "text"), "comment_createTime", str(c, "time"),
                        "comment_userImg", userImg(str(c, "user")), "comment_userName", str(c, "user")));
            }
            o.add("comment", latest);
        }
        o.addProperty("bimingOrUserName", author(a));
        o.addProperty("channelId", ch(a));
        o.addProperty("content_id", id);
        o.addProperty("content_title", title(a));
        if (in(VIDEOS, ch(a))) {
            o.addProperty("mediaPath", "http://" + host + "/api/message/content/video.jhtml");
        }
        JsonObject channel = new JsonObject();
        channel.addProperty("channel", channelName(ch(a)));
        o.add("channel", channel);
        List<JsonObject> related = select(r -> ch(r) == ch(a) && id(r) != id);
        o.add("Related", list(related.subList(0, Math.min(4, related.size())), r -> fields("content_author", author(r),
                "content_channel_id", ch(r), "content_description", str(r, "description"), "content_id", id(r), "content_img", null,
                "content_publishedTime", time(r), "content_randomAddViews", views(r), "content_title", title(r))));
        return o;
    }

    /** The page of message/content/newsh5.jhtml (the article) or video.jhtml (its video's title). */
    private String html(String path, JsonObject a) {
        String body = path.endsWith("video.jhtml") ? "<h3>" + title(a) + "</h3>"
                : "<h2>" + title(a) + "</h2><p>" + author(a) + " " + time(a) + "</p><p>" + str(a, "description") + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title(a) + "</title></head><body>" + body + "</body></html>";
    }

    private JsonObject news(JsonObject a) {
        return fields("content_channel_id", ch(a), "content_channel_name", channelName(ch(a)), "content_id", id(a),
                "content_img", null, "content_publishTime", time(a), "content_title", title(a), "content_titleImg", null,
                "content_views", views(a));
    }

    private JsonObject guide(JsonObject a) {
        JsonObject w = writer(a.get("writer").getAsInt());
        return fields("zhuanlan_channel_id", ch(a), "zhuanlan_desc", str(a, "description"), "zhuanlan_id", id(a),
                "zhuanlan_publishedTime", time(a), "zhuanlan_title", title(a), "zhuanlan_titleImg", null,
                "zhuanlan_userNameOrBiming", w == null ? author(a) : str(w, "name"), "zhuanlan_views", views(a));
    }

    private JsonObject viewpoint(JsonObject a) {
        return fields("content_channel_id", ch(a), "content_description", str(a, "description"), "content_id", id(a),
                "content_title", title(a), "userName", author(a));
    }

    private JsonObject activityHead(int channel) {
        List<JsonObject> list = select(a -> ch(a) == channel);
        if (list.isEmpty()) {
            return null;
        }
        JsonObject a = list.get(0);
        return fields("content_channel_id", ch(a), "content_id", id(a), "content_state", a.get("state").getAsInt(), "content_title", title(a));
    }

    private JsonObject status(JsonObject o, int status, String msg) {
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private void pageInfo(JsonObject o, int total, int page, int size) {
        o.addProperty("totalCount", total);
        o.addProperty("pageSize", size);
        o.addProperty("pageNo", page);
        o.addProperty("totalPage", (total + size - 1) / size);
    }

    /** The rows of that page; null past the last page, so the app's load-more stops. */
    private <T> JsonArray page(List<T> list, int page, int size, Function<T, JsonObject> row) {
        int from = (page - 1) * size;
        if (from >= list.size() && page > 1) {
            return null;
        }
        return list(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())), row);
    }

    private <T> JsonArray list(List<T> list, Function<T, JsonObject> row) {
        JsonArray array = new JsonArray();
        for (T t : list) {
            array.add(row.apply(t));
        }
        return array;
    }

    /** A new object with the given name/value pairs; null values are left out. */
    private static JsonObject fields(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v != null) {
                o.addProperty((String) pairs[i], v.toString());
            }
        }
        return o;
    }

    private List<JsonObject> select(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles) {
            if (test.test(a)) {
                out.add(a);
            }
        }
        out.sort((x, y) -> time(y).compareTo(time(x)));
        return out;
    }

    private List<JsonObject> commentsOf(int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("article").getAsInt() == id) {
                out.add(c);
            }
        }
        return out;
    }

    private List<JsonObject> writtenBy(JsonObject w) {
        return select(a -> a.has("writer") && a.get("writer").getAsInt() == id(w));
    }

    private int sumViews(List<JsonObject> list) {
        int sum = 0;
        for (JsonObject a : list) {
            sum += views(a);
        }
        return sum;
    }

    private JsonObject article(int id) {
        for (JsonObject a : articles) {
            if (id(a) == id) {
                return a;
            }
        }
        return null;
    }

    private JsonObject writer(int id) {
        for (JsonElement e : writers) {
            if (id(e.getAsJsonObject()) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private User byName(String name) {
        for (User u : users) {
            if (u.name.equals(name)) {
                return u;
            }
        }
        return null;
    }

    /** A commenter's avatar URL, or null (not "no") when there is none. */
    private String userImg(String name) {
        User u = byName(name);
        return u == null || u.img.equals("no") ? null : u.img;
    }

    private String channelName(int channel) {
        return channels.has(String.valueOf(channel)) ? channels.get(String.valueOf(channel)).getAsString() : "";
    }

    private static boolean in(int[] set, int value) {
        for (int v : set) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private static int ch(JsonObject a) {
        return a.get("channel").getAsInt();
    }

    private static int id(JsonObject a) {
        return a.get("id").getAsInt();
    }

    private static int views(JsonObject a) {
        return a.get("views").getAsInt();
    }

    private static String title(JsonObject a) {
        return str(a, "title");
    }

    private static String author(JsonObject a) {
        return str(a, "author");
    }

    private static String time(JsonObject a) {
        return str(a, "time");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
                byte[] value = new byte[next - 2 - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, value, 0, value.length);
                parts.put(field, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
