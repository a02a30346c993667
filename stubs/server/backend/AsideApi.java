package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The idle ("aside") market: browsing, search, seller pages, publishing, buying (green coins at once; Alipay and
 * WeChat answer an unpaid request; free items by request), pick-up by code, refunds. Prices are in green coins, as
 * the app sends and reads them (the publish form sends the coins typed; the lists show them through the rate, 1).
 */
final class AsideApi {
    private AsideApi() {
    }

    static void register(BackendServer s) {
        s.route("/customer/idle-sharing/banner", r -> StartApi.banners("aside", State.get().district(r.p("area_name"))));
        s.route("/customer/idle-sharing/goods-list", AsideApi::goodsList);
        s.route("/customer/idle-sharing/seller-homepage-goods", AsideApi::sellerGoods);
        s.route("/customer/idle-sharing/seller-statistics", AsideApi::seller);
        s.route("/customer/idle-sharing/goods-detail", AsideApi::detail);
        s.route("/customer/idle-sharing/goods-cate", AsideApi::cates);
        s.route("/customer/idle-sharing/default-address", AsideApi::defaultAddress);
        s.route("/customer/idle-sharing/add-goods", AsideApi::publish);
        s.route("/customer/idle-sharing/app-my-idle", AsideApi::myIdle);
        s.route("/customer/idle-sharing/self-goods", AsideApi::selfGoods);
        s.route("/customer/idle-sharing/self-sold", r -> orders(r, true));
        s.route("/customer/idle-sharing/self-purchased", r -> orders(r, false));
        s.route("/customer/idle-sharing/change-goods-status", AsideApi::toggle);
        s.route("/customer/idle-sharing/del-goods", AsideApi::delete);
        s.route("/customer/idle-sharing/submit-order", AsideApi::buy);
        s.route("/customer/idle-sharing/order-detail", AsideApi::orderDetail);
        s.route("/customer/idle-sharing/pick-up-goods", AsideApi::pickUp);
        s.route("/customer/idle-sharing/apply-refund", AsideApi::applyRefund);
        s.route("/customer/idle-sharing/cancel-refund", r -> refundStep(r, false, "1", "3"));
        s.route("/customer/idle-sharing/agree-refund", r -> refundStep(r, true, "1", "4"));
        s.route("/customer/idle-sharing/reject-refund", r -> refundStep(r, true, "1", "2"));
    }

    static String price(double fen) {
        return String.valueOf(Math.round(fen));
    }

    static String cover(State.IdleGood g) {
        return g.imgs.isEmpty() ? "" : g.imgs.get(0);
    }

    static JsonObject row(State.IdleGood g, double lng, double lat) {
        State.Address a = g.address;
        double d = lng == 0 && lat == 0 || a == null ? 0 : State.distance(lng, lat, a.lng, a.lat);
        return Json.obj("goods_id", String.valueOf(g.id), "goods_no", g.no, "goods_name", g.name, "sale_price", price(g.salePrice),
                "longitude", a == null ? "" : String.valueOf(a.lng), "latitude", a == null ? "" : String.valueOf(a.lat),
                "zone_name", a == null ? "" : a.zoneName, "nickname", g.seller.nickname, "avatar", g.seller.avatar,
                "img", cover(g), "distance", d >= 1000 ? State.money(d / 1000) : String.valueOf(Math.round(d)),
                "distance_unit", d >= 1000 ? "km" : "m");
    }

