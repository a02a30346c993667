package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Wallet endpoints: green-coin balance and ledger, pay password, withdrawal (with its risk checks, records and
 * appeals), withdrawal accounts, green cards, coupons, exchange records, growth value and daily sign-in.
 * Amounts are in green coins, a hundredth of a yuan each (the rate the splash fetches is 1), as the app sends and
 * reads them; limits shown in 元 are in yuan.
 */
final class WalletApi {
    private WalletApi() {
    }

    static void register(BackendServer s) {
        s.route("/customer/account/my-balance", WalletApi::balance);
        s.route("/customer/account/record", WalletApi::record);
        s.route("/customer/account/get-pay-password", r -> {
            State.User u = r.user();
            return Json.obj("pay_password", u.payPassword.isEmpty() ? 0 : 1, "is_locked", State.get().payLocked(u) ? 1 : 0);
        });
        s.route("/customer/account/verify-psw", r -> {
            State.get().checkPayPassword(r.user(), r.need("pay_password"));
            return Json.obj("verified", true);
        });
        s.route("/common/message/checkout-code", WalletApi::checkCode);
        s.route("/customer/account/set-pay-password", WalletApi::setPayPassword);
        s.route("/customer/account/reset-pay-password", WalletApi::resetPayPassword);
        s.route("/customer/account/modify-pay-password", WalletApi::modifyPayPassword);
        s.route("/common/category/bank-list", WalletApi::banks);
        s.route("/customer/account/my-bankcard", WalletApi::bankCards);
        s.route("/customer/account/add-bankcard", WalletApi::addBankCard);
        s.route("/customer/account/delete-bankcard", WalletApi::deleteBankCard);
        s.route("/customer/account/withdraw-config-info", WalletApi::withdrawInfo);
        s.route("/customer/account/risk-withdraw", WalletApi::withdraw);
        s.route("/customer/account/withdraw-log", WalletApi::withdrawLog);
        s.route("/customer/account/withdraw-appeal", WalletApi::appeal);
        s.route("/customer/account/appeal-log", WalletApi::appealLog);
        s.route("/customer/account/withdraw-type-list", WalletApi::accounts);
        s.route("/customer/account/withdraw-type-add", WalletApi::addAccount);
        s.route("/customer/account/withdraw-type-modify", WalletApi::modifyAccount);
        s.route("/common/notify/ali-grant-auth", r -> {
            State.User u = r.user();
            return Json.obj("paramsStr", "apiname=com.alipay.account.auth&app_id=YOUR_APP_ID&target_id=" + u.id
                    + "&auth_type=AUTHACCOUNT&scope=kuaijie");
        });
        s.route("/common/notify/ali-grant-bind", WalletApi::aliBind);
        s.route("/customer/green-card/my-cards", WalletApi::myCard);
        s.route("/customer/green-card/green-card-info", WalletApi::cardInfo);
        s.route("/customer/green-card/bind-green-card", WalletApi::bindCard);
        s.route("/customer/voucher-package/package-list", r -> coupons(r, false));
        s.route("/customer/voucher-package/record-list", r -> coupons(r, true));
        s.route("/customer/nearby/mall-exchange-log", r -> exchanges(r, false));
        s.route("/customer/weimob/exchange-log", r -> exchanges(r, true));
        s.route("/customer/nearby/green-exchange-log", WalletApi::greenExchanges);
        s.route("/member/member/member-info", WalletApi::growth);
        s.route("/member/member/sign-in", WalletApi::signIn);
    }

    /** A success answered with code 0, as the screens that read only 0 (and the OkGo callback) expect. */
    static Json.Envelope code0(Object data) {
        JsonObject o = Json.ok(data);
        o.addProperty("code", 0);
        return new Json.Envelope(o);
    }

    static String yuan(long fen) {
        return State.money(fen / 100.0);
    }

