package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the start chain and the home screen: exchange rate, splash advert, version check, home data and
 * goods, weather (the stand-in of wis.qq.com), tab-bar counts, H5 url token and the usage counter (dataCount).
 */
final class StartApi {
    private StartApi() {
    }

    static void register(BackendServer s) {
        s.route("/common/common-data/proportion", StartApi::rate);
        s.route("/customer/homepage/advertising-list", StartApi::advert);
        s.route("/common/version/update", StartApi::version);
        s.route("/customer/big-order/index", StartApi::home);
        s.route("/customer/weimob/goods-list", StartApi::homeGoods);
        s.route("/customer/weimob/index", StartApi::mallUrl);
        s.route("/customer/weimob/goods-detail", StartApi::goodsUrl);
        s.route("/customer/appointment-order/item-banner", r -> banners("goods", State.get().district(r.p("area_name"))));
        s.route("/customer/homepage/banner-list", r -> Json.obj("list", banners("header", null)));
        s.route("wis.qq.com", "/weather/common", StartApi::weather);
        s.route("/customer/message/tab-bar", StartApi::tabBar);
        s.route("/customer/user/modify-token", StartApi::urlToken);
        s.route("/customer/homepage/station-info", StartApi::stationInfo);
        s.route("/common/address/block-search", StartApi::oldBlockSearch);
        s.route("/customer/address/update-position", StartApi::updatePosition);
        s.route("/dataCount/token", StartApi::countToken);
        s.route("/dataCount/add-log", StartApi::countLog);
        s.route("/dataCount/download", r -> {
            State.get().countLogs.add(new String[]{"", "download", State.time(State.now())});
            return Json.obj("count", State.get().countLogs.size());
        });
    }

    private static Object rate(Req r) {
        String type = r.p("type").isEmpty() ? "1" : r.p("type");
        String rate = State.get().rates.get(type);
        if (rate == null) {
            throw new Fail("未知的比率类型");
        }
        return Json.obj("type", type, "number", rate);
    }

    /** The splash advert running now (empty fields when none runs): needs a login, as the splash asks only then. */
    private static Object advert(Req r) {
        r.user();
        long now = State.now();
        for (State.Advert a : State.get().adverts) {
            if (a.start <= now && now < a.end) {
                return Json.obj("id", a.id, "title", a.title, "cover", a.cover, "url", a.url);
            }
        }
        return Json.obj("id", 0, "title", "", "cover", "", "url", "");
    }

    /** The newest published version for the device and app type. */
    private static Object version(Req r) {
        String key = (r.p("deviceType").isEmpty() ? "2" : r.p("deviceType")) + "/" + (r.p("appType").isEmpty() ? "1" : r.p("appType"));
        List<State.Version> list = State.get().versions.get(key);
        if (list == null || list.isEmpty()) {
            throw new Fail("暂无版本信息");
        }
        State.Version v = list.stream().max(Comparator.comparingInt(x -> x.code)).get();
        return Json.obj("code", v.code, "versionName", v.name, "desc", v.desc, "url", v.url, "force", v.force ? "1" : "0");
    }

    static List<JsonObject> banners(String place, State.District d) {
        List<JsonObject> out = new ArrayList<>();
        for (State.Banner b : State.get().banners) {
            if (b.place.equals(place) && (b.district == null || b.district == d)) {
                out.add(Json.obj("name", b.name, "cover", b.cover, "url", b.url));
            }
        }
        return out;
    }

