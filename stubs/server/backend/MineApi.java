package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The user's addresses (with the service-area check of a location), cities served, and the message centre. */
final class MineApi {
    private MineApi() {
    }

    static void register(BackendServer s) {
        s.route("/customer/order/address-list", r -> Json.obj("list", Json.arr(State.get().addressesOf(r.user()), MineApi::addressData)));
        s.route("/customer/order/address-add-and-modify", MineApi::saveAddress);
        s.route("/customer/address/delete", MineApi::deleteAddress);
        s.route("/customer/address/block-default", MineApi::defaultAddress);
        s.route("/customer/order/check-service-address", MineApi::checkLocation);
        s.route("/customer/order/address-city", MineApi::cities);
        s.route("/customer/message/new-list", MineApi::messages);
        s.route("/customer/message/one-click-read", MineApi::readAll);
        s.route("/customer/user/modify-password", MineApi::modifyPassword);
        s.route("/customer/address/list", MineApi::villages);
    }

    static JsonObject addressData(State.Address a) {
        State.Block b = a.block;
        return Json.obj("id", String.valueOf(a.id), "block_id", b == null ? "" : String.valueOf(b.id),
                "defaults", a.defaults ? "1" : "0", "phone", a.phone, "name", a.name, "gender", a.gender,
                "zone_name", a.zoneName, "address", a.detail, "floor", a.floor,
                "province", b == null ? "" : b.district.province, "city", b == null ? "" : b.district.city,
                "district", b == null ? "" : b.district.name, "street", b == null ? "" : b.street,
                "community", b == null ? "" : b.community, "block_name", b == null ? "" : b.name,
                "longitude", String.valueOf(a.lng), "latitude", String.valueOf(a.lat), "code", a.code());
    }

    /** Adds (no id) or edits an address; its block is the one serving its location. */
    private static Object saveAddress(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Address a;
        if (!r.p("id").isEmpty()) {
            a = st.address(u, r.p("id"));
            if (a == null) {
                throw new Fail("地址不存在");
            }
        } else {
            a = new State.Address(st.id(), u);
        }
        String phone = r.need("phone");
        if (!State.isPhone(phone)) {
            throw new Fail("请输入正确的手机号");
        }
        double lng = r.dbl("longitude", 0);
        double lat = r.dbl("latitude", 0);
        State.Block b = st.blockNear(lng, lat);
        if (b == null) {
            throw new Fail("该地址不在服务范围内");
        }
        a.name = r.need("name");
        a.gender = r.p("gender").isEmpty() ? "1" : r.p("gender");
        a.phone = phone;
        a.detail = r.p("address");
        a.floor = r.need("floor");
        a.zoneName = r.p("zone_name").isEmpty() ? b.name : r.p("zone_name");
        a.lng = lng;
        a.lat = lat;
        a.block = b;
        a.updatedAt = State.now();
        boolean first = st.addressesOf(u).isEmpty();
        if (!st.addresses.contains(a)) {
            st.addresses.add(a);
        }
        if (first || r.p("defaults").equals("1")) {
            makeDefault(u, a);
        } else if (r.p("defaults").equals("0") && a.defaults) {
            a.defaults = false;
        }
        return addressData(a);
    }

    static void makeDefault(State.User u, State.Address a) {
        for (State.Address x : State.get().addressesOf(u)) {
            x.defaults = x == a;
        }
    }

    private static Object deleteAddress(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Address a = st.address(u, r.need("id"));
        if (a == null) {
            throw new Fail("地址不存在");
        }
        for (State.Appointment ap : st.appointments) {
            if (ap.address == a && (ap.status.equals("1") || ap.status.equals("2") || ap.status.equals("4"))) {
                throw new Fail("该地址有进行中的预约订单，不能删除");
            }
        }
        a.deleted = true;
        if (a.defaults) {
            a.defaults = false;
            List<State.Address> rest = st.addressesOf(u);
            if (!rest.isEmpty()) {
                rest.get(0).defaults = true;
            }
        }
        return Json.obj("id", String.valueOf(a.id));
    }

    private static Object defaultAddress(Req r) {
        State.User u = r.user();
        State.Address a = State.get().address(u, r.need("id"));
        if (a == null) {
            throw new Fail("地址不存在");
        }
        makeDefault(u, a);
        return Json.obj("id", String.valueOf(a.id));
    }

    /** The block serving a location ("" outside the service area). */
    private static Object checkLocation(Req r) {
        State.Block b = State.get().blockNear(r.dbl("longitude", 0), r.dbl("latitude", 0));
        return Json.obj("block_id", b == null ? "" : String.valueOf(b.id), "block_name", b == null ? "" : b.name);
    }

    private static Object cities(Req r) {
        Set<String> seen = new LinkedHashSet<>();
        List<JsonObject> out = new ArrayList<>();
        for (State.District d : State.get().districts) {
            if (seen.add(d.city)) {
                out.add(Json.obj("id", d.code.substring(0, 4) + "00", "province", d.province, "city", d.city));
            }
        }
        return out;
    }

    /** The user's messages, newest first; {@code type} filters. */
    private static Object messages(Req r) {
        State.User u = r.user();
        String type = r.p("type");
        List<State.Message> list = new ArrayList<>();
        for (State.Message m : State.get().messages) {
            if (m.user == u && (type.isEmpty() || type.equals(String.valueOf(m.type)))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((State.Message m) -> m.at).reversed().thenComparing(m -> -m.id));
        int size = Math.max(1, r.num("page_num", 10));
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + size - 1) / size;
        List<JsonObject> out = new ArrayList<>();
        for (State.Message m : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
            out.add(Json.obj("id", String.valueOf(m.id), "type", String.valueOf(m.type), "title", m.title, "content", m.content,
                    "created_at", String.valueOf(m.at / 1000), "read", m.read ? "1" : "0"));
        }
        return Json.page(Json.obj("list", out, "totalPage", total), total);
    }

    private static Object readAll(Req r) {
        State.User u = r.user();
        int n = 0;
        for (State.Message m : State.get().messages) {
            if (m.user == u && !m.read) {
                m.read = true;
                n++;
            }
        }
        return Json.obj("read", n);
    }

    /** Changes the login password: the phone must be the user's and the old password (MD5) the stored one. */
    private static Object modifyPassword(Req r) {
        State.User u = r.user();
        if (!r.need("phone").equals(u.phone)) {
            throw new Fail("手机号不正确");
        }
        if (u.password.isEmpty()) {
            throw new Fail("您还未设置登录密码");
        }
        if (!r.need("old_passwd").equalsIgnoreCase(u.password)) {
            throw new Fail("原密码错误");
        }
        u.password = r.need("passwd").toLowerCase();
        return Json.obj("phone", u.phone);
    }

    /** The user's communities: the bound one first, then those of the addresses; {@code page}/{@code page_num} page them. */
    private static Object villages(Req r) {
        State.User u = r.user();
        Set<State.Block> blocks = new LinkedHashSet<>();
        if (u.block != null) {
            blocks.add(u.block);
        }
        for (State.Address a : State.get().addressesOf(u)) {
            if (a.block != null) {
                blocks.add(a.block);
            }
        }
        List<State.Block> list = new ArrayList<>(blocks);
        int size = Math.max(1, r.num("page_num", 20));
        int page = Math.max(1, r.num("page", 1));
        List<JsonObject> out = new ArrayList<>();
        for (State.Block b : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
            out.add(Json.obj("block_id", String.valueOf(b.id), "block_name", b.name,
                    "block_address", b.district.city + b.district.name + b.street + b.community));
        }
        return Json.obj("list", out);
    }
}