    /** Balance with the recycling totals (MineV2; the amount in yuan) and income/expense (the wallet screen). */
    private static Object balance(Req r) {
        State.User u = r.user();
        int count = 0;
        double weight = 0;
        double amount = 0;
        for (State.Recycle x : State.get().recycles) {
            if (x.user == u) {
                count++;
                weight += x.chargeType == 1 ? x.num : 0;
                amount += x.amount;
            }
        }
        return Json.obj("balance", String.valueOf(u.balance), "income", String.valueOf(u.income),
                "expense", String.valueOf(u.expense), "recovery_num", String.valueOf(count),
                "recovery_weight", State.money(weight), "carbon_credits", State.money(weight * 0.5),
                "recovery_amount", State.money(amount / 100));
    }

    /** The ledger of a year ({@code year}) or a month ({@code month} = y-m). */
    private static Object record(Req r) {
        State.User u = r.user();
        String month = r.p("month");
        String year = r.p("year");
        List<JsonObject> list = new ArrayList<>();
        long in = 0;
        long out = 0;
        int inN = 0;
        int outN = 0;
        List<State.Ledger> rows = new ArrayList<>(State.get().ledger);
        // newest first; within the same instant the later entry first
        java.util.Collections.reverse(rows);
        rows.sort(Comparator.comparingLong((State.Ledger l) -> l.at).reversed());
        for (State.Ledger l : rows) {
            LocalDate d = Instant.ofEpochMilli(l.at).atZone(State.ZONE).toLocalDate();
            boolean inPeriod = !month.isEmpty() ? YearMonth.from(d).equals(parseMonth(month))
                    : year.isEmpty() || String.valueOf(d.getYear()).equals(year);
            if (l.user != u || !inPeriod) {
                continue;
            }
            if (l.amount > 0) {
                in += l.amount;
                inN++;
            } else {
                out -= l.amount;
                outN++;
            }
            int type = l.title.startsWith("提现") ? 7 : l.amount > 0 ? 1 : 2;
            list.add(Json.obj("type", type, "type_name", l.title, "deal_amount", l.amount, "created_at", l.at / 1000));
        }
        return Json.obj("income", Json.obj("order", inN, "amount", String.valueOf(in)),
                "expense", Json.obj("order", outN, "amount", String.valueOf(out)), "list", list);
    }

    static YearMonth parseMonth(String s) {
        try {
            String[] p = s.split("-");
            return YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            throw new Fail("月份格式错误");
        }
    }

    // ------------------------------------------------------------------ pay password

    /** Checks an SMS code without using it up (the step before setting a pay password). */
    private static Object checkCode(Req r) {
        State.Sms s = State.get().sms.get(r.need("phone"));
        if (s == null || s.used || !s.code.equals(r.need("veriftcode"))) {
            throw new Fail("验证码错误");
        }
        s.checked = true;
        return Json.obj("phone", r.p("phone"));
    }

    /**
     * Sets the pay password; the SMS code sent to the user's phone proves it is them (or the code already checked by
     * checkout-code, when the app set the password on the next screen). Unlocks it.
     */
    private static Object setPayPassword(Req r) {
        State st = State.get();
        State.User u = r.user();
        String pwd = r.need("pay_password");
        String code = r.need("verify_code");
        State.Sms sms = st.sms.get(u.phone);
        st.useSms(u.phone, sms != null && sms.checked ? sms.code : code);
        u.payPassword = pwd;
        st.payTries.remove(u.id);
        return Json.obj("pay_password", 1);
    }

    /** Finds (resets) a forgotten pay password with the SMS code. */
    private static Object resetPayPassword(Req r) {
        State st = State.get();
        State.User u = r.user();
        String pwd = r.need("pay_passwd");
        st.useSms(u.phone, r.need("verify_code"));
        u.payPassword = pwd;
        st.payTries.remove(u.id);
        return code0(Json.obj("pay_password", 1));
    }

    /** Changes the pay password, the old one proving it is the user. */
    private static Object modifyPayPassword(Req r) {
        State st = State.get();
        State.User u = r.user();
        st.checkPayPassword(u, r.need("old_passwd"));
        u.payPassword = r.need("pay_passwd");
        return code0(Json.obj("pay_password", 1));
    }

    // ------------------------------------------------------------------ withdrawal

    static final long SINGLE_LIMIT = 20000;
    static final long DAY_LIMIT = 50000;