    /** Home: banners of the area, the latest weigh-ins there (the ticker) and their count. */
    private static Object home(Req r) {
        State st = State.get();
        State.District d = st.district(r.p("area_name"));
        List<State.Recycle> list = new ArrayList<>();
        for (State.Recycle x : st.recycles) {
            if (d == null || x.station.block.district == d) {
                list.add(x);
            }
        }
        list.sort(Comparator.comparingLong((State.Recycle x) -> x.at).reversed());
        List<JsonObject> orders = new ArrayList<>();
        for (State.Recycle x : list.subList(0, Math.min(20, list.size()))) {
            orders.add(Json.obj("block", x.station.block.name, "zone_name", x.station.block.name,
                    "nickname", mask(x.user.nickname), "categoryName", x.category, "charge_type", x.chargeType,
                    "num", x.chargeType == 1 ? State.money(x.num) : String.valueOf((int) x.num),
                    "time", State.time(x.at), "type", 1, "updated_at", State.time(x.at)));
        }
        return Json.obj("header_banner", banners("header", d), "special_banner", banners("special", d),
                "order_list", orders,
                "recycling_count", Json.obj("area_name", d == null ? "全部" : d.name, "count", list.size()));
    }

    /** A name as others see it: first character kept. */
    static String mask(String name) {
        return name.isEmpty() ? "*" : name.charAt(0) + "**";
    }

    private static Object homeGoods(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (State.Good g : State.get().goods) {
            if (g.stock > 0) {
                out.add(Json.obj("goodsId", g.id, "title", g.title, "point", g.point, "defaultImageUrl", g.image));
            }
        }
        return Json.obj("goods_list", out);
    }

    private static Object mallUrl(Req r) {
        State.User u = r.user();
        return Json.obj("url", State.H5 + "/mall/index?url_token=" + urlTokenOf(u));
    }

    private static Object goodsUrl(Req r) {
        State.User u = r.user();
        String id = r.need("goods_id");
        for (State.Good g : State.get().goods) {
            if (String.valueOf(g.id).equals(id)) {
                return Json.obj("url", State.H5 + "/mall/goods/" + g.id + "?url_token=" + urlTokenOf(u));
            }
        }
        throw new Fail("商品不存在");
    }

    /** Stand-in of wis.qq.com/weather/common: the city's latest observation, in that service's own envelope. */
    private static Object weather(Req r) {
        String city = r.p("city").isEmpty() ? r.p("province") : r.p("city");
        JsonObject o = new JsonObject();
        if (city.isEmpty()) {
            o.addProperty("status", 400);
            o.addProperty("code", Json.ERROR);
            o.addProperty("message", "city is required");
            o.add("data", Json.obj("observe", Json.obj()));
            return new Json.Envelope(o);
        }
        State.Weather w = State.get().weather.computeIfAbsent(city, StartApi::station);
        o.addProperty("status", 200);
        o.addProperty("code", 200);
        o.addProperty("message", "OK");
        o.add("data", Json.obj("observe", Json.obj("degree", String.valueOf(w.degree), "humidity", String.valueOf(w.humidity),
                "precipitation", String.valueOf(w.precipitation), "pressure", String.valueOf(w.pressure),
                "update_time", State.time(w.at).replaceAll("[-: ]", "").substring(0, 12), "weather", w.weather,
                "weather_code", "01", "wind_direction", "7", "wind_power", "2")));
        return new Json.Envelope(o);
    }

    /** A city first asked for gets its station's reading (the real service covers every city). */
    static State.Weather station(String city) {
        int h = city.hashCode() & 0x7fffffff;
        String[] kinds = {"晴", "多云", "阴", "小雨"};
        return new State.Weather(kinds[h % kinds.length], 10 + h % 20, 40 + h % 50, h % 4 == 3 ? 0.8 : 0.0,
                1000 + h % 25, State.now() - (h % 50) * 60 * 1000L);
    }

    /** Unread counts: messages, and orders with news the user hasn't opened. Zero for a visitor. */
    private static Object tabBar(Req r) {
        State.User u = r.userOrNull();
        if (u == null) {
            return Json.obj("message_unread", 0, "order_unread", 0);
        }
        int orders = 0;
        for (State.Recycle x : State.get().recycles) {
            if (x.user == u && !x.customerRead) {
                orders++;
            }
        }
        for (State.Appointment a : State.get().appointments) {
            if (a.user == u && !a.customerRead) {
                orders++;
            }
        }
        return Json.obj("message_unread", State.get().unreadMessages(u), "order_unread", orders);
    }

