package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The garbage-sorting guide (types, groups, items, search, popular searches, tips) and the news articles. */
final class KnowledgeApi {
    private KnowledgeApi() {
    }

    static void register(BackendServer s) {
        s.route("/common/category/type-list", KnowledgeApi::types);
        s.route("/common/category/new-list", KnowledgeApi::search);
        s.route("/common/category/recommend", KnowledgeApi::popular);
        s.route("/common/category/type-detail", KnowledgeApi::typeDetail);
        s.route("/common/knowledge-base/list", KnowledgeApi::tips);
        s.route("/customer/homepage/new-knowledge-list", KnowledgeApi::news);
        s.route("/customer/homepage/knowledge-list", r -> {
            // the old list (OkGo and the old home) reads code 0 and the page beside the data; all fit on page 1
            int page = Math.max(1, r.num("page", 1));
            JsonObject d = (JsonObject) news(r);
            if (page > 1) {
                d.add("list", new JsonArray());
            }
            // it loads the url as it comes: the full address, on the host the news list puts before the path
            for (JsonElement e : d.getAsJsonArray("list")) {
                fullUrl(e.getAsJsonObject());
            }
            if (d.get("top").isJsonObject()) {
                fullUrl(d.getAsJsonObject("top"));
            }
            return StartApi.okGo(d, page);
        });
        s.route("/customer/homepage/new-knowledge-detail", KnowledgeApi::article);
        s.route("/customer/homepage/new-knowledge-click", KnowledgeApi::like);
    }

    static final String NEWS_HOST = "https://apis.recycle-app.example";

    static void fullUrl(JsonObject article) {
        article.addProperty("url", NEWS_HOST + article.get("url").getAsString());
    }

    static String icon(String name) {
        return State.IMG + State.get().picture("/uploads/sorting/" + Integer.toHexString(name.hashCode()) + ".png",
                0x4CAF50 + (name.hashCode() & 0x3F3F));
    }

    private static Object types(Req r) {
        List<JsonObject> list = new ArrayList<>();
        int id = 0;
        for (Object[] t : State.SORTING) {
            List<JsonObject> groups = new ArrayList<>();
            for (String[] g : (String[][]) t[2]) {
                List<JsonObject> items = new ArrayList<>();
                for (int i = 1; i < g.length; i++) {
                    items.add(Json.obj("id", ++id, "name", g[i], "icon", icon(g[i]), "type", t[0]));
                }
                groups.add(Json.obj("id", ++id, "name", g[0], "icon", icon(g[0]), "children", items));
            }
            list.add(Json.obj("id", ++id, "name", t[0], "icon", icon((String) t[0]), "tip", t[1], "child", groups));
        }
        return Json.obj("list", list);
    }

    /** A sorting type ({@code type_id}, 1-based): its name, tip and pictures. */
    private static Object typeDetail(Req r) {
        int t = r.num("type_id", 0);
        if (t < 1 || t > State.SORTING.length) {
            throw new Fail("分类不存在");
        }
        String name = (String) State.SORTING[t - 1][0];
        return Json.obj("name", name, "desc", State.SORTING[t - 1][1], "icon", icon(name), "bg_image", icon(name + "背景"));
    }

    /**
     * The groups of a type ({@code type_id}, {@code level} 1) or the items of a group ({@code parent_id}, level 2), with
     * the ids the type list gives them.
     */
    private static Object tree(Req r) {
        int type = r.num("type_id", 0);
        String parent = r.p("parent_id");
        boolean groups = r.num("level", 1) == 1;
        List<JsonObject> list = new ArrayList<>();
        int id = 0;
        for (int t = 0; t < State.SORTING.length; t++) {
            for (String[] g : (String[][]) State.SORTING[t][2]) {
                int first = id + 1;
                id += g.length;
                if (t + 1 != type) {
                    continue;
                }
                if (groups) {
                    list.add(Json.obj("id", String.valueOf(id), "name", g[0], "type", State.SORTING[t][0], "icon", icon(g[0])));
                } else if (parent.equals(String.valueOf(id))) {
                    for (int i = 1; i < g.length; i++) {
                        list.add(Json.obj("id", String.valueOf(first + i - 1), "name", g[i], "type", State.SORTING[t][0],
                                "icon", icon(g[i])));
                    }
                }
            }
            id++;
        }
        return Json.obj("list", list);
    }