    static long withdrawnToday(State.User u) {
        long sum = 0;
        for (State.Withdrawal w : State.get().withdrawals) {
            if (w.user == u && !w.status.equals("3") && State.day(w.at).equals(State.day(State.now()))) {
                sum += Math.round(w.amount);
            }
        }
        return sum;
    }

    static long fen(Req r, String name) {
        try {
            return Math.round(Double.parseDouble(r.need(name)));
        } catch (NumberFormatException e) {
            throw new Fail("金额格式错误");
        }
    }

    static double coinsTyped(Req r) {
        try {
            return Double.parseDouble(r.need("amount"));
        } catch (NumberFormatException e) {
            throw new Fail("金额格式错误");
        }
    }

    private static Object withdrawInfo(Req r) {
        State st = State.get();
        State.User u = r.user();
        // the amount as typed, in green coins (the withdrawal itself sends hundredths)
        long amount = r.p("amount").isEmpty() ? 0 : Math.round(coinsTyped(r) * Double.parseDouble(st.rates.get("1")));
        long risk = Math.round(st.riskLimit * 100);
        boolean over = withdrawnToday(u) + amount > risk;
        int auditing = 0;
        for (State.Withdrawal w : st.withdrawals) {
            if (w.user == u && w.status.equals("1")) {
                auditing++;
            }
        }
        return Json.obj("withdraw_btn", over ? "2" : "1", "single_withdraw", yuan(SINGLE_LIMIT),
                "per_day_withdraw", yuan(DAY_LIMIT), "withdraw_verify_type", st.withdrawVerify,
                "auditing_num", String.valueOf(auditing), "can_withdraw_amount", String.valueOf(Math.min(u.balance, SINGLE_LIMIT)),
                "withdraw_msg", over ? "今日提现已超过" + yuan(risk) + "，需要进行身份验证" : "",
                // in green coins: the wallet shows it and checks the amount typed through ConvertRateUtils.execute
                "minimum_withdraw_amount", String.valueOf(st.minWithdraw));
    }

    /** A withdrawal: pay password, limits, and above the risk line an SMS code or a face photo. */
    private static Object withdraw(Req r) {
        State st = State.get();
        State.User u = r.user();
        long amount = fen(r, "amount");
        String platform = r.need("platform");
        State.WithdrawAccount acc = null;
        for (State.WithdrawAccount a : st.withdrawAccounts) {
            if (a.user == u && String.valueOf(a.id).equals(r.p("id"))) {
                acc = a;
            }
        }
        if (acc == null || !String.valueOf(acc.platform).equals(platform)) {
            throw new Fail("请先绑定提现账户");
        }
        if (u.realName.isEmpty()) {
            throw new Fail("请先完成实名认证");
        }
        st.checkPayPassword(u, r.need("pay_password"));
        if (amount < st.minWithdraw) {
            throw new Fail("单笔提现不能低于" + yuan(st.minWithdraw));
        }
        if (amount > SINGLE_LIMIT) {
            throw new Fail("单笔提现不能超过" + yuan(SINGLE_LIMIT));
        }
        if (amount > u.balance) {
            throw new Fail("绿币余额不足");
        }
        long today = withdrawnToday(u);
        if (today + amount > DAY_LIMIT) {
            throw new Fail("已超过单日提现限额");
        }
        if (today + amount > Math.round(st.riskLimit * 100)) {
            if (!r.p("sms_code").isEmpty()) {
                st.useSms(u.phone, r.p("sms_code"));
            } else if (r.p("image").isEmpty()) {
                throw new Fail("本次提现需要身份验证");
            }
        }
        st.pay(u, "提现到" + (acc.platform == 1 ? "支付宝" : acc.platform == 2 ? "微信" : "银行卡"), -amount, "");
        State.Withdrawal w = new State.Withdrawal(st.id(), u, platform, amount);
        st.withdrawals.add(w);
        st.message(u, 3, "提现申请已提交", "您提现的" + yuan(amount) + "正在审核中。");
        // the wallet shows the success result for code 0 only
        return code0(Json.obj("id", String.valueOf(w.id), "status", w.status));
    }