    /** The old OkGo screens read code 0 as success (ZHStringCallback), and the page number beside the data. */
    static Json.Envelope okGo(Object data, Integer currPage) {
        JsonObject o = Json.ok(data);
        o.addProperty("code", 0);
        if (currPage != null) {
            o.addProperty("currPage", currPage);
        }
        return new Json.Envelope(o);
    }

    /** The station of the user's block and the collector who serves it (old recycle screen). */
    private static Object stationInfo(Req r) {
        State.User u = r.user();
        if (u.block == null) {
            throw new Fail("请先选择回收小区");
        }
        State.Point p = State.get().stationOf(u.block);
        String[] c = State.COLLECTORS[p.id % State.COLLECTORS.length];
        return okGo(Json.obj("recycling_user_name", c[1], "recycling_user_phone", c[2], "station_name", p.name,
                "station_address", p.address), null);
    }

    /** Old block choice: the user's block, then the blocks whose name or community holds {@code key_word}, 10 a page. */
    private static Object oldBlockSearch(Req r) {
        State.User u = r.userOrNull();
        String key = r.p("key_word");
        List<State.Block> hits = new ArrayList<>();
        for (State.Block b : State.get().blocks) {
            if (key.isEmpty() || b.name.contains(key) || b.community.contains(key)) {
                hits.add(b);
            }
        }
        int page = Math.max(0, r.num("page", 0));
        List<JsonObject> common = new ArrayList<>();
        for (State.Block b : hits.subList(Math.min(hits.size(), page * 10), Math.min(hits.size(), page * 10 + 10))) {
            common.add(Json.obj("id", b.id, "name", b.name, "address", b.district.city + b.district.name + b.street + b.community));
        }
        List<JsonObject> mine = new ArrayList<>();
        State.Block own = u == null ? null : u.block;
        if (own != null && page == 0) {
            mine.add(Json.obj("block_id", own.id, "block_name", own.name, "my_address", own.district.name + own.street + own.name));
        }
        return okGo(Json.obj("id", own == null ? "" : String.valueOf(own.id), "block_id", own == null ? "" : String.valueOf(own.id),
                "block_name", own == null ? "" : own.name, "common_list", common, "my_list", mine), page);
    }

    /** Old block choice: makes the block the user's recycling block. */
    private static Object updatePosition(Req r) {
        State.User u = r.user();
        State.Block b = State.get().block(r.need("block_id"));
        if (b == null) {
            throw new Fail("小区不存在");
        }
        u.block = b;
        return okGo(Json.obj("block_id", b.id, "block_name", b.name), null);
    }

    static String urlTokenOf(State.User u) {
        if (u.urlToken.isEmpty()) {
            u.urlToken = State.get().hex(12);
        }
        return u.urlToken;
    }

    /** A fresh token for the H5 pages and the pages that carry it. */
    private static Object urlToken(Req r) {
        State.User u = r.user();
        u.urlToken = State.get().hex(12);
        return Json.obj("url_token", u.urlToken, "token", u.urlToken,
                "carbon_url", State.H5 + "/carbon/index?url_token=" + u.urlToken,
                "invite_url", State.H5 + "/invite/index?invite_code=" + u.inviteCode + "&url_token=" + u.urlToken);
    }

    private static Object countToken(Req r) {
        State st = State.get();
        State.User u = st.users.get(r.num("customer_id", -1));
        if (u == null) {
            // the app logged in by phone keeps no customer id: the session names the user
            u = r.userOrNull();
        }
        if (u == null) {
            throw new Fail("用户不存在");
        }
        String token = st.hex(10);
        st.countTokens.put(token, u.id);
        return Json.obj("token", token, "login_source", r.p("login_source"));
    }

    private static Object countLog(Req r) {
        State st = State.get();
        Integer uid = st.countTokens.get(r.need("token"));
        if (uid == null) {
            throw new Fail("token无效");
        }
        st.countLogs.add(new String[]{String.valueOf(uid), r.need("tag"), State.time(State.now())});
        return Json.obj("count", st.countLogs.size());
    }
}