    static <T> List<T> page(Req r, List<T> list, int[] totalPage) {
        int limit = Math.max(1, r.num("limit", 10));
        int page = Math.max(1, r.num("page", 1));
        totalPage[0] = (list.size() + limit - 1) / limit;
        return list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit));
    }

    /** On-sale goods: 1 recommended (most viewed), 2 newest, 3 nearest, 4/5 price up/down; keywords search names. */
    private static Object goodsList(Req r) {
        double lng = r.dbl("longitude", 0);
        double lat = r.dbl("latitude", 0);
        String kw = r.p("keywords");
        List<State.IdleGood> list = new ArrayList<>();
        for (State.IdleGood g : State.get().idleGoods) {
            if (!g.deleted && g.status.equals("1") && (kw.isEmpty() || g.name.contains(kw) || g.desc.contains(kw))) {
                list.add(g);
            }
        }
        switch (r.p("query_type")) {
            case "2":
                list.sort(Comparator.comparingLong((State.IdleGood g) -> g.createdAt).reversed());
                break;
            case "3":
                list.sort(Comparator.comparingDouble(g -> g.address == null ? Double.MAX_VALUE
                        : State.distance(lng, lat, g.address.lng, g.address.lat)));
                break;
            case "4":
                list.sort(Comparator.comparingDouble(g -> g.salePrice));
                break;
            case "5":
                list.sort(Comparator.comparingDouble((State.IdleGood g) -> g.salePrice).reversed());
                break;
            default:
                list.sort(Comparator.comparingInt((State.IdleGood g) -> g.views).reversed());
        }
        int[] total = new int[1];
        List<JsonObject> out = new ArrayList<>();
        for (State.IdleGood g : page(r, list, total)) {
            out.add(row(g, lng, lat));
        }
        return Json.obj("list", out, "totalPage", String.valueOf(total[0]), "total", String.valueOf(list.size()));
    }

    static State.User seller(String id) {
        State.User u = State.get().users.get(parseInt(id));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Object sellerGoods(Req r) {
        State.User seller = seller(r.need("seller_id"));
        List<State.IdleGood> list = new ArrayList<>();
        for (State.IdleGood g : State.get().idleGoods) {
            if (!g.deleted && g.seller == seller && g.status.equals("1")) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingLong((State.IdleGood g) -> g.createdAt).reversed());
        int[] total = new int[1];
        List<JsonObject> out = new ArrayList<>();
        for (State.IdleGood g : page(r, list, total)) {
            out.add(row(g, r.dbl("longitude", 0), r.dbl("latitude", 0)));
        }
        return Json.obj("list", out, "totalPage", String.valueOf(total[0]), "total", String.valueOf(list.size()));
    }

    private static Object seller(Req r) {
        State.User seller = seller(r.need("seller_id"));
        int sold = 0;
        int views = 0;
        for (State.IdleGood g : State.get().idleGoods) {
            if (g.seller == seller) {
                views += g.views;
                sold += g.status.equals("3") ? 1 : 0;
            }
        }
        return Json.obj("nickname", seller.nickname, "avatar", seller.avatar, "total_sale_num", String.valueOf(sold),
                "total_views", String.valueOf(views));
    }

    static JsonObject cateData(State.IdleCate c) {
        return Json.obj("cate_name", c.name, "id", c.id, "level", c.parent == null ? 1 : 2,
                "parent_id", c.parent == null ? 0 : c.parent.id);
    }

    /** A good's page; each look by someone other than the seller counts a view. */
    private static Object detail(Req r) {
        State.User me = r.userOrNull();
        State.IdleGood g = State.get().idleGood(r.need("goods_id"));
        if (g == null) {
            throw new Fail("商品不存在或已删除");
        }
        if (me != g.seller) {
            g.views++;
        }
        int sold = 0;
        int views = 0;
        for (State.IdleGood x : State.get().idleGoods) {
            if (x.seller == g.seller) {
                views += x.views;
                sold += x.status.equals("3") ? 1 : 0;
            }
        }
        State.Address a = g.address;
        return Json.obj("goods_id", String.valueOf(g.id), "goods_no", g.no, "customer_id", String.valueOf(g.seller.id),
                "goods_name", g.name, "goods_desc", g.desc, "sale_price", price(g.salePrice),
                "original_price", State.money(g.originalPrice), "views", String.valueOf(g.views),
                "created_at", State.time(g.createdAt), "nickname", g.seller.nickname, "avatar", g.seller.avatar,
                "is_need_pay", g.salePrice > 0 ? "1" : "0", "name", a == null ? "" : a.name, "phone", a == null ? "" : a.phone,
                "zone_name", a == null ? "" : a.zoneName, "floor", a == null ? "" : a.floor,
                "total_sale_num", String.valueOf(sold), "total_views", String.valueOf(views),
                "address", a == null ? "" : a.detail, "img", g.imgs, "cate", g.cate == null ? null : cateData(g.cate),
                "is_myself_goods", me == g.seller ? 1 : 0, "cate_id", g.cate == null ? "" : String.valueOf(g.cate.id),
                "address_id", a == null ? "" : String.valueOf(a.id), "code", a == null ? "" : a.code(),
                "status", g.status);
    }

    private static Object cates(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (State.IdleCate c : State.get().idleCates) {
            if (c.parent == null) {
                List<JsonObject> child = new ArrayList<>();
                for (State.IdleCate k : State.get().idleCates) {
                    if (k.parent == c) {
                        child.add(Json.obj("id", String.valueOf(k.id), "cate_name", k.name, "parent_id", String.valueOf(c.id),
                                "level", "2"));
                    }
                }
                out.add(Json.obj("id", String.valueOf(c.id), "cate_name", c.name, "parent_id", "0", "level", "1", "child", child));
            }
        }
        return out;
    }

    private static Object defaultAddress(Req r) {
        State.User u = r.user();
        List<State.Address> list = State.get().addressesOf(u);
        if (list.isEmpty()) {
            throw new Fail("请先添加地址");
        }
        return MineApi.addressData(list.get(0));
    }

    /** Publishes a good, or edits one of the user's (with goods_id). */
    private static Object publish(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.IdleGood g;
        if (!r.p("goods_id").isEmpty()) {
            g = st.idleGood(r.p("goods_id"));
            if (g == null || g.seller != u) {
                throw new Fail("商品不存在");
            }
            if (g.status.equals("3")) {
                throw new Fail("已售出的商品不能编辑");
            }
        } else {
            g = new State.IdleGood(st.id(), st.serial("G", State.now()), u);
        }
        String name = r.need("goods_name");
        State.IdleCate cate = null;
        for (State.IdleCate c : st.idleCates) {
            if (String.valueOf(c.id).equals(r.need("cate_id"))) {
                cate = c;
            }
        }
        if (cate == null) {
            throw new Fail("请选择分类");
        }
        State.Address a = st.address(u, r.need("address_id"));
        if (a == null) {
            throw new Fail("请选择交易地址");
        }
        double sale;
        try {
            sale = Double.parseDouble(r.need("sale_price"));
            if (sale < 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的价格");
        }
        List<String> imgs = new ArrayList<>();
        for (String i : r.p("img").split(",")) {
            if (!i.isBlank()) {
                imgs.add(i.trim());
            }
        }
        if (imgs.isEmpty()) {
            throw new Fail("请上传商品图片");
        }
        g.name = name;
        g.desc = r.p("goods_desc");
        g.cate = cate;
        g.salePrice = sale;
        g.originalPrice = r.dbl("original_price", 0);
        g.address = a;
        g.imgs = imgs;
        if (!st.idleGoods.contains(g)) {
            st.idleGoods.add(g);
        }
        return Json.obj("goods_id", String.valueOf(g.id));
    }

    private static Object myIdle(Req r) {
        State.User u = r.user();
        int published = 0;
        int sold = 0;
        int bought = 0;
        for (State.IdleGood g : State.get().idleGoods) {
            if (g.seller == u && !g.deleted && !g.status.equals("3")) {
                published++;
            }
        }
        for (State.IdleOrder o : State.get().idleOrders) {
            sold += o.good.seller == u ? 1 : 0;
            bought += o.buyer == u ? 1 : 0;
        }
        return Json.obj("add_num", String.valueOf(published), "sold_num", String.valueOf(sold),
                "purchased_num", String.valueOf(bought));
    }

    /** The user's goods by status: 1 on sale, 2 off the shelf. */
    private static Object selfGoods(Req r) {
        State.User u = r.user();
        String status = r.p("status").isEmpty() ? "1" : r.p("status");
        List<State.IdleGood> list = new ArrayList<>();
        for (State.IdleGood g : State.get().idleGoods) {
            if (g.seller == u && !g.deleted && g.status.equals(status)) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingLong((State.IdleGood g) -> g.createdAt).reversed());
        int[] total = new int[1];
        List<JsonObject> out = new ArrayList<>();
        for (State.IdleGood g : page(r, list, total)) {
            out.add(Json.obj("goods_id", String.valueOf(g.id), "goods_name", g.name, "goods_no", g.no, "order_id", "",
                    "pay_amount", "", "img", cover(g), "sale_price", price(g.salePrice), "order_serial", "",
                    "nickname", u.nickname, "avatar", u.avatar, "status", g.status));
        }
        return Json.obj("list", out, "page", r.num("page", 1), "total", String.valueOf(list.size()), "totalPage", total[0]);
    }

    /** Orders the user sold or bought; {@code status} filters by order status. */
    private static Object orders(Req r, boolean sold) {
        State.User u = r.user();
        String status = r.p("status");
        List<State.IdleOrder> list = new ArrayList<>();
        for (State.IdleOrder o : State.get().idleOrders) {
            if ((sold ? o.good.seller == u : o.buyer == u) && (status.isEmpty() || status.equals(o.status))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((State.IdleOrder o) -> o.createdAt).reversed());
        int[] total = new int[1];
        List<JsonObject> out = new ArrayList<>();
        for (State.IdleOrder o : page(r, list, total)) {
            State.User other = sold ? o.buyer : o.good.seller;
            out.add(Json.obj("goods_id", String.valueOf(o.good.id), "goods_name", o.good.name, "goods_no", o.good.no,
                    "order_id", String.valueOf(o.id), "pay_amount", price(o.amount), "img", cover(o.good),
                    "sale_price", price(o.good.salePrice), "order_serial", o.serial, "nickname", other.nickname,
                    "avatar", other.avatar, "status", o.status));
        }
        return Json.obj("list", out, "page", r.num("page", 1), "total", String.valueOf(list.size()), "totalPage", total[0]);
    }

    static State.IdleGood own(Req r, State.User u) {
        State.IdleGood g = State.get().idleGood(r.need("goods_id"));
        if (g == null || g.seller != u) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    /** Puts a good on or off the shelf. */
    private static Object toggle(Req r) {
        State.IdleGood g = own(r, r.user());
        if (g.status.equals("3")) {
            throw new Fail("商品已售出");
        }
        g.status = g.status.equals("1") ? "2" : "1";
        return Json.obj("goods_id", String.valueOf(g.id), "status", g.status);
    }

    private static Object delete(Req r) {
        State.IdleGood g = own(r, r.user());
        for (State.IdleOrder o : State.get().idleOrders) {
            if (o.good == g && (o.status.equals("1") || o.status.equals("3"))) {
                throw new Fail("商品有进行中的订单，不能删除");
            }
        }
        g.deleted = true;
        return Json.obj("goods_id", String.valueOf(g.id));
    }

    /** Buys a good: pay_type 1 green coins (pay password), 2 Alipay, 3 WeChat (unpaid until paid), 4 free. */
    private static Object buy(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.IdleGood g = st.idleGood(r.need("goods_id"));
        if (g == null || !g.status.equals("1")) {
            throw new Fail("商品已下架或已售出");
        }
        if (g.seller == u) {
            throw new Fail("不能购买自己发布的商品");
        }
        String type = r.need("pay_type");
        JsonObject o = Json.obj("url", "", "wx_data", null, "pay_password", u.payPassword.isEmpty() ? 0 : 1,
                "is_locked", st.payLocked(u) ? 1 : 0, "order_id", "", "pick_up_code", null);
        switch (type) {
            case "4":
                if (g.salePrice > 0) {
                    throw new Fail("该商品需要支付");
                }
                break;
            case "1":
                if (st.payLocked(u)) {
                    return o;
                }
                st.checkPayPassword(u, r.need("pay_pwd"));
                st.pay(u, "购买闲置：" + g.name, -Math.round(g.salePrice), cover(g));
                break;
            case "2":
                // Unlike a real Alipay app-pay order string, which the Alipay SDK accepts only
                // when it carries the merchant's app_id and a sign and sign_type, this one has a
                // fixed app_id and no signature. So the app receives a URL that cannot complete a
                // payment, and no order is created or stored for this pay type.
                o.addProperty("url", "app_id=YOUR_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + g.no
                        + "&total_amount=" + State.money(g.salePrice / 100));
                return o;
            case "3":
                o.add("wx_data", OrderApi.wxData(g.no));
                return o;
            default:
                throw new Fail("不支持的支付方式");
        }
        String code = String.format("%06d", st.random.nextInt(1_000_000));
        State.IdleOrder order = new State.IdleOrder(st.id(), st.serial("I", State.now()), g, u, g.salePrice,
                type, code);
        st.idleOrders.add(order);
        g.status = "3";
        st.message(g.seller, 2, "您的闲置已售出", "买家" + u.nickname + "购买了" + g.name + "，请等待买家凭取件码取件。");
        o.addProperty("order_id", String.valueOf(order.id));
        o.addProperty("pick_up_code", code);
        return o;
    }

    static State.IdleOrder order(Req r, State.User u, Boolean seller) {
        State.IdleOrder o = State.get().idleOrder(r.need("order_id"));
        boolean mine = o != null && (seller == null ? o.buyer == u || o.good.seller == u : seller ? o.good.seller == u : o.buyer == u);
        if (!mine) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** An order seen by its seller (type 1: the buyer's name) or buyer (type 2: the seller's name and the code). */
    private static Object orderDetail(Req r) {
        State.User u = r.user();
        State.IdleOrder o = order(r, u, null);
        boolean seller = o.good.seller == u;
        State.User other = seller ? o.buyer : o.good.seller;
        State.Address a = o.good.address;
        return Json.obj("address", a == null ? "" : a.zoneName + a.detail + a.floor,
                "address_id", a == null ? "" : String.valueOf(a.id),
                "apply_refund_time", o.refundAt == 0 ? "" : State.time(o.refundAt), "avatar", other.avatar,
                "created_at", State.time(o.createdAt), "goods_id", String.valueOf(o.good.id), "goods_img", cover(o.good),
                "goods_name", o.good.name, "nickname", other.nickname, "order_amount", price(o.amount), "order_serial", o.serial,
                "order_status", o.status, "pay_amount", price(o.amount), "pay_time", State.time(o.createdAt),
                "phone", seller ? o.buyer.phone : a == null ? "" : a.phone, "pick_up_code", seller ? "" : o.pickUpCode,
                "pick_up_time", o.pickUpAt == 0 ? "" : State.time(o.pickUpAt),
                // what a refund gives back (the refund screen shows it before one is asked for)
                "refund_amount", price(o.amount), "refund_desc", o.refundDesc,
                "refund_img", o.refundImgs, "refund_reason", o.refundReason, "rights_status", o.rights,
                "updated_at", State.time(o.updatedAt));
    }

    /** The seller enters the buyer's pick-up code: the sale completes and the seller is paid. */
    private static Object pickUp(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.IdleOrder o = order(r, u, true);
        if (!o.status.equals("1")) {
            throw new Fail("订单当前状态不能取件");
        }
        if (!o.pickUpCode.equals(r.need("pick_up_code"))) {
            throw new Fail("取件码错误");
        }
        o.status = "2";
        o.pickUpAt = State.now();
        o.updatedAt = o.pickUpAt;
        if (o.amount > 0 && o.payType.equals("1")) {
            st.pay(u, "出售闲置：" + o.good.name, Math.round(o.amount), cover(o.good));
        }
        return Json.obj("order_id", String.valueOf(o.id), "order_status", o.status);
    }

    private static Object applyRefund(Req r) {
        State.User u = r.user();
        State.IdleOrder o = order(r, u, false);
        if (!o.status.equals("1") && !o.status.equals("2") || o.rights.equals("1") || o.rights.equals("4")) {
            throw new Fail("当前订单不能申请退款");
        }
        o.refundReason = r.need("refund_reason");
        o.refundDesc = r.p("refund_desc");
        o.refundImgs = new ArrayList<>();
        for (String i : r.p("img").split(",")) {
            if (!i.isBlank()) {
                o.refundImgs.add(i.trim());
            }
        }
        o.status = "3";
        o.rights = "1";
        o.refundAt = State.now();
        o.updatedAt = o.refundAt;
        State.get().message(o.good.seller, 2, "买家申请退款", "订单" + o.serial + "的买家申请退款：" + o.refundReason);
        return Json.obj("order_id", String.valueOf(o.id), "rights_status", o.rights);
    }

    /**
     * A refund step from {@code from}: the buyer withdraws (3), the seller agrees (4: the coins go back to the
     * buyer, from the seller if already paid to them) or rejects (2).
     */
    private static Object refundStep(Req r, boolean bySeller, String from, String to) {
        State st = State.get();
        State.User u = r.user();
        State.IdleOrder o = order(r, u, bySeller);
        if (!o.status.equals("3") || !o.rights.equals(from)) {
            throw new Fail("当前订单没有待处理的退款");
        }
        o.rights = to;
        o.updatedAt = State.now();
        if (to.equals("4")) {
            if (o.amount > 0 && o.payType.equals("1")) {
                if (o.pickUpAt > 0) {
                    st.pay(o.good.seller, "闲置退款：" + o.good.name, -Math.round(o.amount), cover(o.good));
                }
                st.pay(o.buyer, "闲置退款：" + o.good.name, Math.round(o.amount), cover(o.good));
            }
            o.status = "4";
            o.good.status = "1";
        } else {
            o.status = o.pickUpAt > 0 ? "2" : "1";
            if (to.equals("2")) {
                o.status = "3";
            }
        }
        return Json.obj("order_id", String.valueOf(o.id), "order_status", o.status, "rights_status", o.rights);
    }
}
