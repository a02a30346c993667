/*
 * Answers the recycling app's order requests from one shared State object. register binds each
 * path to a handler. Each handler reads parameters from Req, looks up or changes State's
 * categories, appointments, station weigh-ins, self-service orders and points, and returns Gson
 * objects, or throws Fail with a Chinese message. Door and large-item appointments share
 * State.Appointment, told apart by kind, and move through status strings such as 1 awaiting a
 * collector, 4 unpaid, 5 cancelled and 6 done. The older screens' paths wrap their answer with
 * old, which sets code 0, and several of them find orders by serial and users by phone instead of
 * a token.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Recycling endpoints: price lists and categories, AI photo recognition (the camera service at 203.0.113.10:9012),
 * nearby stations and exchange points, door appointments and large-item orders with their payment, station
 * weigh-ins and self-service orders.
 */
final class OrderApi {
    private OrderApi() {
    }

    static void register(BackendServer s) {
        s.route("/common/category/waste-list", OrderApi::priceList);
        s.route("/customer/appointment-order/cate-list", OrderApi::appointCategories);
        s.route("/customer/big-order/pre-appointment", OrderApi::preAppointment);
        s.route("/customer/appointment-order/submit", OrderApi::appointSubmit);
        s.route("/customer/appointment-order/list", r -> appointList(r, "door"));
        s.route("/customer/appointment-order/detail", OrderApi::appointDetail);
        s.route("/v2/order/customer/subscribe/cancel-order", OrderApi::appointCancel);
        s.route("/customer/order/cancel-reason-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String[] c : State.CANCEL_REASONS) {
                out.add(Json.obj("id", c[0], "reason", c[1]));
            }
            return out;
        });
        s.route("/customer/big-order/submit", OrderApi::largeSubmit);
        s.route("/customer/big-order/list", r -> appointList(r, "large"));
        s.route("/customer/big-order/detail", OrderApi::largeDetail);
        s.route("/customer/big-order/cancel", OrderApi::largeCancel);
        s.route("/customer/big-order/pay", OrderApi::largePay);
        s.route("/customer/order/waste-list", OrderApi::recycleList);
        s.route("/v2/order/recycling/warehouse/assistant-list", OrderApi::selfList);
        s.route("/v2/order/recycling/warehouse/assistant-detail", OrderApi::selfDetail);
        s.route("/v2/order/recycling/warehouse/assistant-cancel", OrderApi::selfCancel);
        s.route("/customer/nearby/recycling-point-search", r -> points(r, "recycle"));
        s.route("/customer/nearby/new-recycling-point", r -> points(r, "recycle"));
        s.route("/customer/nearby/mall-point", r -> points(r, "mall"));
        s.route("/file/recycle/api/initiateMultipartUpload", OrderApi::recognize);
        s.route("/file/recycle/api/saveCategoryPicture", OrderApi::savePicture);
        // the old API (OkGo screens and the first UserApi screens), on the same orders
        s.route("/common/category/bulk-list", OrderApi::bulkCategories);
        s.route("/v2/order/category/large/list", OrderApi::largeCategories);
        s.route("/customer/order/waste-detail", OrderApi::wasteDetail);
        s.route("/customer/order/waste-cancel", OrderApi::wasteCancel);
        s.route("/customer/order/bulk-detail", OrderApi::bulkDetail);
        s.route("/customer/order/bulk-cancel", OrderApi::bulkCancel);
        s.route("/customer/order/bulk-pickup", OrderApi::bulkPickup);
        s.route("/customer/order/bulk-modify-time", OrderApi::bulkModifyTime);
        s.route("/recycling/station/visiting-period-list", r -> old(periods()));
        s.route("/sorting/center/visiting-period-list", r -> old(periods()));
        s.route("/customer/company/sorting-subscribe", OrderApi::sortingSubscribe);
        s.route("/v2/order/customer/subscribe/order-list", OrderApi::subscribeList);
        s.route("/v2/order/customer/subscribe/order-detail", OrderApi::subscribeDetail);
        s.route("/customer/user/apply-company-user", OrderApi::applyCompany);
        s.route("/common/upload/multi-image", OrderApi::multiUpload);
        s.route("/v2/order/customer/subscribe/make", OrderApi::subscribeMake);
        s.route("/v2/order/customer/large-order/region-time-list-android", OrderApi::largeTimes);
        s.route("/v2/order/customer/large-order/add", OrderApi::largeAdd);
        s.route("/v2/order/customer/large-order/list", OrderApi::largeOldList);
        s.route("/v2/order/customer/large-order/detail", OrderApi::largeOldDetail);
        s.route("/v2/order/customer/large-order/modify", OrderApi::largeModify);
        s.route("/v2/order/customer/pay/green", OrderApi::largeGreenPay);
        s.route("/v2/order/customer/pay/third-pay", OrderApi::largeThirdPay);
    }

    // ------------------------------------------------------------------ categories and prices

    static JsonObject categoryData(State.Category c) {
        return Json.obj("id", String.valueOf(c.id), "parent_id", c.parent == null ? "0" : String.valueOf(c.parent.id),
                "parent_name", c.parent == null ? "" : c.parent.name, "name", c.name, "level", c.parent == null ? "1" : "2",
                "guidance_price", State.money(c.price), "sorting_default_price", State.money(c.min),
                "sorting_price", State.money(c.min), "icon", c.icon, "item_description", c.desc,
                "max_price", State.money(c.max), "min_price", State.money(c.min), "price_type", c.byWeight ? 1 : 2,
                "charge_type", c.byWeight ? "0" : "1", "created_at", "2024-01-01 00:00:00", "area_id", "0");
    }

    /** Recycling price list: first-level categories with their priced children. */
    private static Object priceList(Req r) {
        State st = State.get();
        List<JsonObject> out = new ArrayList<>();
        for (State.Category c : st.children(null)) {
            if (c.large) {
                continue;
            }
            JsonObject o = categoryData(c);
            o.add("children", Json.arr(st.children(c), OrderApi::categoryData));
            out.add(o);
        }
        return Json.obj("list", out);
    }

    /** Second-level categories of a first one, with the weight ranges or piece counts a user picks. */
    private static Object appointCategories(Req r) {
        State st = State.get();
        State.Category first = st.category(r.need("first_id"));
        if (first == null || first.parent != null) {
            throw new Fail("回收品类不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (State.Category c : st.children(first)) {
            JsonObject o = categoryData(c);
            o.addProperty("first_id", String.valueOf(first.id));
            o.addProperty("price", State.money(c.price));
            o.addProperty("area_id", r.p("area_id"));
            o.add("range", ranges(c));
            out.add(o);
        }
        return out;
    }

    static JsonArray ranges(State.Category c) {
        JsonArray a = new JsonArray();
        if (c.byWeight) {
            for (int i = 0; i < State.WEIGHT_RANGES.length; i++) {
                double[] w = State.WEIGHT_RANGES[i];
                a.add(Json.obj("id", c.id + "-" + (i + 1), "label", (int) w[0] + "-" + (int) w[1] + "kg",
                        "min_weight", String.valueOf((int) w[0]), "max_weight", String.valueOf((int) w[1]), "num", "0"));
            }
        } else {
            for (int n : State.PIECES) {
                a.add(Json.obj("id", c.id + "-" + n, "label", n + "件", "min_weight", "0", "max_weight", "0", "num", String.valueOf(n)));
            }
        }
        return a;
    }

    /** The bookable days from tomorrow: a week of periods (today's remaining periods too). */
    static JsonArray days() {
        JsonArray a = new JsonArray();
        LocalDate today = State.today();
        LocalTime now = LocalTime.now(State.ZONE);
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            JsonArray times = new JsonArray();
            for (String[] slot : State.SLOTS) {
                if (i > 0 || LocalTime.parse(slot[1]).isAfter(now.plusHours(1))) {
                    times.add(Json.obj("id", slot[0], "start_time", slot[1], "end_time", slot[2], "is_working", "1"));
                }
            }
            String week = d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
            a.add(Json.obj("day", d.toString(), "week", week,
                    "label", i == 0 ? "今天" : i == 1 ? "明天" : d.getMonthValue() + "月" + d.getDayOfMonth() + "日",
                    "time", times.size() == 0 ? null : times));
        }
        return a;
    }

    static String[] slot(String id) {
        for (String[] s : State.SLOTS) {
            if (s[0].equals(id)) {
                return s;
            }
        }
        throw new Fail("请选择上门时间");
    }

    /** Per storey and item, without a lift (the booking screen adds storey × this × items to the goods). */
    static final double STOREY_PRICE = 5;

    /** Floor options of a large-item removal: with a lift no fee, else {@link #STOREY_PRICE} per storey, per item. */
    static JsonArray floors() {
        JsonArray a = new JsonArray();
        a.add(Json.obj("label", "有电梯", "storey", "1", "storey_fee", "0", "is_have_elevator", "1", "price", "0", "is_free_order", "0"));
        for (int f = 1; f <= 7; f++) {
            a.add(Json.obj("label", "无电梯 " + f + "楼", "storey", String.valueOf(f), "storey_fee", State.money(STOREY_PRICE * f),
                    "is_have_elevator", "0", "price", State.money(STOREY_PRICE), "is_free_order", "0"));
        }
        return a;
    }

    /** What an appointment form needs: the address (given or default), days, categories; type 1 door, 2 large. */
    private static Object preAppointment(Req r) {
        State st = State.get();
        State.User u = r.user();
        String type = r.p("type").isEmpty() ? "1" : r.p("type");
        State.Address a = r.p("address_id").isEmpty() ? null : st.address(u, r.p("address_id"));
        if (a == null) {
            List<State.Address> list = st.addressesOf(u);
            a = list.isEmpty() ? null : list.get(0);
        }
        List<JsonObject> items = new ArrayList<>();
        for (State.Category c : st.categories) {
            boolean want = type.equals("2") ? c.large && c.parent != null : !c.large && c.parent == null;
            if (want) {
                JsonObject o = categoryData(c);
                o.addProperty("station_id", a == null || st.stationOf(a.block) == null ? "" : String.valueOf(st.stationOf(a.block).id));
                o.addProperty("recycling_process", "预约-上门-称重/清运-结算");
                o.addProperty("status", "1");
                o.addProperty("updated_at", "2024-01-01 00:00:00");
                o.addProperty("type", type);
                o.addProperty("weight", "");
                items.add(o);
            }
        }
        return Json.obj("address", a == null ? null : addressBrief(a), "days", days(),
                "startWeight", type.equals("1") ? "5" : "0", "chargeType", type.equals("2") ? "2" : "1",
                "storeyFee", type.equals("2") ? floors() : null, "itemList", items);
    }

    static JsonObject addressBrief(State.Address a) {
        return Json.obj("id", String.valueOf(a.id), "customer_id", String.valueOf(a.user.id),
                "block_id", a.block == null ? "" : String.valueOf(a.block.id), "address", a.detail, "floor", a.floor,
                "defaults", a.defaults ? "1" : "0", "created_at", State.time(a.createdAt), "updated_at", State.time(a.updatedAt),
                "name", a.name, "gender", a.gender, "phone", a.phone, "zone_name", a.zoneName, "delete_time", "",
                "code", a.code());
    }

    static State.Address serviceAddress(State.User u, String id) {
        State.Address a = State.get().address(u, id);
        if (a == null) {
            throw new Fail("请选择地址");
        }
        if (a.block == null) {
            throw new Fail("该地址暂未开通服务");
        }
        return a;
    }

    static String checkDate(String date, String[] slot) {
        LocalDate d;
        try {
            d = LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw new Fail("请选择上门时间");
        }
        LocalDate today = State.today();
        if (d.isBefore(today) || d.isAfter(today.plusDays(6))
                || d.equals(today) && !LocalTime.parse(slot[1]).isAfter(LocalTime.now(State.ZONE).plusHours(1))) {
            throw new Fail("该时间段不可预约，请重新选择");
        }
        return d.toString();
    }

    // ------------------------------------------------------------------ door appointments

    private static Object appointSubmit(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Address a = serviceAddress(u, r.need("address_id"));
        String[] slot = slot(r.need("time_id"));
        String date = checkDate(r.need("appointment_date"), slot);
        JsonArray info;
        try {
            info = JsonParser.parseString(r.need("item_info")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("请选择回收品类");
        }
        State.Appointment ap = new State.Appointment(st.id(), "door", st.serial("A", State.now()), u, a, date, slot,
                r.p("image"), r.p("is_have_elevator"), r.p("remarks"));
        for (JsonElement first : info) {
            for (JsonElement child : first.getAsJsonObject().getAsJsonArray("child")) {
                JsonObject c = child.getAsJsonObject();
                State.Category cat = st.category(c.get("id").getAsString());
                if (cat == null || cat.parent == null || cat.large) {
                    throw new Fail("回收品类不存在");
                }
                String rangeId = c.get("range_id").getAsString();
                State.Line line = null;
                for (JsonElement rg : ranges(cat)) {
                    JsonObject o = rg.getAsJsonObject();
                    if (o.get("id").getAsString().equals(rangeId)) {
                        line = new State.Line(cat, rangeId, o.get("label").getAsString(), o.get("min_weight").getAsDouble(),
                                o.get("max_weight").getAsDouble(), o.get("num").getAsInt());
                    }
                }
                if (line == null) {
                    throw new Fail("请选择" + cat.name + "的数量");
                }
                ap.lines.add(line);
            }
        }
        if (ap.lines.isEmpty()) {
            throw new Fail("请选择回收品类");
        }
        ap.status = "1";
        st.appointments.add(ap);
        st.message(u, 2, "预约成功", "您预约的" + date + " " + slot[1] + "-" + slot[2] + "上门回收已提交，请等待回收员接单。");
        return Json.obj("serial", ap.serial, "id", String.valueOf(ap.id));
    }

    private static Object appointList(Req r, String kind) {
        State st = State.get();
        State.User u = r.user();
        String status = r.p("status");
        List<State.Appointment> list = new ArrayList<>();
        for (State.Appointment a : st.appointments) {
            if (a.user == u && a.kind.equals(kind) && (status.isEmpty() || status.equals(a.status)
                    || kind.equals("large") && status.equals("4") && a.status.equals("13"))) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((State.Appointment a) -> a.createdAt).reversed());
        int limit = Math.max(1, r.num("limit", 10));
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + limit - 1) / limit;
        List<JsonObject> out = new ArrayList<>();
        for (State.Appointment a : list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit))) {
            a.customerRead = true;
            out.add(kind.equals("door") ? doorRow(a) : largeRow(a));
        }
        JsonObject data = Json.obj("totalPage", total, "list", out);
        if (kind.equals("large")) {
            data.addProperty("is_open", "1");
        }
        return Json.page(data, total);
    }

    static String timeLabel(State.Appointment a) {
        return a.date + " " + a.slot[1] + "-" + a.slot[2];
    }

    static String statusLabel(State.Appointment a) {
        switch (a.status) {
            case "1":
                return "待接单";
            case "2":
                return "待上门";
            case "4":
            case "13":
                return "待支付";
            case "5":
                return "已取消";
            default:
                return "已完成";
        }
    }

    static JsonObject lineData(State.Appointment a, State.Line l) {
        return Json.obj("serial", a.serial, "icon", l.category.icon, "first_id", String.valueOf(l.category.parent.id),
                "first_name", l.category.parent.name, "second_id", String.valueOf(l.category.id), "second_name", l.category.name,
                "charge_type", l.category.byWeight ? "0" : "1", "updated_at", State.time(a.updatedAt),
                "weight", l.weight > 0 ? State.money(l.weight) : "", "amount", l.amount > 0 ? State.money(l.amount) : "",
                "num", String.valueOf(l.num), "min_weight", State.money(l.minWeight), "max_weight", State.money(l.maxWeight),
                "block_id", String.valueOf(a.address.block.id), "price", State.money(l.category.price),
                "min_price", State.money(l.category.min), "max_price", State.money(l.category.max),
                "min_amount", State.money(l.category.min * (l.category.byWeight ? l.minWeight : l.num)),
                "max_amount", State.money(l.category.max * (l.category.byWeight ? l.maxWeight : l.num)),
                "price_type", l.category.byWeight ? "1" : "2");
    }

    /** Green coins: paid once done, before that the estimate of the lines (what the visit will credit). */
    static double income(State.Appointment a) {
        return a.status.equals("6") ? a.paid : a.lines.stream().mapToDouble(State.Line::estimate).sum();
    }

    static JsonObject doorRow(State.Appointment a) {
        JsonArray detail = new JsonArray();
        for (State.Line l : a.lines) {
            detail.add(lineData(a, l));
        }
        return Json.obj("id", String.valueOf(a.id), "recycling_id", a.collector == null ? "" : a.collector[0],
                "recycling_user_name", a.collector == null ? "" : a.collector[1],
                "recycling_user_phone", a.collector == null ? "" : a.collector[2], "serial", a.serial, "status", a.status,
                "cancel_reason", a.cancelReason, "visiting_day", a.date, "visiting_period", a.slot[1] + "-" + a.slot[2],
                "status_label", statusLabel(a), "time_label", timeLabel(a), "is_overtime", a.overtime() ? "1" : "0",
                "finished_time", a.status.equals("6") ? State.time(a.updatedAt) : "", "income", State.money(income(a)),
                "detail", detail);
    }

    private static Object appointDetail(Req r) {
        State.User u = r.user();
        State.Appointment a = State.get().appointment(u, r.need("serial"));
        if (a == null || !a.kind.equals("door")) {
            throw new Fail("订单不存在");
        }
        a.customerRead = true;
        JsonArray lines = new JsonArray();
        for (State.Line l : a.lines) {
            lines.add(lineData(a, l));
        }
        List<String> imgs = new ArrayList<>();
        for (String i : a.images.split(",")) {
            if (!i.isBlank()) {
                imgs.add(i.trim());
            }
        }
        return Json.obj("id", String.valueOf(a.id), "income", State.money(income(a)), "serial", a.serial,
                "address", a.address.zoneName + a.address.detail + a.address.floor, "contact", a.address.name,
                "telephone", a.address.phone, "recycling_name", a.collector == null ? "" : a.collector[1],
                "recycling_phone", a.collector == null ? "" : a.collector[2], "image", imgs, "is_elevator", a.elevator,
                "status", a.status, "comment", "", "remarks", a.remarks, "is_overtime", a.overtime() ? "1" : "0",
                "time", timeLabel(a), "visiting_period", a.slot[1] + "-" + a.slot[2], "block", a.address.block.name,
                "pay_time", a.payTime == 0 ? "" : State.time(a.payTime), "updated_at", State.time(a.updatedAt),
                "receive_time", a.receiveTime == 0 ? "" : State.time(a.receiveTime),
                "arrive_time", a.arriveTime == 0 ? "" : State.time(a.arriveTime), "created_at", State.time(a.createdAt),
                "cancel_reason", a.cancelReason, "list", lines);
    }

    static String reason(Req r) {
        String id = r.need("reason_id");
        for (String[] c : State.CANCEL_REASONS) {
            if (c[0].equals(id)) {
                return c[1].equals("其他原因") && !r.p("cancel_other_reason").isEmpty() ? r.p("cancel_other_reason") : c[1];
            }
        }
        throw new Fail("请选择取消原因");
    }

    private static Object appointCancel(Req r) {
        State.User u = r.user();
        State.Appointment a = State.get().appointment(u, r.need("serial"));
        if (a == null) {
            throw new Fail("订单不存在");
        }
        if (!a.status.equals("1") && !a.status.equals("2")) {
            throw new Fail("当前订单状态不可取消");
        }
        // the old order screens cancel without a reason
        a.cancelReason = r.p("reason_id").isEmpty() ? "" : reason(r);
        a.status = "5";
        a.updatedAt = State.now();
        return Json.obj("serial", a.serial, "status", a.status);
    }

    // ------------------------------------------------------------------ large-item orders

    private static Object largeSubmit(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Address a = serviceAddress(u, r.need("address_id"));
        String[] slot = slot(r.need("time_id"));
        String date = checkDate(r.need("appointment_date"), slot);
        JsonArray detail;
        try {
            detail = JsonParser.parseString(r.need("order_detail")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("请选择回收物品");
        }
        boolean lift = r.p("is_have_elevator").equals("1");
        int storey = Math.max(1, r.num("storey", 1));
        State.Appointment ap = new State.Appointment(st.id(), "large", st.serial("L", State.now()), u, a, date, slot,
                r.p("image"), lift ? "1" : "0", r.p("remarks"));
        int count = largeLines(st, ap, detail, "请选择回收物品");
        double total = ap.lines.stream().mapToDouble(l -> l.amount).sum();
        ap.storey = storey;
        ap.storeyFee = lift ? 0 : STOREY_PRICE * storey * count;
        ap.storeyFeeLabel = r.p("storey_fee_label");
        ap.total = Math.round((total + ap.storeyFee) * 100) / 100.0;
        // charge type 1: nothing to pay at booking (as for a free order); 2: paid right after booking
        ap.chargeType = r.p("charge_type").equals("1") ? "1" : "2";
        ap.free = r.p("is_free_order").equals("1") || ap.chargeType.equals("1");
        ap.status = ap.free ? "1" : "4";
        st.appointments.add(ap);
        return Json.obj("serial", ap.serial);
    }

    /** Adds the large items of {@code items} ([{id, num}]) to {@code ap}, refusing an unknown one; returns their count. */
    private static int largeLines(State st, State.Appointment ap, JsonArray items, String none) {
        int count = 0;
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            State.Category c = st.category(o.get("id").getAsString());
            int num = o.get("num").getAsInt();
            if (c == null || !c.large || c.parent == null || num <= 0) {
                throw new Fail("回收物品不存在");
            }
            State.Line l = new State.Line(c, "", num + "件", 0, 0, num);
            l.amount = c.price * num;
            ap.lines.add(l);
            count += num;
        }
        if (ap.lines.isEmpty()) {
            throw new Fail(none);
        }
        return count;
    }

    static JsonObject largeRow(State.Appointment a) {
        int count = 0;
        StringBuilder label = new StringBuilder();
        for (State.Line l : a.lines) {
            count += l.num;
            label.append(label.length() == 0 ? "" : "、").append(l.category.name);
        }
        return Json.obj("id", String.valueOf(a.id), "icon", a.lines.get(0).category.icon, "serial", a.serial,
                "item_count", String.valueOf(count), "item_label", label.toString(), "appointment_date", a.date,
                "appointment_start_time", a.slot[1], "appointment_end_time", a.slot[2], "total_amount", State.money(a.total),
                // actual_amount: due while unpaid (charge type 1 reads it then), else what was paid
                "diff_amount", "0.00", "actual_amount", State.money(a.status.equals("4") ? a.total : a.paid), "status", a.status,
                "time_label", timeLabel(a), "is_overtime", a.overtime() ? "1" : "0", "status_label", statusLabel(a),
                "cancle_reason", a.cancelReason, "charge_type", a.chargeType,
                "recycling_user_name", a.collector == null ? "" : a.collector[1],
                "recycling_user_phone", a.collector == null ? "" : a.collector[2]);
    }

    static State.Appointment large(Req r, State.User u, String key) {
        State.Appointment a = State.get().appointment(u, key);
        if (a == null || !a.kind.equals("large")) {
            throw new Fail("订单不存在");
        }
        return a;
    }

    private static Object largeDetail(Req r) {
        State.User u = r.user();
        State.Appointment a = large(r, u, r.need("order_id"));
        a.customerRead = true;
        JsonObject o = largeRow(a);
        JsonArray lines = new JsonArray();
        for (State.Line l : a.lines) {
            lines.add(Json.obj("icon", l.category.icon, "item_name", l.category.name, "num", String.valueOf(l.num),
                    "price", State.money(l.category.price), "item_amount", State.money(l.amount)));
        }
        o.addProperty("address_id", String.valueOf(a.address.id));
        o.add("address", Json.obj("address", a.address.detail, "zone_name", a.address.zoneName, "floor", a.address.floor,
                "name", a.address.name, "phone", a.address.phone));
        o.addProperty("block_id", String.valueOf(a.address.block.id));
        o.addProperty("image", a.images);
        o.addProperty("is_have_elevator", a.elevator);
        o.addProperty("storey", String.valueOf(a.storey));
        o.addProperty("storey_fee_label", a.storeyFeeLabel);
        o.addProperty("storey_fee", State.money(a.storeyFee));
        o.addProperty("remarks", a.remarks);
        o.addProperty("diff_time", "");
        o.addProperty("refund_flow", "");
        o.addProperty("confirm_type", a.free ? "1" : "0");
        o.addProperty("created_at", State.time(a.createdAt));
        o.addProperty("updated_at", State.time(a.updatedAt));
        o.addProperty("pay_time", a.payTime == 0 ? "" : State.time(a.payTime));
        o.addProperty("receive_time", a.receiveTime == 0 ? "" : State.time(a.receiveTime));
        o.addProperty("arrive_time", a.arriveTime == 0 ? "" : State.time(a.arriveTime));
        o.add("order_detail", lines);
        return o;
    }

    /** Cancels; a paid order's green coins go back (third-party refunds are out of the stand-in's reach). */
    private static Object largeCancel(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Appointment a = large(r, u, r.need("order_id"));
        if (!a.status.equals("4") && !a.status.equals("1") && !a.status.equals("2")) {
            throw new Fail("当前订单状态不可取消");
        }
        a.cancelReason = reason(r);
        if (a.paid > 0 && a.payType.equals("greenpay")) {
            st.pay(u, "大件回收退款", Math.round(a.paid * 100), a.lines.get(0).category.icon);
        }
        a.status = "5";
        a.updatedAt = State.now();
        return Json.obj("serial", a.serial, "status", a.status);
    }

    /** Pays a large-item order: green coins at once (pay password); Alipay/WeChat answer an unpaid request. */
    private static Object largePay(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Appointment a = large(r, u, r.need("serial"));
        if (!a.status.equals("4") && !a.status.equals("13")) {
            throw new Fail("订单无需支付");
        }
        String type = r.need("pay_type");
        JsonObject o = Json.obj("url", "", "wx_data", null, "pay_password", u.payPassword.isEmpty() ? 0 : 1,
                "is_locked", st.payLocked(u) ? 1 : 0, "order_id", String.valueOf(a.id), "pick_up_code", null);
        switch (type) {
            case "greenpay":
                if (st.payLocked(u)) {
                    return o;
                }
                st.checkPayPassword(u, r.need("pay_pwd"));
                st.pay(u, "大件回收支付", -Math.round(a.total * 100), a.lines.get(0).category.icon);
                a.paid = a.total;
                a.payType = type;
                a.payTime = State.now();
                a.status = "1";
                a.updatedAt = a.payTime;
                return o;
            case "alipay":
                // The order string carries a placeholder app id and no sign parameter, whereas an
                // Alipay app payment needs an order string signed with the merchant's key; here no
                // payment can complete and the order stays unpaid.
                o.addProperty("url", "app_id=YOUR_APP_ID&biz_content=" + java.net.URLEncoder.encode(
                        "{\"out_trade_no\":\"" + a.serial + "\",\"total_amount\":\"" + State.money(a.total)
                                + "\",\"subject\":\"大件回收\"}", java.nio.charset.StandardCharsets.UTF_8)
                        + "&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp=" + State.time(State.now())
                        + "&version=1.0");
                return o;
            case "wxpay":
                o.add("wx_data", wxData(a.serial));
                return o;
            default:
                throw new Fail("不支持的支付方式");
        }
    }

    /**
     * The partner id is fixed, and the prepay id and sign are made up here instead of being issued
     * by WeChat Pay. The WeChat client checks the sign over these fields, so this request cannot
     * lead to a real payment.
     */
    static JsonObject wxData(String serial) {
        State st = State.get();
        return Json.obj("appid", "wx_app_id", "noncestr", st.hex(8), "package", "Sign=WXPay", "partnerid", "1900000109",
                "prepayid", "wx" + serial, "timestamp", String.valueOf(State.now() / 1000), "sign", st.hex(16).toUpperCase());
    }

    // ------------------------------------------------------------------ station weigh-ins and self-service orders

    private static Object recycleList(Req r) {
        State.User u = r.user();
        List<State.Recycle> list = new ArrayList<>();
        for (State.Recycle x : State.get().recycles) {
            if (x.user == u) {
                list.add(x);
            }
        }
        list.sort(Comparator.comparingLong((State.Recycle x) -> x.at).reversed());
        int limit = 10;
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + limit - 1) / limit;
        List<JsonObject> out = new ArrayList<>();
        for (State.Recycle x : list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit))) {
            // seconds, 0 while unread: the old order list reads numbers here (the new list doesn't use them)
            long read = x.customerRead ? x.at / 1000 : 0;
            x.customerRead = true;
            out.add(Json.obj("id", String.valueOf(x.id), "customer_id", String.valueOf(u.id),
                    "recycling_id", String.valueOf(x.station.id), "serial", x.serial, "customer_read_at", read,
                    "recycling_read_at", State.time(x.at), "status", "6", "created_at", x.at / 1000,
                    "updated_at", x.at / 1000, "icon", x.icon, "actual_amount", State.money(x.amount),
                    "recycling_name", x.station.name, "recycling_phone", x.station.phone, "station_name", x.station.name,
                    // round without its unit and charge type 0 by weight, 1 by piece: the lists add 公斤 or 件
                    "station_address", x.station.address, "round", x.chargeType == 1 ? State.money(x.num) : String.valueOf((int) x.num),
                    "charge_type", x.chargeType == 1 ? "0" : "1", "second_name", x.category, "block_name", x.station.block.name,
                    "address", x.station.address));
        }
        return Json.page(Json.obj("list", out), total);
    }

    private static State.SelfOrder selfOrder(State.User u, String serial) {
        for (State.SelfOrder o : State.get().selfOrders) {
            if (o.user == u && o.serial.equals(serial)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private static Object selfList(Req r) {
        State.User u = r.user();
        String status = r.p("status");
        List<JsonObject> out = new ArrayList<>();
        List<State.SelfOrder> list = new ArrayList<>();
        for (State.SelfOrder o : State.get().selfOrders) {
            if (o.user == u && (status.isEmpty() || status.equals(o.status))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((State.SelfOrder o) -> o.createdAt).reversed());
        int limit = 10;
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + limit - 1) / limit;
        for (State.SelfOrder o : list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit))) {
            out.add(Json.obj("block", o.station.block.name, "createdAt", State.time(o.createdAt),
                    "actualAmount", State.money(o.weight * o.category.price), "status", o.status, "categoryName", o.category.name,
                    "serial", o.serial, "modifyStatus", "0", "img", o.category.icon, "charge_type", o.category.byWeight ? "0" : "1",
                    "num", o.category.byWeight ? "" : String.valueOf((int) o.weight), "actualWeight", State.money(o.weight)));
        }
        return Json.obj("total_page", total, "list", out);
    }

    private static Object selfDetail(Req r) {
        State.User u = r.user();
        State.SelfOrder o = selfOrder(u, r.need("serial"));
        double amount = o.weight * o.category.price;
        return Json.obj("actualAmount", State.money(amount), "actualWeight", State.money(o.weight),
                "block", o.station.block.name, "address", o.station.address, "createdAt", State.time(o.createdAt),
                "updatedAt", State.time(o.updatedAt), "customerName", u.nickname, "customerPhone", u.phone,
                "recyclingName", o.station.name, "recyclingPhone", o.station.phone, "serial", o.serial, "status", o.status,
                "paySerial", o.status.equals("6") ? "P" + o.serial : "",
                "orderList", List.of(Json.obj("secondName", o.category.name, "price", State.money(o.category.price),
                        "weight", State.money(o.weight), "amount", State.money(amount), "serial", o.serial, "content", o.content,
                        "icon", o.category.icon, "charge_type", o.category.byWeight ? "0" : "1",
                        "num", o.category.byWeight ? "" : String.valueOf((int) o.weight))));
    }

    private static Object selfCancel(Req r) {
        State.User u = r.user();
        State.SelfOrder o = selfOrder(u, r.need("serial"));
        if (!o.status.equals("8")) {
            throw new Fail("当前订单状态不可取消");
        }
        o.status = "5";
        o.updatedAt = State.now();
        return Json.obj("serial", o.serial, "status", o.status);
    }

    // ------------------------------------------------------------------ stations and exchange points

    /** Points of a kind by distance from the user's position (or the target position / block name given). */
    private static Object points(Req r, String kind) {
        State st = State.get();
        double lng = r.dbl("target_longitude", r.dbl("longitude", 0));
        double lat = r.dbl("target_latitude", r.dbl("latitude", 0));
        String block = r.p("block");
        List<State.Point> list = new ArrayList<>();
        for (State.Point p : st.points) {
            if (p.kind.equals(kind) && (block.isEmpty() || p.block.name.contains(block) || p.name.contains(block))) {
                list.add(p);
            }
        }
        if (lng != 0 || lat != 0) {
            list.sort(Comparator.comparingDouble(p -> State.distance(lng, lat, p.lng, p.lat)));
        }
        double fromLng = r.dbl("longitude", lng);
        double fromLat = r.dbl("latitude", lat);
        List<JsonObject> out = new ArrayList<>();
        LocalTime now = LocalTime.now(State.ZONE);
        for (State.Point p : list) {
            String[] hours = p.hours.split("-");
            boolean open = !now.isBefore(LocalTime.parse(hours[0])) && now.isBefore(LocalTime.parse(hours[1]));
            double d = fromLng == 0 && fromLat == 0 ? 0 : State.distance(fromLng, fromLat, p.lng, p.lat);
            out.add(Json.obj("id", String.valueOf(p.id), "block", p.block.name, "name", p.name, "phone", p.phone,
                    "province", p.block.district.province, "city", p.block.district.city, "district", p.block.district.name,
                    "street", p.block.street, "address", p.address, "address_detail", p.address,
                    "longitude", String.valueOf(p.lng), "latitude", String.valueOf(p.lat),
                    // distance in km and walking time in minutes, plain numbers (SiteListAdapter computes with them)
                    "distance", State.money(d / 1000), "is_opening", open ? "1" : "0",
                    "opening_am", hours[0] + "-12:00", "opening_pm", "13:00-" + hours[1],
                    "walking_time", String.valueOf(Math.max(1, Math.round(d / 80))),
                    // day codes, "0" Sunday (SiteMapViewModel.getWeekDay)
                    "working_day", List.of("1", "2", "3", "4", "5", "6", "0")));
        }
        return Json.obj("list", out);
    }

    // ------------------------------------------------------------------ camera recognition (203.0.113.10:9012)

    /** Recognises a photo: the category whose name the file name mentions, else by the picture's bytes. */
    private static Object recognize(Req r) {
        State st = State.get();
        Req.Part file = filePart(r);
        List<State.Category> priced = new ArrayList<>();
        for (State.Category c : st.categories) {
            if (c.parent != null && !c.large) {
                priced.add(c);
            }
        }
        State.Category hit = null;
        String name = file.fileName == null ? "" : file.fileName;
        for (State.Category c : priced) {
            if (name.contains(c.name) || name.contains(c.parent.name)) {
                hit = c;
            }
        }
        if (hit == null) {
            int sum = 0;
            for (byte b : file.data) {
                sum += b & 0xff;
            }
            hit = priced.get(sum % priced.size());
        }
        st.store("camera", name, file.type, file.data);
        return Json.obj("recycle_category", "可回收物", "category_id", String.valueOf(hit.id), "price", State.money(hit.price),
                "second_name", hit.name, "id", String.valueOf(hit.id), "mapping_name", hit.name, "first_name", hit.parent.name,
                "rubbish_score", String.valueOf(90 + file.data.length % 10), "icon", hit.icon);
    }

    private static Object savePicture(Req r) {
        Req.Part file = filePart(r);
        String path = State.get().store("camera/" + r.need("categoryName").hashCode(), file.fileName, file.type, file.data);
        return Json.obj("path", path, "customerId", r.p("customerId"));
    }

    static Req.Part filePart(Req r) {
        Predicate<Req.Part> isFile = p -> p.fileName != null && p.data.length > 0;
        for (Req.Part p : r.parts) {
            if (isFile.test(p)) {
                return p;
            }
        }
        throw new Fail("请上传图片");
    }

    // ------------------------------------------------------------------ the old API
    // Old screens: categories for bulk (by weight) and large items, station weigh-ins as "waste orders", door
    // appointments as "bulk"/"subscribe" orders, the company sorting subscription and the company-user application.
    // OkGo sends no token, so these find orders by serial and people by phone.

    /** The old screens read code 0 as success (ZHStringCallback; the UserApi helper takes 0 too). */
    private static Json.Envelope old(Object data) {
        JsonObject o = Json.ok(data);
        o.addProperty("code", 0);
        return new Json.Envelope(o);
    }

    /** First-level recycling categories ({@code parent_id} 0), or the priced children of one. */
    private static Object bulkCategories(Req r) {
        State st = State.get();
        String parent = r.p("parent_id");
        List<JsonObject> out = new ArrayList<>();
        if (parent.isEmpty() || parent.equals("0")) {
            for (State.Category c : st.children(null)) {
                if (!c.large) {
                    out.add(Json.obj("id", String.valueOf(c.id), "name", c.name));
                }
            }
        } else {
            State.Category first = st.category(parent);
            if (first == null || first.parent != null || first.large) {
                throw new Fail("回收品类不存在");
            }
            for (State.Category c : st.children(first)) {
                out.add(Json.obj("id", c.id, "parent_id", String.valueOf(first.id), "name", c.name, "icon", c.icon,
                        "guidance_price", State.money(c.price), "number", 0, "weight", 0));
            }
        }
        return old(Json.obj("list", out));
    }

    /** Large items with their prices and the floor fee per storey. */
    private static Object largeCategories(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (State.Category c : State.get().categories) {
            if (c.large && c.parent != null) {
                out.add(Json.obj("id", c.id, "category_id", String.valueOf(c.parent.id), "name", c.name, "icon", c.icon,
                        "price", State.money(c.price), "num", 0));
            }
        }
        return old(Json.obj("floor_service", STOREY_PRICE, "list", out));
    }

    static State.Recycle recycle(String serial) {
        for (State.Recycle x : State.get().recycles) {
            if (x.serial.equals(serial)) {
                return x;
            }
        }
        throw new Fail("订单不存在");
    }

    /** A station weigh-in as an old "waste order": always settled (6) and paid in green coins. */
    private static Object wasteDetail(Req r) {
        State.Recycle x = recycle(r.need("serial"));
        JsonObject order = Json.obj("serial", x.serial, "status", 6, "flow", "P" + x.serial, "created_at", x.at / 1000,
                "updated_at", x.at / 1000);
        JsonObject station = Json.obj("name", x.station.name, "phone", x.station.phone, "station_name", x.station.name,
                "station_address", x.station.address);
        JsonObject scrap = Json.obj("icon", x.icon, "second_name", x.category, "price", State.money(x.amount / x.num),
                "weight", State.money(x.num), "amount", State.money(x.amount));
        return old(Json.obj("amount", State.money(x.amount), "order_info", order, "recycling_user_info", station,
                "scrap_info", List.of(scrap)));
    }

    /** Only an unpaid (4) waste order could be cancelled; weigh-ins are settled at the station. */
    private static Object wasteCancel(Req r) {
        recycle(r.need("serial"));
        throw new Fail("当前订单状态不可取消");
    }

    static State.Appointment bulk(Req r) {
        State.User u = r.userOrNull();
        String serial = r.need("serial");
        State.Appointment a = null;
        for (State.Appointment x : State.get().appointments) {
            if (x.serial.equals(serial) && x.kind.equals("door") && (u == null || x.user == u)) {
                a = x;
            }
        }
        if (a == null) {
            throw new Fail("订单不存在");
        }
        return a;
    }

    /** A door appointment as an old "bulk order": status 1 待接单, 2-4 待上门, 5 已取消, 6 已完成. */
    private static Object bulkDetail(Req r) {
        State.Appointment a = bulk(r);
        double estimate = 0;
        List<JsonObject> scrap = new ArrayList<>();
        for (State.Line l : a.lines) {
            double w = l.weight > 0 ? l.weight : l.category.byWeight ? l.maxWeight : l.num;
            double amount = l.amount > 0 ? l.amount : w * l.category.price;
            estimate += amount;
            scrap.add(Json.obj("icon", l.category.icon, "first_name", l.category.parent.name, "second_name", l.category.name,
                    "amount", State.money(amount), "weight", State.money(w)));
        }
        JsonObject order = Json.obj("serial", a.serial, "status", Integer.parseInt(a.status), "comment", a.remarks,
                "flow", a.paid > 0 ? "P" + a.serial : "", "actual_amount", State.money(a.paid), "created_at", a.createdAt / 1000,
                "updated_at", a.updatedAt / 1000);
        JsonObject customer = Json.obj("contact", a.address.name, "telephone", a.address.phone,
                "address", a.address.zoneName + a.address.floor, "visiting_day", a.date, "visiting_period", a.slot[1] + "-" + a.slot[2]);
        JsonObject collector = a.collector == null ? null : Json.obj("name", a.collector[1], "phone", a.collector[2],
                "station_name", a.address.block.name + "回收站", "station_address", a.address.block.district.city
                        + a.address.block.district.name + a.address.block.street + a.address.block.name + "东门");
        return old(Json.obj("amount", State.money(estimate), "order_info", order, "customer_info", customer,
                "recycling_user_info", collector, "scrap_info", scrap));
    }

    private static Object bulkCancel(Req r) {
        State.Appointment a = bulk(r);
        if (!a.status.equals("1") && !a.status.equals("2")) {
            throw new Fail("当前订单状态不可取消");
        }
        a.status = "5";
        a.updatedAt = State.now();
        return old(Json.obj("serial", a.serial));
    }

    /** The code the customer tells the collector at the door, once a collector has the order. */
    private static Object bulkPickup(Req r) {
        State.Appointment a = bulk(r);
        if (!a.status.equals("2")) {
            throw new Fail("回收员接单后才有取件码");
        }
        return old(Json.obj("pickup", String.format("%04d", Math.abs(a.serial.hashCode()) % 10000)));
    }

    /** Moves an open order to another day and period ({@code 09:00-11:00}). */
    private static Object bulkModifyTime(Req r) {
        State.Appointment a = bulk(r);
        if (!a.status.equals("1") && !a.status.equals("2")) {
            throw new Fail("当前订单状态不可修改时间");
        }
        String[] slot = slotOf(r.need("visiting_period"));
        a.date = checkDate(r.need("visiting_day"), slot);
        a.slot = slot;
        a.updatedAt = State.now();
        return old(Json.obj("serial", a.serial));
    }

    static String[] slotOf(String period) {
        for (String[] s : State.SLOTS) {
            if ((s[1] + "-" + s[2]).equals(period.trim())) {
                return s;
            }
        }
        throw new Fail("请选择上门时间");
    }

    /** Visiting days from tomorrow, each with its periods. */
    static List<JsonObject> periods() {
        List<JsonObject> out = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (String[] s : State.SLOTS) {
            times.add(s[1] + "-" + s[2]);
        }
        for (int i = 1; i <= 6; i++) {
            out.add(Json.obj("day", State.today().plusDays(i).toString(), "periods", times));
        }
        return out;
    }

    /** The person behind an old request: the token's user, else the user with the contact phone. */
    static State.User oldUser(Req r, String phoneKey) {
        State.User u = r.userOrNull();
        if (u == null) {
            u = State.get().userByPhone(r.p(phoneKey));
        }
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    /** A company's sorting subscription: a door pickup of weighed categories ({@code category[i]} JSON). */
    private static Object sortingSubscribe(Req r) {
        State st = State.get();
        State.User u = oldUser(r, "telephone");
        String phone = r.need("telephone");
        if (!State.isPhone(phone)) {
            throw new Fail("请输入正确的手机号");
        }
        // a district code, or a city's "市辖区" code (xxxx01) standing for the city's districts
        String area = r.need("city_id");
        State.Block block = null;
        for (State.Block b : st.blocks) {
            if (block == null && (b.district.code.equals(area)
                    || area.endsWith("01") && area.length() == 6 && b.district.code.startsWith(area.substring(0, 4)))) {
                block = b;
            }
        }
        if (block == null) {
            throw new Fail("该地区暂未开通服务");
        }
        String[] slot = slotOf(r.need("visiting_period"));
        String date = checkDate(r.need("visiting_day"), slot);
        State.Address a = new State.Address(st.id(), u);
        a.block = block;
        a.name = r.need("contact");
        a.phone = phone;
        a.zoneName = block.name;
        a.floor = r.need("detail_address");
        State.Appointment ap = new State.Appointment(st.id(), "door", st.serial("A", State.now()), u, a, date, slot, "", "1",
                r.p("comment"));
        JsonArray lines = new JsonArray();
        for (int i = 0; r.p("category[" + i + "]").length() > 0; i++) {
            lines.add(JsonParser.parseString(r.p("category[" + i + "]")));
        }
        return bookWeighed(st, ap, lines);
    }

    /** The user's door appointments in the old list shape (status filter, 10 a page). */
    private static Object subscribeList(Req r) {
        State.User u = r.user();
        String status = r.p("status");
        List<State.Appointment> list = new ArrayList<>();
        for (State.Appointment a : State.get().appointments) {
            if (a.user == u && a.kind.equals("door") && (status.isEmpty() || status.equals(a.status))) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((State.Appointment a) -> a.createdAt).reversed());
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + 9) / 10;
        List<JsonObject> out = new ArrayList<>();
        for (State.Appointment a : list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10))) {
            List<JsonObject> children = new ArrayList<>();
            for (State.Line l : a.lines) {
                children.add(Json.obj("categoryName", l.category.name, "icon", l.category.icon,
                        "price", State.money(l.category.price), "weight", l.label));
            }
            out.add(Json.obj("serial", a.serial, "modifyStatus", "0", "children", children));
        }
        return old(Json.obj("page", page, "totalPage", total, "list", out));
    }

    private static Object subscribeDetail(Req r) {
        State.Appointment a = State.get().appointment(r.user(), r.need("serial"));
        if (a == null) {
            throw new Fail("订单不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (State.Line l : a.lines) {
            out.add(Json.obj("categoryName", l.category.name, "price", State.money(l.category.price),
                    "weight", l.weight > 0 ? State.money(l.weight) : l.label, "totalAmount", State.money(l.amount)));
        }
        return old(Json.obj("list", out));
    }

    /** An application to become a company user (type 1 ordinary, 3 recycler, who also sends a licence). */
    private static Object applyCompany(Req r) {
        State.User u = oldUser(r, "telephone");
        String type = r.need("type");
        for (String k : new String[]{"contact", "telephone", "city_id", "detail_address", "card_front_img", "card_back_img",
                "company_name"}) {
            r.need(k);
        }
        if (type.equals("3")) {
            r.need("license_img");
        }
        State.get().message(u, 1, "企业用户申请已提交", r.p("company_name") + "的申请已提交，我们将在3个工作日内审核。");
        return old(Json.obj("company_name", r.p("company_name"), "type", type));
    }

    /** Stores every file of the request; answers their addresses in order. */
    private static Object multiUpload(Req r) {
        List<String> urls = new ArrayList<>();
        for (Req.Part p : r.parts) {
            if (p.fileName != null && p.data.length > 0) {
                urls.add(State.IMG + State.get().store("image", p.fileName, p.type, p.data));
            }
        }
        if (urls.isEmpty()) {
            throw new Fail("请选择图片");
        }
        return old(Json.obj("url", urls));
    }

    /** A pickup of weighed categories ({@code category}: [{"second_id", "weight"}]) at one of the user's addresses. */
    private static Object subscribeMake(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Address a = serviceAddress(u, r.need("address_id"));
        String[] slot = slotOf(r.need("visiting_period"));
        String date = checkDate(r.need("visiting_day"), slot);
        State.Appointment ap = new State.Appointment(st.id(), "door", st.serial("A", State.now()), u, a, date, slot, "",
                "1", r.p("comment"));
        JsonArray lines;
        try {
            lines = JsonParser.parseString(r.need("category")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("请选择回收品类");
        }
        return bookWeighed(st, ap, lines);
    }

    /** Books the door pickup {@code ap} with its weighed categories ([{"second_id", "weight"}]). */
    private static Object bookWeighed(State st, State.Appointment ap, JsonArray items) {
        for (JsonElement e : items) {
            JsonObject c = e.getAsJsonObject();
            State.Category cat = st.category(c.get("second_id").getAsString());
            double weight = c.get("weight").getAsDouble();
            if (cat == null || cat.parent == null || cat.large || weight <= 0) {
                throw new Fail("回收品类不存在");
            }
            ap.lines.add(new State.Line(cat, "", State.money(weight) + "kg", weight, weight, 0));
        }
        if (ap.lines.isEmpty()) {
            throw new Fail("请选择回收品类");
        }
        ap.status = "1";
        st.appointments.add(ap);
        return old(Json.obj("serial", ap.serial));
    }

    /** The days and periods a large-item removal can be booked for. */
    private static Object largeTimes(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : periods()) {
            out.add(Json.obj("appointment", d.get("day").getAsString(), "time_slot", d.get("periods")));
        }
        return old(Json.obj("list", out));
    }

    /** The old large-item booking: items ({@code category_info}, ItemModel JSON), floor or 0 with a lift, time JSON. */
    private static Object largeAdd(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Address a = serviceAddress(u, r.need("address_id"));
        JsonObject time;
        JsonArray items;
        try {
            time = JsonParser.parseString(r.need("subscribe_time")).getAsJsonObject();
            items = JsonParser.parseString(r.need("category_info")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("请选择上门时间和大件");
        }
        String[] slot = slotOf(time.get("time").getAsString());
        String date = checkDate(time.get("date").getAsString(), slot);
        int floor = Math.max(0, r.num("whether_elevator", 0));
        String images = "";
        if (!r.p("image").isEmpty()) {
            List<String> urls = new ArrayList<>();
            JsonParser.parseString(r.p("image")).getAsJsonArray().forEach(e -> urls.add(e.getAsString()));
            images = String.join(",", urls);
        }
        State.Appointment ap = new State.Appointment(st.id(), "large", st.serial("L", State.now()), u, a, date, slot, images,
                floor == 0 ? "1" : "0", r.p("remarks"));
        largeLines(st, ap, items, "请选择大件");
        double total = ap.lines.stream().mapToDouble(l -> l.amount).sum();
        ap.storey = Math.max(1, floor);
        // as the old form adds it: floors × floor_service, once for the order
        ap.storeyFee = floor == 0 ? 0 : STOREY_PRICE * floor;
        ap.storeyFeeLabel = floor == 0 ? "有电梯" : "无电梯 " + floor + "楼";
        ap.total = Math.round((total + ap.storeyFee) * 100) / 100.0;
        ap.status = "4";
        st.appointments.add(ap);
        return old(Json.obj("serial", ap.serial, "status", 4, "message", "预约成功"));
    }

    /** Old large-order statuses: 1 待接单, 2 待上门, 3 待称重, 4 待支付 (also a price difference), 5 已取消, 6 已完成. */
    static int oldLargeStatus(State.Appointment a) {
        return a.status.equals("13") ? 4 : Integer.parseInt(a.status);
    }

    static JsonObject oldTime(State.Appointment a) {
        return Json.obj("date", a.date, "time", a.slot[1] + "-" + a.slot[2]);
    }

    private static Object largeOldList(Req r) {
        State.User u = r.user();
        List<State.Appointment> list = new ArrayList<>();
        for (State.Appointment a : State.get().appointments) {
            if (a.user == u && a.kind.equals("large")) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((State.Appointment a) -> a.createdAt).reversed());
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + 9) / 10;
        List<JsonObject> out = new ArrayList<>();
        for (State.Appointment a : list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10))) {
            StringBuilder names = new StringBuilder();
            for (State.Line l : a.lines) {
                names.append(names.length() == 0 ? "" : "、").append(l.category.name);
            }
            out.add(Json.obj("serial", a.serial, "status", oldLargeStatus(a), "modifyStatus", "0",
                    "address", a.address.zoneName + a.address.floor, "category_type", names.toString(),
                    "created_at", State.time(a.createdAt), "subscribe_time", oldTime(a)));
        }
        return old(Json.obj("page", page, "total_page", total, "list", out));
    }

    static JsonObject largeOldData(State.Appointment a, String message) {
        List<JsonObject> detail = new ArrayList<>();
        for (State.Line l : a.lines) {
            detail.add(Json.obj("name", l.category.name, "icon", l.category.icon, "price", State.money(l.category.price),
                    "num", l.num));
        }
        return Json.obj("serial", a.serial, "status", oldLargeStatus(a), "message", message,
                "block_id", String.valueOf(a.address.block.id), "created_at", State.time(a.createdAt),
                "receipt_name", a.address.name, "receipt_phone", a.address.phone,
                "receipt_address", a.address.zoneName + a.address.floor, "service_charge", a.total,
                "floor_price", State.money(a.storeyFee), "whether_elevator", a.elevator.equals("1") ? "0" : String.valueOf(a.storey),
                "subscribe_time", oldTime(a),
                "recycling", Json.obj("name", a.collector == null ? "" : a.collector[1], "phone", a.collector == null ? "" : a.collector[2]),
                "detail", detail);
    }

    static State.Appointment largeOld(Req r) {
        State.Appointment a = State.get().appointment(r.user(), r.need("serial"));
        if (a == null || !a.kind.equals("large")) {
            throw new Fail("订单不存在");
        }
        return a;
    }

    private static Object largeOldDetail(Req r) {
        return old(largeOldData(largeOld(r), ""));
    }

    /** Cancels ({@code status} 5) or moves ({@code subscribe_time}) an open large order. */
    private static Object largeModify(Req r) {
        State.Appointment a = largeOld(r);
        if (!a.status.equals("4") && !a.status.equals("1") && !a.status.equals("2")) {
            throw new Fail("当前订单状态不可修改");
        }
        if (r.p("status").equals("5")) {
            if (a.paid > 0 && a.payType.equals("greenpay")) {
                State.get().pay(a.user, "大件回收退款", Math.round(a.paid * 100), a.lines.get(0).category.icon);
            }
            a.status = "5";
            a.updatedAt = State.now();
            return old(largeOldData(a, "取消成功"));
        }
        JsonObject time;
        try {
            time = JsonParser.parseString(r.need("subscribe_time")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("请选择上门时间");
        }
        String[] slot = slotOf(time.get("time").getAsString());
        a.date = checkDate(time.get("date").getAsString(), slot);
        a.slot = slot;
        a.updatedAt = State.now();
        return old(largeOldData(a, "修改成功"));
    }

    /** The old green-coin payment of an unpaid large order (MD5 pay password). */
    private static Object largeGreenPay(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Appointment a = largeOld(r);
        if (!a.status.equals("4") && !a.status.equals("13")) {
            throw new Fail("订单无需支付");
        }
        st.checkPayPassword(u, r.need("pay_pwd"));
        st.pay(u, "大件回收支付", -Math.round(a.total * 100), a.lines.get(0).category.icon);
        a.paid = a.total;
        a.payType = "greenpay";
        a.payTime = State.now();
        a.status = "1";
        a.updatedAt = a.payTime;
        return old(largeOldData(a, "支付成功"));
    }

    /** Alipay ({@code AliPay}) or WeChat ({@code WxPay}): the order to pay with; the order stays unpaid. */
    private static Object largeThirdPay(Req r) {
        State.Appointment a = largeOld(r);
        if (!a.status.equals("4") && !a.status.equals("13")) {
            throw new Fail("订单无需支付");
        }
        JsonObject o = largeOldData(a, "");
        if (r.need("pay_platform").equals("WxPay")) {
            o.add("wx_data", wxData(a.serial));
        } else {
            // Unlike the newer largePay string, this one carries neither a sign nor a sign type,
            // so it is no valid Alipay order string and the order stays at status 4 or 13.
            o.addProperty("url", "app_id=YOUR_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + a.serial
                    + "&total_amount=" + State.money(a.total));
        }
        return old(o);
    }
}
