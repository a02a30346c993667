/*
 * Answers the app's login, account, area, block and profile requests; register binds each path on
 * every host, and BackendServer.dispatch runs each handler while holding State.LOCK, so handlers
 * change the shared State without locking of their own. Handlers read Req parameters, get the
 * signed-in user from r.user() where needed, and return an object that dispatch wraps as success
 * data, or a Json.Envelope sent as is. A thrown Fail becomes a failure answer with its code and
 * message. smsLogin and bindPhone spend the SMS code with useSms, then call registerPhone,
 * noteDevice and loginData with a token from login; wxLogin looks the user up by unionid instead.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Login and account endpoints of the backend stand-in: SMS codes, the four logins, areas and blocks, user data. */
final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s) {
        s.route("/common/message/verify-code", AccountApi::smsCode);
        s.route("/customer/user/verify-login", AccountApi::smsLogin);
        s.route("/customer/user/one-click-login", AccountApi::oneClickLogin);
        s.route("/customer/user/register", AccountApi::passwordRegister);
        s.route("/customer/user/reset-password", AccountApi::resetPassword);
        s.route("/common/wechat/one-string", r -> Json.obj("wechat", State.get().wechatLoginOpen ? "yes" : "no"));
        s.route("/customer/user/wx-login", AccountApi::wxLogin);
        s.route("/customer/user/bind-phone", AccountApi::bindPhone);
        s.route("/customer/user/bind-wx", AccountApi::bindWx);
        s.route("/customer/user/bind-position", AccountApi::bindPosition);
        s.route("/customer/user/push-device-info", AccountApi::deviceInfo);
        s.route("/customer/user/push-cid", AccountApi::pushCid);
        s.route("/customer/account/set-cid-push", AccountApi::setCidPush);
        s.route("/customer/account/get-cid-push", r -> Json.obj("status", r.user().push ? "1" : "0"));
        s.route("/customer/weimob/logout", AccountApi::logout);
        s.route("/customer/user/information", AccountApi::information);
        s.route("/common/address/all-service-district", AccountApi::serviceDistricts);
        s.route("/common/address/service-district", AccountApi::areaLevel);
        s.route("/common/address/search-block", AccountApi::searchBlock);
        s.route("/common/address/all-block", AccountApi::searchBlock);
        s.route("/customer/address/bund-block", AccountApi::bindBlock);
        s.route("/customer/address/customer-position", AccountApi::position);
        s.route("/common/upload/image", AccountApi::uploadImage);
        s.route("/customer/user/modify-avatar", AccountApi::modifyAvatar);
        s.route("/customer/user/modify-nickname", AccountApi::modifyNickname);
        s.route("/customer/profile/modify-gender", AccountApi::modifyGender);
        s.route("/customer/profile/modify-age", AccountApi::modifyAge);
        s.route("/customer/user/modify-phone", AccountApi::modifyPhone);
        s.route("/customer/user/real-name-authentication", AccountApi::realName);
        s.route("/common/opinion/customer-add", AccountApi::feedback);
    }

    // ------------------------------------------------------------------ SMS and logins

    private static Object smsCode(Req r) {
        String phone = r.need("phone");
        if (!State.isPhone(phone)) {
            throw new Fail("请输入正确的手机号");
        }
        State.get().sendSms(phone);
        return Json.obj("phone", phone, "expire", 300);
    }

    private static Object smsLogin(Req r) {
        State st = State.get();
        String phone = r.need("phone");
        if (!State.isPhone(phone)) {
            throw new Fail("请输入正确的手机号");
        }
        st.useSms(phone, r.need("verify_code"));
        State.User u = st.registerPhone(phone);
        noteDevice(r, u);
        return loginData(u, st.login(u));
    }

    /** One-tap login: the carrier stand-in's token is the phone number the carrier vouches for. */
    private static Object oneClickLogin(Req r) {
        State st = State.get();
        String phone = r.need("sdk_token");
        if (!State.isPhone(phone)) {
            throw new Fail("一键登录失败，请使用验证码登录");
        }
        State.User u = st.registerPhone(phone);
        noteDevice(r, u);
        return loginData(u, st.login(u));
    }

    private static Object wxLogin(Req r) {
        State st = State.get();
        r.need("wx_openid");
        State.User u = st.userByUnionid(r.need("wx_unionid"));
        if (u == null) {
            // the app opens phone binding on this answer
            throw new Fail("该微信号未绑定手机号，请先绑定");
        }
        return loginData(u, st.login(u));
    }

    private static Object bindPhone(Req r) {
        State st = State.get();
        String phone = r.need("phone");
        String openid = r.need("wx_openid");
        String unionid = r.need("wx_unionid");
        if (!State.isPhone(phone)) {
            throw new Fail("请输入正确的手机号");
        }
        st.useSms(phone, r.need("verify_code"));
        State.User u = st.registerPhone(phone);
        if (!u.wxUnionid.isEmpty() && !u.wxUnionid.equals(unionid)) {
            throw new Fail(3, "该手机号已绑定其他微信号");
        }
        State.User other = st.userByUnionid(unionid);
        if (other != null && other != u) {
            throw new Fail("该微信号已绑定其他手机号");
        }
        u.wxOpenid = openid;
        u.wxUnionid = unionid;
        noteDevice(r, u);
        return loginData(u, st.login(u));
    }

    /** Old password registration (OkGo, answers code 0): phone, SMS code and the MD5 of the password. */
    private static Object passwordRegister(Req r) {
        State st = State.get();
        String phone = r.need("phone");
        if (!State.isPhone(phone)) {
            throw new Fail("请输入正确的手机号");
        }
        State.User old = st.userByPhone(phone);
        if (old != null && !old.password.isEmpty()) {
            throw new Fail("该手机号已注册");
        }
        String passwd = r.need("passwd");
        st.useSms(phone, r.need("verify_code"));
        State.User u = st.registerPhone(phone);
        u.password = passwd;
        JsonObject o = userData(u);
        o.addProperty("last_login_at", State.now() / 1000);
        return okGo(o);
    }

    /** Old find/set password (OkGo, answers code 0): a registered phone, its SMS code and the new password's MD5. */
    private static Object resetPassword(Req r) {
        State st = State.get();
        String phone = r.need("phone");
        State.User u = st.userByPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        String passwd = r.need("passwd");
        st.useSms(phone, r.need("verify_code"));
        u.password = passwd;
        return okGo(null);
    }

    /** The old OkGo screens read code 0 as success (ZHStringCallback). */
    private static Json.Envelope okGo(Object data) {
        JsonObject o = Json.ok(data);
        o.addProperty("code", 0);
        return new Json.Envelope(o);
    }

    /** Binds WeChat to the logged-in account (withdrawal to WeChat). */
    private static Object bindWx(Req r) {
        State.User u = r.user();
        String unionid = r.need("wx_unionid");
        State.User other = State.get().userByUnionid(unionid);
        if (other != null && other != u) {
            throw new Fail("该微信号已绑定其他账号");
        }
        u.wxOpenid = r.need("wx_openid");
        u.wxUnionid = unionid;
        return Json.obj("wx_openid", u.wxOpenid);
    }

    private static void noteDevice(Req r, State.User u) {
        if (!r.p("deviceCode").isEmpty()) {
            u.device = r.p("deviceCode");
        }
        if (u.logins == 0 && !r.p("invited_code").isEmpty()) {
            u.invitedCode = r.p("invited_code");
        }
    }

    /** What a login answers (LoginResponse), with the new token. */
    static JsonObject loginData(State.User u, String token) {
        JsonObject o = userData(u);
        o.addProperty("token", token);
        // first login, or never bound a block: the app sends the user to bind one
        o.addProperty("first_login", u.logins <= 1 || u.block == null ? "1" : "0");
        return o;
    }

    static JsonObject userData(State.User u) {
        return Json.obj("id", u.id, "nickname", u.nickname, "account", u.phone, "phone", u.phone, "avatar", u.avatar,
                "age", u.age, "is_company", "0", "status", u.status,
                "block_id", u.block == null ? "" : String.valueOf(u.block.id),
                "block_name", u.block == null ? "" : u.block.name,
                "gender", u.gender, "district_code", u.block == null ? "" : u.block.district.code,
                "authentication_status", u.realName.isEmpty() ? "0" : "1");
    }

    private static Object logout(Req r) {
        for (String t : r.tokens()) {
            State.get().logout(t);
        }
        return Json.obj("logout", true);
    }

    /** User info: the member data MineV2 reads and the account fields the old screens read. */
    private static Object information(Req r) {
        State.User u = r.user();
        JsonObject o = userData(u);
        int idx = State.levelIndex(u.growth);
        String[] next = State.LEVELS[Math.min(idx + 1, State.LEVELS.length - 1)];
        o.addProperty("group_value", String.valueOf(u.growth));
        o.addProperty("level", State.LEVELS[idx][0]);
        o.addProperty("level_roup_value", next[2]);
        o.addProperty("signed_in", u.signedToday() ? "1" : "0");
        o.addProperty("member_rule", State.get().memberRule);
        o.addProperty("balance", String.valueOf(u.balance));
        return o;
    }

    // ------------------------------------------------------------------ device, push, position

    private static Object deviceInfo(Req r) {
        State.User u = r.user();
        u.device = r.need("device");
        u.phoneSysType = r.p("phone_sys_type");
        return Json.obj("device", u.device);
    }

    private static Object pushCid(Req r) {
        State.User u = r.user();
        u.cid = r.need("cid");
        u.cidDeviceType = r.p("device_type");
        return Json.obj("cid", u.cid);
    }

    private static Object setCidPush(Req r) {
        State.User u = r.user();
        String status = r.need("status");
        if (!status.equals("0") && !status.equals("1")) {
            throw new Fail("参数错误");
        }
        u.push = status.equals("1");
        return Json.obj("status", status);
    }

    /** Stores where the user is and answers the nearest recycling station. */
    private static Object bindPosition(Req r) {
        State.User u = r.user();
        double lng = r.dbl("longitude", 0);
        double lat = r.dbl("latitude", 0);
        if (lng == 0 && lat == 0) {
            return Json.obj("point_id", "", "name", "", "distance", "");
        }
        u.lng = lng;
        u.lat = lat;
        State.Point best = null;
        double bestD = Double.MAX_VALUE;
        for (State.Point p : State.get().points) {
            double d = State.distance(lng, lat, p.lng, p.lat);
            if (p.kind.equals("recycle") && d < bestD) {
                best = p;
                bestD = d;
            }
        }
        return Json.obj("point_id", String.valueOf(best.id), "name", best.name, "distance", String.valueOf(Math.round(bestD)));
    }

    // ------------------------------------------------------------------ areas and blocks

    private static Object serviceDistricts(Req r) {
        return Json.arr(State.get().districts, d -> Json.obj("province", d.province, "city", d.city, "district", d.name,
                "lng", String.valueOf(d.lng), "lat", String.valueOf(d.lat), "block_name", "", "block_id", "",
                "district_code", d.code));
    }

    /** One level of the area tree (province → city → district) below {@code parent_id}; codes are the ids. */
    private static Object areaLevel(Req r) {
        String parent = r.p("parent_id");
        List<JsonObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (State.District d : State.get().districts) {
            String prov = d.code.substring(0, 2) + "0000";
            String city = d.code.substring(0, 4) + "00";
            String[] row = parent.isEmpty() || parent.equals("0") ? new String[]{prov, d.province, "1", "0"}
                    : parent.equals(prov) ? new String[]{city, d.city, "2", prov}
                    : parent.equals(city) ? new String[]{d.code, d.name, "3", city} : null;
            if (row != null && !seen.contains(row[0])) {
                seen.add(row[0]);
                out.add(Json.obj("id", row[0], "name", row[1], "level", row[2], "parent_id", row[3],
                        "lng", String.valueOf(d.lng), "lat", String.valueOf(d.lat), "province", d.province, "city", d.city));
            }
        }
        return out;
    }

    private static Object searchBlock(Req r) {
        String key = r.p("block").isEmpty() ? r.p("name") : r.p("block");
        List<State.Block> hits = new ArrayList<>();
        for (State.Block b : State.get().blocks) {
            if ((key.isEmpty() || b.name.contains(key) || b.community.contains(key))
                    && (r.p("province").isEmpty() || b.district.province.equals(r.p("province")))
                    && (r.p("city").isEmpty() || b.district.city.equals(r.p("city")))
                    && (r.p("district").isEmpty() || b.district.name.equals(r.p("district")))) {
                hits.add(b);
            }
        }
        int size = Math.max(1, r.num("page_num", 10));
        int page = Math.max(1, r.num("page", 1));
        int total = (hits.size() + size - 1) / size;
        List<State.Block> slice = hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size));
        JsonObject o = Json.obj("totalPage", total, "list", Json.arr(slice, AccountApi::blockData));
        return Json.page(o, total);
    }

    static JsonObject blockData(State.Block b) {
        return Json.obj("id", String.valueOf(b.id), "block_id", String.valueOf(b.id), "province", b.district.province,
                "city", b.district.city, "district", b.district.name, "street", b.street, "community", b.community,
                "block", b.name, "name", b.name, "lng", String.valueOf(b.lng), "lat", String.valueOf(b.lat));
    }

    private static Object bindBlock(Req r) {
        State.User u = r.user();
        State.Block b = State.get().block(r.need("block_id"));
        if (b == null) {
            throw new Fail("小区不存在");
        }
        u.block = b;
        return Json.obj("block_id", String.valueOf(b.id), "block_name", b.name);
    }

    /** The user's bound block and its district (empty fields when none is bound). */
    private static Object position(Req r) {
        State.User u = r.user();
        State.Block b = u.block;
        if (b == null) {
            return Json.obj("province", "", "city", "", "district", "", "lng", "", "lat", "", "block_name", "",
                    "block_id", "", "district_code", "");
        }
        return Json.obj("province", b.district.province, "city", b.district.city, "district", b.district.name,
                "lng", String.valueOf(b.lng), "lat", String.valueOf(b.lat), "block_name", b.name,
                "block_id", String.valueOf(b.id), "district_code", b.district.code);
    }

    // ------------------------------------------------------------------ profile

    /** Keeps an uploaded picture and answers its address. */
    private static Object uploadImage(Req r) {
        r.user();
        Req.Part file = null;
        for (Req.Part p : r.parts) {
            if (p.fileName != null) {
                file = p;
                break;
            }
        }
        if (file == null || file.data.length == 0) {
            throw new Fail("请选择图片");
        }
        String path = State.get().store("image", file.fileName, file.type, file.data);
        return Json.obj("url", State.IMG + path, "path", path);
    }

    private static Object modifyAvatar(Req r) {
        State.User u = r.user();
        u.avatar = r.need("avatar");
        return Json.obj("avatar", u.avatar);
    }

    private static Object modifyNickname(Req r) {
        State.User u = r.user();
        if (r.p("nickname").trim().isEmpty()) {
            throw new Fail("昵称不能为空");
        }
        String name = r.p("nickname").trim();
        if (name.length() > 16) {
            throw new Fail("昵称不能超过16个字");
        }
        u.nickname = name;
        return Json.obj("nickname", name);
    }

    private static Object modifyGender(Req r) {
        State.User u = r.user();
        String g = r.need("gender");
        // 0 女, 1 男 (the order of the app's gender picker)
        if (!g.equals("0") && !g.equals("1")) {
            throw new Fail("性别参数错误");
        }
        u.gender = Integer.parseInt(g);
        return Json.obj("gender", u.gender);
    }

    private static Object modifyAge(Req r) {
        State.User u = r.user();
        u.age = r.need("age");
        return Json.obj("age", u.age);
    }

    private static Object modifyPhone(Req r) {
        State st = State.get();
        State.User u = r.user();
        String phone = r.need("phone");
        if (!State.isPhone(phone)) {
            throw new Fail("请输入正确的手机号");
        }
        if (!r.p("oldphone").isEmpty() && !r.p("oldphone").equals(u.phone)) {
            throw new Fail("原手机号不正确");
        }
        if (st.userByPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        st.useSms(phone, r.need("verify_code"));
        u.phone = phone;
        return Json.obj("phone", phone);
    }

    private static Object realName(Req r) {
        State.User u = r.user();
        String name = r.need("name");
        String id = r.need("id_card_number").toUpperCase();
        if (!validIdCard(id)) {
            throw new Fail("身份证号码不正确");
        }
        if (!u.realName.isEmpty()) {
            throw new Fail("您已完成实名认证");
        }
        u.realName = name;
        u.idCard = id;
        // this answer says success with code 0 (IdCardAuthenticationViewModel takes only 0)
        JsonObject o = Json.ok(Json.obj("name", name, "authentication_status", "1"));
        o.addProperty("code", 0);
        return new Json.Envelope(o);
    }

    /** The 18-digit resident ID check digit (GB 11643). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static Object feedback(Req r) {
        State.User u = r.user();
        String content = r.need("content");
        State.get().message(u, 1, "意见反馈已收到", "感谢您的反馈：" + (content.length() > 20 ? content.substring(0, 20) + "…" : content));
        return Json.obj("content", content);
    }
}