    /** Rows grouped by month (newest first), as the record screens list them. */
    static <T> List<JsonObject> byMonth(List<T> rows, Function<T, Long> at, Function<T, JsonObject> row) {
        Map<String, List<JsonObject>> months = new LinkedHashMap<>();
        for (T t : rows) {
            String m = State.day(at.apply(t)).substring(0, 7);
            months.computeIfAbsent(m, k -> new ArrayList<>()).add(row.apply(t));
        }
        List<JsonObject> out = new ArrayList<>();
        months.forEach((m, d) -> out.add(Json.obj("month", m, "detail", d)));
        return out;
    }

    private static Object withdrawLog(Req r) {
        State.User u = r.user();
        List<State.Withdrawal> list = new ArrayList<>();
        for (State.Withdrawal w : State.get().withdrawals) {
            if (w.user == u) {
                list.add(w);
            }
        }
        list.sort(Comparator.comparingLong((State.Withdrawal w) -> w.at).reversed());
        int limit = Math.max(1, r.num("limit", 10));
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + limit - 1) / limit;
        List<State.Withdrawal> slice = list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit));
        return Json.obj("totalPage", String.valueOf(total), "list", byMonth(slice, w -> w.at, w -> Json.obj(
                "id", String.valueOf(w.id), "platform", w.platform, "amount", yuan(Math.round(w.amount)),
                "status", reviewStatus(w.status), "created_at", State.time(w.at),
                "appeal_status", appealStatus(w.appealStatus), "reject_reason", w.rejectReason)));
    }

    /** A withdrawal's review as the record screen reads it: 0 under review, 1 paid, 2 rejected. */
    static String reviewStatus(String status) {
        return status.equals("1") ? "0" : status.equals("2") ? "1" : "2";
    }

    /** An appeal as the record screens read it: 0 none, 1 under way, 2 failed. */
    static String appealStatus(String status) {
        return status.equals("3") ? "2" : status.equals("1") ? "1" : "0";
    }

    static State.Withdrawal withdrawal(State.User u, String id) {
        for (State.Withdrawal w : State.get().withdrawals) {
            if (w.user == u && String.valueOf(w.id).equals(id)) {
                return w;
            }
        }
        throw new Fail("提现记录不存在");
    }

    private static Object appeal(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Withdrawal w = withdrawal(u, r.need("withdraw_id"));
        if (!w.status.equals("3")) {
            throw new Fail("只有被驳回的提现可以申诉");
        }
        if (w.appealStatus.equals("1")) {
            throw new Fail("申诉处理中，请勿重复提交");
        }
        List<String> imgs = new ArrayList<>();
        for (String i : r.p("img").split(",")) {
            if (!i.isBlank()) {
                imgs.add(i.trim());
            }
        }
        State.Appeal a = new State.Appeal(st.id(), w, r.need("reason"), imgs);
        st.appeals.add(a);
        w.appealStatus = "1";
        return Json.obj("id", String.valueOf(a.id), "appeal_status", a.status);
    }

    private static Object appealLog(Req r) {
        State.User u = r.user();
        State.Withdrawal w = withdrawal(u, r.need("withdraw_id"));
        List<JsonObject> out = new ArrayList<>();
        for (State.Appeal a : State.get().appeals) {
            if (a.withdrawal == w) {
                out.add(Json.obj("id", String.valueOf(a.id), "common_user_withdraw_id", String.valueOf(w.id),
                        "appeal_status", appealStatus(a.status), "reason", a.reason, "reject_reason", a.status.equals("3") ? w.rejectReason : "",
                        "created_at", State.time(a.at), "updated_at", State.time(a.at), "img", a.imgs));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ withdrawal accounts

    static final String[] PLATFORMS = {"", "支付宝", "微信", "银行卡"};

    private static Object accounts(Req r) {
        State.User u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (State.WithdrawAccount a : State.get().withdrawAccounts) {
            if (a.user == u) {
                out.add(Json.obj("id", String.valueOf(a.id), "platform", String.valueOf(a.platform), "cardholder", a.holder,
                        "number", a.number, "bank_name", a.bank, "withdraw_type", PLATFORMS[a.platform],
                        "icon", State.IMG + "/uploads/withdraw/" + a.platform + ".png"));
            }
        }
        if (!u.wxUnionid.isEmpty() && out.stream().noneMatch(o -> o.get("platform").getAsString().equals("2"))) {
            State.WithdrawAccount wx = new State.WithdrawAccount(State.get().id(), u, 2, u.nickname, u.wxOpenid);
            State.get().withdrawAccounts.add(wx);
            out.add(Json.obj("id", String.valueOf(wx.id), "platform", "2", "cardholder", wx.holder, "number", wx.number,
                    "bank_name", "", "withdraw_type", PLATFORMS[2], "icon", State.IMG + "/uploads/withdraw/2.png"));
        }
        return Json.obj("list", out);
    }

    private static Object addAccount(Req r) {
        State st = State.get();
        State.User u = r.user();
        int platform = r.num("platform", 0);
        if (platform < 1 || platform > 3) {
            throw new Fail("提现方式不支持");
        }
        for (State.WithdrawAccount a : st.withdrawAccounts) {
            if (a.user == u && a.platform == platform) {
                throw new Fail("该提现方式已绑定");
            }
        }
        State.WithdrawAccount a = new State.WithdrawAccount(st.id(), u, platform, r.need("cardholder"), r.need("number"));
        st.withdrawAccounts.add(a);
        return Json.obj("id", String.valueOf(a.id));
    }

    private static Object modifyAccount(Req r) {
        State.User u = r.user();
        for (State.WithdrawAccount a : State.get().withdrawAccounts) {
            if (a.user == u && String.valueOf(a.id).equals(r.need("id"))) {
                a.holder = r.need("cardholder");
                a.number = r.need("number");
                return Json.obj("id", String.valueOf(a.id));
            }
        }
        throw new Fail("提现账户不存在");
    }

    // ------------------------------------------------------------------ bank cards (withdrawal accounts of platform 3)

    static final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行"};

    private static Object banks(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < BANKS.length; i++) {
            out.add(Json.obj("id", String.valueOf(i), "name", BANKS[i], "icon", State.IMG + "/uploads/bank/" + i + ".png"));
        }
        return Json.obj("list", out);
    }

    static List<State.WithdrawAccount> bankCardsOf(State.User u) {
        List<State.WithdrawAccount> out = new ArrayList<>();
        for (State.WithdrawAccount a : State.get().withdrawAccounts) {
            if (a.user == u && a.platform == 3) {
                out.add(a);
            }
        }
        return out;
    }

    private static Object bankCards(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (State.WithdrawAccount a : bankCardsOf(r.user())) {
            int bank = java.util.Arrays.asList(BANKS).indexOf(a.bank);
            out.add(Json.obj("id", String.valueOf(a.id), "bank_name", a.bank, "bank_number", a.number,
                    "bank_icon", State.IMG + "/uploads/bank/" + bank + ".png", "cardholder", a.holder));
        }
        return Json.obj("list", out);
    }

    /** Adds a bank card: {@code bank_id} is the bank's place in the bank list. */
    private static Object addBankCard(Req r) {
        State st = State.get();
        State.User u = r.user();
        int bank = r.num("bank_id", -1);
        if (bank < 0 || bank >= BANKS.length) {
            throw new Fail("请选择开户银行");
        }
        String number = r.need("bank_number").replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            throw new Fail("银行卡号格式错误");
        }
        for (State.WithdrawAccount a : bankCardsOf(u)) {
            if (a.number.equals(number)) {
                throw new Fail("该银行卡已添加");
            }
        }
        State.WithdrawAccount a = new State.WithdrawAccount(st.id(), u, 3, r.need("cardholder"), number);
        a.bank = BANKS[bank];
        st.withdrawAccounts.add(a);
        return Json.obj("id", String.valueOf(a.id));
    }

    /** Deletes a bank card, named by its id or (as the card screens send it) by its place in the user's list. */
    private static Object deleteBankCard(Req r) {
        State.User u = r.user();
        List<State.WithdrawAccount> mine = bankCardsOf(u);
        String id = r.need("id");
        State.WithdrawAccount card = null;
        for (State.WithdrawAccount a : mine) {
            if (String.valueOf(a.id).equals(id)) {
                card = a;
            }
        }
        if (card == null && id.matches("\\d+") && Integer.parseInt(id) < mine.size()) {
            card = mine.get(Integer.parseInt(id));
        }
        if (card == null) {
            throw new Fail("银行卡不存在");
        }
        State.get().withdrawAccounts.remove(card);
        return Json.obj("id", String.valueOf(card.id));
    }

    /** Binds the Alipay account the Alipay authorisation answered ({@code auth_code} / {@code user_id} in it). */
    private static Object aliBind(Req r) {
        State st = State.get();
        State.User u = r.user();
        String info = r.need("authInfo");
        String userId = "";
        for (String piece : info.split("[&;{},\"]")) {
            String p = piece.trim();
            if (p.startsWith("user_id=") || p.startsWith("alipay_open_id=") || p.startsWith("auth_code=")) {
                userId = p.substring(p.indexOf('=') + 1);
            }
        }
        if (userId.isEmpty() || !info.contains("resultStatus=9000") && !info.contains("result_code=200")) {
            throw new Fail("支付宝授权失败");
        }
        st.withdrawAccounts.removeIf(a -> a.user == u && a.platform == 1);
        State.WithdrawAccount a = new State.WithdrawAccount(st.id(), u, 1, u.realName, userId);
        st.withdrawAccounts.add(a);
        return Json.obj("paramsStr", "", "id", String.valueOf(a.id));
    }

    // ------------------------------------------------------------------ green cards

    /** The card's phone whole, as the app stores phones: the bind screen fills its phone field with it and compares. */
    static JsonObject cardData(State.Card c) {
        return Json.obj("card_number", c.number, "account", c.account, "phone", c.phone);
    }

    private static Object myCard(Req r) {
        State.User u = r.user();
        for (State.Card c : State.get().cards) {
            if (c.owner == u) {
                return cardData(c);
            }
        }
        return Json.obj("card_number", "", "account", "", "phone", "");
    }

    static State.Card card(String account) {
        for (State.Card c : State.get().cards) {
            if (c.account.equals(account) || c.number.equals(account)) {
                return c;
            }
        }
        throw new Fail("绿卡不存在");
    }

    private static Object cardInfo(Req r) {
        r.user();
        State.Card c = card(r.need("account"));
        if (c.owner != null) {
            throw new Fail("该绿卡已被绑定");
        }
        return cardData(c);
    }

    /** Binds a green card: the code sent to the card's phone proves the holder; its coins join the wallet. */
    private static Object bindCard(Req r) {
        State st = State.get();
        State.User u = r.user();
        State.Card c = card(r.need("account"));
        if (c.owner != null) {
            throw new Fail("该绿卡已被绑定");
        }
        for (State.Card other : st.cards) {
            if (other.owner == u) {
                throw new Fail("您已绑定绿卡");
            }
        }
        if (!c.phone.equals(r.need("phone"))) {
            throw new Fail("手机号与绿卡预留手机号不一致");
        }
        st.useSms(c.phone, r.need("verify_code"));
        c.owner = u;
        return Json.obj("is_pay_password", u.payPassword.isEmpty() ? 0 : 1);
    }

    // ------------------------------------------------------------------ coupons and exchanges

    private static Object coupons(Req r, boolean history) {
        State.User u = r.user();
        long now = State.now();
        // no type, or none given (the card package's list sends the text "null"): every type
        String type = r.p("type").equals("null") ? "" : r.p("type");
        List<State.Coupon> list = new ArrayList<>();
        for (State.Coupon c : State.get().coupons) {
            boolean done = c.useStatus.equals("1") || c.expires < now;
            if (c.user == u && done == history && (history || type.isEmpty() || type.equals(c.type))) {
                list.add(c);
            }
        }
        int limit = Math.max(1, r.num("limit", 10));
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + limit - 1) / limit;
        List<JsonObject> out = new ArrayList<>();
        for (State.Coupon c : list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit))) {
            out.add(Json.obj("id", String.valueOf(c.id), "voucher_id", String.valueOf(c.id), "use_status", c.useStatus,
                    "check_status", c.expires < now ? "2" : c.useStatus, "check_code", c.checkCode, "name", c.name,
                    "type", c.type, "amount", State.money(c.amount), "rule_content", c.rule, "expired_time", State.day(c.expires),
                    "district", c.district));
        }
        return Json.page(Json.obj("list", out), total);
    }

    private static Object exchanges(Req r, boolean online) {
        State.User u = r.user();
        List<State.Exchange> list = new ArrayList<>();
        for (State.Exchange e : State.get().exchanges) {
            if (e.user == u && e.online == online) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingLong((State.Exchange e) -> e.at).reversed());
        int limit = Math.max(1, r.num("limit", 10));
        int page = Math.max(1, r.num("page", 1));
        int total = (list.size() + limit - 1) / limit;
        List<State.Exchange> slice = list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit));
        return Json.obj("totalPage", total, "list", byMonth(slice, e -> e.at, e -> Json.obj("name", e.name,
                "amount", String.valueOf(Math.round(e.amount)), "created_at", State.time(e.at), "img", e.img)));
    }

    /** The exchanges at the points in a month ({@code date} = yyyy-MM), as the old record screen lists them. */
    private static Object greenExchanges(Req r) {
        State.User u = r.user();
        YearMonth month = parseMonth(r.need("date"));
        List<State.Exchange> list = new ArrayList<>();
        for (State.Exchange e : State.get().exchanges) {
            if (e.user == u && !e.online && YearMonth.from(Instant.ofEpochMilli(e.at).atZone(State.ZONE)).equals(month)) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingLong((State.Exchange e) -> e.at).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (State.Exchange e : list) {
            out.add(Json.obj("title", e.name, "content", "兑换消耗" + Math.round(e.amount) + "绿叶币",
                    "created_at", State.time(e.at), "read", "1"));
        }
        return Json.obj("list", out);
    }

    // ------------------------------------------------------------------ growth and sign-in

    static final int SIGN_IN_GROWTH = 5;

    private static Object growth(Req r) {
        State.User u = r.user();
        int idx = State.levelIndex(u.growth);
        String[] next = State.LEVELS[Math.min(idx + 1, State.LEVELS.length - 1)];
        List<JsonObject> levels = new ArrayList<>();
        for (int i = 0; i < State.LEVELS.length; i++) {
            String[] l = State.LEVELS[i];
            levels.add(Json.obj("id", String.valueOf(i + 1), "level", l[0], "member_name", l[1], "group_value", l[2],
                    "level_icon", State.IMG + "/uploads/level/" + l[0] + ".png", "status", i <= idx ? "1" : "0"));
        }
        List<JsonObject> tasks = new ArrayList<>();
        tasks.add(Json.obj("task_name", "每日签到", "task_category", "1", "task_reward", String.valueOf(SIGN_IN_GROWTH),
                "group_value", String.valueOf(SIGN_IN_GROWTH), "level_icon", "", "update_at",
                u.signedToday() ? State.day(State.now()) : "", "type", u.signedToday() ? "1" : "0"));
        tasks.add(Json.obj("task_name", "回收1kg可回收物", "task_category", "2", "task_reward", "1/kg",
                "group_value", "1", "level_icon", "", "update_at", "", "type", "0"));
        // the page shows "还需要{diff}成长值可升级为{member_name}": the level to reach next
        return Json.obj("next_level", next[0], "member_name", next[1], "group_value", String.valueOf(u.growth),
                "next_group_value", next[2], "diff_group_value", String.valueOf(Math.max(0, Integer.parseInt(next[2]) - u.growth)),
                "level_list", levels, "task_list", tasks);
    }

    private static Object signIn(Req r) {
        State.User u = r.user();
        if (u.signedToday()) {
            throw new Fail("今天已经签到过了");
        }
        u.signIns.add(State.today());
        u.growth += SIGN_IN_GROWTH;
        return Json.obj("id", String.valueOf(u.signIns.size()), "group_value", String.valueOf(SIGN_IN_GROWTH));
    }
}