    /** Items whose name or group contains the keyword ({@code sketch}); each search counts for the popular list. */
    private static Object search(Req r) {
        if (r.p("sketch").isEmpty() && !r.p("type_id").isEmpty()) {
            return tree(r);
        }
        State st = State.get();
        String kw = r.p("sketch");
        List<JsonObject> list = new ArrayList<>();
        for (Object[] t : State.SORTING) {
            for (String[] g : (String[][]) t[2]) {
                for (int i = 1; i < g.length; i++) {
                    if (!kw.isEmpty() && (g[i].contains(kw) || g[0].contains(kw))) {
                        list.add(Json.obj("name", g[i], "type", t[0], "icon", icon(g[i]), "group", g[0]));
                        st.searches.merge(g[i], 1, Integer::sum);
                    }
                }
            }
        }
        return Json.obj("list", list);
    }

    private static Object popular(Req r) {
        List<String> names = new ArrayList<>();
        for (Object[] t : State.SORTING) {
            for (String[] g : (String[][]) t[2]) {
                names.add(g[1]);
            }
        }
        names.sort(Comparator.comparingInt((String n) -> State.get().searches.getOrDefault(n, 0)).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (String n : names.subList(0, Math.min(8, names.size()))) {
            list.add(Json.obj("name", n, "count", State.get().searches.getOrDefault(n, 0)));
        }
        return Json.obj("list", list);
    }

    /** Sorting tips; {@code status} picks a type (1-based), none gives all. */
    private static Object tips(Req r) {
        int which = r.num("status", 0);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < State.SORTING.length; i++) {
            if (which <= 0 || which == i + 1) {
                list.add(Json.obj("id", i + 1, "content", State.SORTING[i][1], "type", State.SORTING[i][0]));
            }
        }
        return Json.obj("list", list);
    }

    /** An article; its page is a path on the API host (the news list puts the host before it). */
    static JsonObject articleData(State.Article a, State.User u) {
        return Json.obj("id", a.id, "title", a.title, "synopsis", a.content.replaceAll("<[^>]+>", ""), "cover", a.cover,
                "url", "/news/" + a.id, "read_num", String.valueOf(a.reads), "click_num", String.valueOf(a.likers.size()),
                "is_click", u != null && a.likers.contains(u.id) ? "1" : "0", "created_at", State.time(a.at));
    }

    /** Articles of a tab ({@code type_id}); the newest on top. */
    private static Object news(Req r) {
        State.User u = r.userOrNull();
        int type = r.num("type_id", 0);
        List<State.Article> list = new ArrayList<>();
        for (State.Article a : State.get().articles) {
            if (type == 0 || a.type == type) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((State.Article a) -> a.at).reversed());
        List<JsonObject> rest = new ArrayList<>();
        for (State.Article a : list.subList(Math.min(1, list.size()), list.size())) {
            rest.add(articleData(a, u));
        }
        return Json.obj("top", list.isEmpty() ? null : articleData(list.get(0), u), "list", rest, "currPage", 1);
    }

    static State.Article find(Req r) {
        for (State.Article a : State.get().articles) {
            if (String.valueOf(a.id).equals(r.need("id"))) {
                return a;
            }
        }
        throw new Fail("资讯不存在");
    }

    private static Object article(Req r) {
        State.Article a = find(r);
        a.reads++;
        return articleData(a, r.userOrNull());
    }

    /** Likes an article, or takes the like back. */
    private static Object like(Req r) {
        State.User u = r.user();
        State.Article a = find(r);
        if (!a.likers.remove(u.id)) {
            a.likers.add(u.id);
        }
        return articleData(a, u);
    }
}
