/*
 * Turns app-level requests into keyed string parameters and hands them to an HttpClientHelper
 * bound to a fixed base URL. Most methods build a fresh TreeMap, put their arguments under the
 * server's key names, and call the HttpClientHelper method of the same name with the caller's
 * IResponseCallBack. Nothing here returns a value, so every result comes back only through that
 * callback. A TreeMap keeps its keys in ascending order, so iterating any of these maps follows
 * key order rather than the order of the put calls. The class enforces no call order between its
 * methods, and it keeps no state beyond the helper and the UserLocalData given at construction.
 */
package com.lanlatro.httplib.repository;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.httplib.UserLocalData;
import com.lanlatro.httplib.net.HttpClientHelper;
import com.lanlatro.httplib.net.IResponseCallBack;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class UserRepository {
    /**
     * Reassigned on every getInstance call, so it refers to the most recently built instance.
     */
    private static UserRepository INSTANCE;
    private UserLocalData mUserLocalData;
    /**
     * Package-private, so code in this package can reach the helper directly; it is fetched once
     * per instance, in the constructor.
     */
    HttpClientHelper clientHelper;

    // 每次调用都会创建新的实例
    public static UserRepository getInstance(Context context, UserLocalData userLocalData) {
        // The assignment both updates INSTANCE and yields the new object as the return value.
        return INSTANCE = new UserRepository(context, userLocalData);
    }

    /**
     * The Context is passed on to HttpClientHelper.getInstance and is not stored in this object.
     */
    private UserRepository(Context context, UserLocalData userLocalData) {
        this.mUserLocalData = userLocalData;
        // Asks for a helper with the same base URL that GeneralRepository uses; whether both get
        // the same helper object is decided inside HttpClientHelper.getInstance.
        clientHelper = HttpClientHelper.getInstance(context, "https://api.service.example");
    }

    //登录密码
    public void login(String phone, String passwd, IResponseCallBack iResponseCallBack) {
        // The phone number goes under the key login, not phone as in the code-based calls, and the
        // password is sent exactly as given, with no hashing here.
        Map<String, String> map = new TreeMap<>();
        map.put("login", phone);
        map.put("passwd", passwd);
        clientHelper.login(map, iResponseCallBack);
    }

    //登录验证码
    public void verifyCode(String phone, IResponseCallBack iResponseCallBack) {
        // Only phone is sent; verifyLogin or checkoutCode later send the code that comes back to
        // the user together with the same phone.
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        clientHelper.verifyCode(map, iResponseCallBack);
    }

    //token更新
    public void modifyToken(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        // Sent with an empty map, so this method adds no parameters of its own; the other
        // no-argument methods below follow the same pattern.
        clientHelper.modifyToken(map, iResponseCallBack);
    }

    //验证登录
    public void verifyLogin(String equipment, String ipAddress, String verifyCode, String phone, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("verify_code", verifyCode);
        map.put("phone", phone);
        // equipment and ipAddress are not put in the map but passed as separate arguments, so they
        // reach the helper apart from the keyed parameters verify_code and phone.
        clientHelper.verifyLogin(equipment, ipAddress, map, iResponseCallBack);
    }

    //用户通用信息
    public void getUserInformation(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getUserInformation(map, iResponseCallBack);
    }

    //微信登录
    public void wxLogin(String wxOpenid, String wxUnionid, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Both ids are put even when null, because TreeMap accepts null values (only null keys are
        // rejected); bindWx sends the same two keys plus nickname and phone.
        map.put("wx_openid", wxOpenid);
        map.put("wx_unionid", wxUnionid);
        clientHelper.wxLogin(map, iResponseCallBack);
    }

    //获取微信授权string
    public void getWeChatString(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getWeChatString(map, iResponseCallBack);
    }

    //关于垃圾
    public void getWasteList(String page, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The page key is left out when page is null or empty: page "" sends an empty map, while
        // page "2" sends {page=2}.
        if (page != null && !TextUtils.equals(page, "")) {
            map.put("page", page);
        }
        clientHelper.getWasteList(map, iResponseCallBack);
    }

    //我下单的大件回收
    public void getBulkList(String customerId, String page, String status, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // All three keys are put whatever their values, so a null status is forwarded as a null
        // value rather than dropped.
        map.put("status", status);
        map.put("page", page);
        map.put("customer_id", customerId);
        clientHelper.getBulkList(map, iResponseCallBack);
    }

    //我下单的预约回收
    public void getSelfRecyclingList(String customerId, String page, String status, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("status", status);
        map.put("page", page);
        // This list sends the customer under the key customerId, while getBulkList and the other
        // order calls use customer_id.
        map.put("customerId", customerId);
        clientHelper.getSelfRecyclingList(map, iResponseCallBack);
    }

    //tabar
    public void getTabBar(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getTabBar(map, iResponseCallBack);
    }

    //我的余额
    public void getMyBalance(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getMyBalance(map, iResponseCallBack);
    }

    //支付宝绑定
    public void aliBind(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.aliBind(map, iResponseCallBack);
    }

    //支付宝授权信息
    public void aliAuth(String authInfo, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The authorisation string is forwarded verbatim under the camel-case key authInfo, with
        // no parsing here.
        map.put("authInfo", authInfo);
        clientHelper.aliAuth(map, iResponseCallBack);
    }

    //提现信息
    public void getWithDrawInfo(String amount, String locateInfo, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Both keys are put whatever their values, unlike withDraw, where locate_info is sent only
        // when non-empty.
        map.put("amount", amount);
        map.put("locate_info", locateInfo);
        clientHelper.getWithDrawInfo(map, iResponseCallBack);
    }

    //验证支付密码
    public void verifyPassword(String payPassword, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("pay_password", payPassword);
        clientHelper.verifyPassword(map, iResponseCallBack);
    }

    //获取银行列表
    public void getBankList(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getBankList(map, iResponseCallBack);
    }

    //添加银行卡
    public void addBankCard(String bankId, String bank_number, String cardholder, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The put order has no effect on the map's order: keys iterate as bank_id, bank_number,
        // cardholder.
        map.put("cardholder", cardholder);
        map.put("bank_id", bankId);
        map.put("bank_number", bank_number);
        clientHelper.addBankCard(map, iResponseCallBack);
    }

    //新增提现账号
    public void addWithdrawType(int platform, String cardholder, String number, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The int becomes a string by concatenation with "", so platform 1 is sent as "1" and a
        // negative value keeps its minus sign; modifyWithdrawType converts its id the same way.
        map.put("platform", platform + "");
        map.put("cardholder", cardholder);
        map.put("number", number);
        clientHelper.addWithdrawType(map, iResponseCallBack);
    }

    //编辑指定提现账号
    public void modifyWithdrawType(int id, String cardholder, String number, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", id + "");
        map.put("cardholder", cardholder);
        map.put("number", number);
        clientHelper.modifyWithdrawType(map, iResponseCallBack);
    }

    public void bindWx(String wxOpenid, String wxUnionid, String nickname, String phone, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The same two WeChat ids that wxLogin sends, with nickname and phone added to tie the
        // WeChat account to a phone number.
        map.put("wx_openid", wxOpenid);
        map.put("wx_unionid", wxUnionid);
        map.put("nickname", nickname);
        map.put("phone", phone);
        clientHelper.bindWx(map, iResponseCallBack);
    }

    //地图回收点
    public void getRecyclingPoint(String longitude, String latitude, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Coordinates travel as strings and are neither parsed nor range-checked here;
        // getMallPoint sends the same two keys.
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        clientHelper.getRecyclingPoint(map, iResponseCallBack);
    }

    //附近商城点
    public void getMallPoint(String longitude, String latitude, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        clientHelper.getMallPoint(map, iResponseCallBack);
    }

    //回收小知识
    public void getWasteSmallList(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getWasteSmallList(map, iResponseCallBack);
    }

    //回收小知识列表
    public void getKnowLedgeList(IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Both paging values are fixed, so this always asks for page 1 with a page size of 6;
        // callers cannot choose either.
        map.put("page", "1");
        map.put("page_num", "6");
        clientHelper.getKnowLedgeList(map, iResponseCallBack);
    }

    //首页滑动图
    public void getBannerList(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getBannerList(map, iResponseCallBack);
    }

    //活动信息
    public void getActivityInfo(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getActivityInfo(map, iResponseCallBack);
    }

    //上门时段列表
    public void getVisitingPeriodList(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getVisitingPeriodList(map, iResponseCallBack);
    }

    //预约回收
    public void putBulkSubscribe(Map<String, String> map, IResponseCallBack iResponseCallBack) {
        // The caller's map is forwarded as is, with no keys added or checked, so the caller must
        // supply every parameter the request needs.
        clientHelper.putBulkSubscribe(map, iResponseCallBack);
    }

    public void getVillageList(String page, String pageNum, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // As in getWasteList, page is dropped when null or empty, but page_num is put regardless,
        // even when null.
        if (page != null && !TextUtils.equals(page, "")) {
            map.put("page", page);
        }
        map.put("page_num", pageNum);
        clientHelper.getVillageList(map, iResponseCallBack);
    }

    //获取商品左边菜单
    public void getLeftCategoryList(String parentId, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // getLeftCategoryList and getRightCategoryList send the same single key and differ only in
        // which helper method they call.
        map.put("parent_id", parentId);
        clientHelper.getLeftCategoryList(map, iResponseCallBack);
    }

    //获取商品右边菜单
    public void getRightCategoryList(String parentId, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("parent_id", parentId);
        clientHelper.getRightCategoryList(map, iResponseCallBack);
    }

    //大件回收详情
    public void getBulkDetail(String customerId, String serial, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Sends the same two keys as getLargeOrderDetail, but through a different helper method.
        map.put("customer_id", customerId);
        map.put("serial", serial);
        clientHelper.getBulkDetail(map, iResponseCallBack);
    }

    //取消大件回收
    public void cancelBulk(String serial, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Only the serial identifies the order here; no customer id is sent, unlike getBulkDetail.
        map.put("serial", serial);
        clientHelper.cancelBulk(map, iResponseCallBack);
    }

    //自营回收详情
    public void getSelfDetail(String serial, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("serial", serial);
        clientHelper.getSelfDetail(map, iResponseCallBack);
    }

    //取消自营回收预约
    public void cancelSelfRecycling(String serial, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("serial", serial);
        clientHelper.cancelSelfRecycling(map, iResponseCallBack);
    }

    //获取回收师傅地址 大件回收
    public void getBulkPickup(String serial, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("serial", serial);
        clientHelper.getBulkPickup(map, iResponseCallBack);
    }

    //修改上门时间 大件回收
    public void setBulkModifyTime(String visitingDay, String visitingPeriod, String serial, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Day and period strings are sent as given, with no date formatting here.
        map.put("visiting_day", visitingDay);
        map.put("visiting_period", visitingPeriod);
        map.put("serial", serial);
        clientHelper.setBulkModifyTime(map, iResponseCallBack);
    }

    //获取地址
    public void getAdressList(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getAdressList(map, iResponseCallBack);
    }

    //删除地址
    public void deleteAdress(String id, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", id);
        clientHelper.deleteAdress(map, iResponseCallBack);
    }

    //设置默认地址
    public void setDefaultAdress(String id, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", id);
        clientHelper.setDefaultAdress(map, iResponseCallBack);
    }

    //绑定地址
    public void bindBlock(String blockId, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Only the block id is sent; the address fields belong to addBlock and updateBlock.
        map.put("block_id", blockId);
        clientHelper.bindBlock(map, iResponseCallBack);
    }

    //新增地址
    public void addBlock(String blockId, String name, int gender, String phone, String address, String floor, String longitude, String latitude, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // All eight keys are put regardless of their values, and gender is sent as its decimal
        // string, for example 1 becomes "1".
        map.put("block_id", blockId);
        map.put("name", name);
        map.put("gender", gender + "");
        map.put("phone", phone);
        map.put("address", address);
        map.put("floor", floor);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        clientHelper.addBlock(map, iResponseCallBack);
    }

    //修改地址
    public void updateBlock(String id, String blockId, String name, int gender, String phone, String address, String floor, String longitude, String latitude, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Same keys as addBlock plus id; iteration order is address, block_id, floor, gender, id,
        // latitude, longitude, name, phone.
        map.put("id", id);
        map.put("block_id", blockId);
        map.put("name", name);
        map.put("gender", gender + "");
        map.put("phone", phone);
        map.put("address", address);
        map.put("floor", floor);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        clientHelper.updateBlock(map, iResponseCallBack);
    }

    //新增地址页面城市名称
    public void getAllBlock(String name, String pageNum, String page, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // All three keys are put even when null or empty, so an empty name is still sent as
        // name="".
        map.put("name", name);
        map.put("page_num", pageNum);
        map.put("page", page);
        clientHelper.getAllBlock(map, iResponseCallBack);
    }

    //新增地址页面
    public void searchBlock(String block, String province, String city, String district, String pageNum, String page, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Six keys are put regardless, including paging, so a search with only a city still sends
        // block, province and district as given, even when null.
        map.put("block", block);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("page_num", pageNum);
        map.put("page", page);
        clientHelper.searchBlock(map, iResponseCallBack);
    }

    //消息列表
    public void getMessageList(int type, String pageNum, String page, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // A type of 0 leaves the type key out; type 3 adds type=3 next to page_num and page.
        if (type != 0)
            map.put("type", type + "");
        map.put("page_num", pageNum);
        map.put("page", page);
        clientHelper.getMessageList(map, iResponseCallBack);
    }

    //获取绿色兑换比例
    public void getGreenExchange(String date, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The date is passed through unchanged, unlike getAccountRecord, which builds its own year
        // or year-month string.
        map.put("date", date);
        clientHelper.getGreenExchange(map, iResponseCallBack);
    }

    //一键已读
    public void oneClickRead(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.oneClickRead(map, iResponseCallBack);
    }

    //获取推送
    public void getCidPush(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getCidPush(map, iResponseCallBack);
    }

    //设置推送状态
    public void setCidPush(String status, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The status string is forwarded as given; no allowed values are checked here.
        map.put("status", status);
        clientHelper.setCidPush(map, iResponseCallBack);
    }


    //修改性别gender
    public void modifyGender(String gender, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Gender is taken as a String here, while addBlock and updateBlock take an int and convert
        // it.
        map.put("gender", gender);
        clientHelper.modifyGender(map, iResponseCallBack);
    }

    //修改昵称
    public void modifyNickName(String nickname, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("nickname", nickname);
        clientHelper.modifyNickName(map, iResponseCallBack);
    }


    //修改年龄
    public void modifyAge(String age, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("age", age);
        clientHelper.modifyAge(map, iResponseCallBack);
    }

    //图片上传
    public void uploadImage(File file, IResponseCallBack iResponseCallBack) {
        // The File itself is handed to the helper; no parameter map is built for uploads.
        clientHelper.uploadImage(file, iResponseCallBack);
    }


    //修改头像
    public void modifyAvatar(String avatar, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("avatar", avatar);
        clientHelper.modifyAvatar(map, iResponseCallBack);
    }

    //退出登录
    public void exitLogin(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.exitLogin(map, iResponseCallBack);
    }

    //密码修改
    public void modifyPassword(String cellPhone, String oldPassword, String newPassword, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The new password goes under passwd, the key login also uses, and the old one under
        // old_passwd.
        map.put("phone", cellPhone);
        map.put("old_passwd", oldPassword);
        map.put("passwd", newPassword);
        clientHelper.modifyPassword(map, iResponseCallBack);
    }

    //修改手机号
    public void modifyPhone(String phone, String verifyCode, String oldPhone, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("verify_code", verifyCode);
        // The previous number goes under oldphone and the new one under phone, next to the
        // verify_code that accompanies it.
        map.put("oldphone", oldPhone);
        clientHelper.modifyPhone(map, iResponseCallBack);
    }

    //意见反馈
    public void feedBack(String content, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("content", content);
        clientHelper.feedBack(map, iResponseCallBack);
    }

    //用户账户收支账单
    public void getAccountRecord(int year, int month, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // A month of 0 sends only the year. Otherwise year and month are joined with a dash and no
        // zero padding: year 2023 with month 3 gives "2023-3".
        if (month == 0) {
            map.put("year", String.valueOf(year));
        } else {
            // Sent under the key month, while the month-0 branch uses the key year, so each
            // request carries exactly one of the two keys.
            map.put("month", year + "-" + month);
        }
        clientHelper.getAccountRecord(map, iResponseCallBack);
    }

    //获取用户本人银行卡数量
    public void getMyBankCard(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getMyBankCard(map, iResponseCallBack);
    }

    //获取用户支付密码是否存在
    public void getPayPassWord(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getPayPassWord(map, iResponseCallBack);
    }

    //提现申请
    public void withDraw(String platform, String id, String amount, String payPassword, String locateInfo, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", id);
        map.put("amount", amount);
        map.put("pay_password", payPassword);
        map.put("platform", platform);
        // TextUtils.isEmpty is true for both null and "", so locate_info is sent only when it has
        // at least one character; the other four keys are put regardless.
        if (!TextUtils.isEmpty(locateInfo)) {
            map.put("locate_info", locateInfo);
        }
        clientHelper.withDraw(map, iResponseCallBack);
    }

    //获取提现账户列表
    public void withDrawTypeList(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.withDrawTypeList(map, iResponseCallBack);
    }


    //校验登录验证码
    public void checkoutCode(String phone, String verifyCode, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        // This call sends the code under the key veriftcode, while verifyLogin, modifyPhone and
        // setPayPassWord use verify_code.
        map.put("veriftcode", verifyCode);
        clientHelper.checkoutCode(map, iResponseCallBack);
    }

    //设置用户支付密码
    public void setPayPassWord(String payPassword, String verifyCode, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("pay_password", payPassword);
        map.put("verify_code", verifyCode);
        clientHelper.setPayPassWord(map, iResponseCallBack);
    }

    //删除指定银行卡
    public void deleteBankCard(String id, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", id);
        clientHelper.deleteBankCard(map, iResponseCallBack);
    }


    //用户登录获取用户额度版本
    public void creditAutoLogin(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.creditAutoLogin(map, iResponseCallBack);
    }

    public void getLittleKnowLedgeList(int id, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The id argument is sent under the key status, as its decimal string.
        map.put("status", id + "");
        clientHelper.getLittleKnowLedgeList(map, iResponseCallBack);
    }

    public void getCategoryList(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getCategoryList(map, iResponseCallBack);
    }

    public void getCategoryDetail(int id, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The int id becomes the type_id string; netKnowlegeList sends the same key.
        map.put("type_id", id + "");
        clientHelper.getCategoryDetail(map, iResponseCallBack);
    }

    public void getCategoryNewList(int typeId, int parentId, int level, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // All three ints are converted with "" concatenation and put regardless of value, so 0 is
        // sent as "0".
        map.put("type_id", typeId + "");
        map.put("parent_id", parentId + "");
        map.put("level", level + "");
        clientHelper.getCategoryNewList(map, iResponseCallBack);
    }

    public void getCategoryNewList(String keyword, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // This overload sends only sketch, none of the type_id, parent_id or level keys of the int
        // overload, through the same helper method.
        map.put("sketch", keyword);
        clientHelper.getCategoryNewList(map, iResponseCallBack);
    }

    public void getCategoryRecommend(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.getCategoryRecommend(map, iResponseCallBack);
    }

    public void addLargeOrder(Map<String, String> map, IResponseCallBack iResponseCallBack) {
        // Like putBulkSubscribe, the map comes from the caller and is passed on unchanged.
        clientHelper.addLargeOrder(map, iResponseCallBack);
    }

    public void bigGreenPay(String serial, String customerId, String pay_pwd, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("serial", serial);
        map.put("customer_id", customerId);
        // The payment password goes under pay_pwd here, while verifyPassword, setPayPassWord and
        // withDraw use pay_password.
        map.put("pay_pwd", pay_pwd);
        clientHelper.bigGreenPay(map, iResponseCallBack);
    }

    public void bigThirdPay(String serial, String customerId, String payPlatform, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("serial", serial);
        map.put("customer_id", customerId);
        map.put("pay_platform", payPlatform);
        // is_green is fixed to "0" for every call; only serial, customer_id and pay_platform come
        // from the caller.
        map.put("is_green", "0");
        clientHelper.bigThirdPay(map, iResponseCallBack);
    }

    public void netKnowlegeList(int id, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("type_id", id + "");
        clientHelper.netKnowlegeList(map, iResponseCallBack);
    }

    public void netKnowlegeDetail(int id, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", id + "");
        clientHelper.netKnowlegeDetail(map, iResponseCallBack);
    }

    public void netKnowledgeClick(int id, int customerId, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", id + "");
        // Both ints are converted to their decimal strings before being put.
        map.put("customer_id", customerId + "");
        clientHelper.netKnowledgeClick(map, iResponseCallBack);
    }

    public void modifyLargeOrder(String serial, String customerId, String status, String subscribeTime, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("serial", serial);
        map.put("customer_id", customerId);
        // status and subscribe_time are each optional: a null leaves the key out, so a call can
        // send just one of them, but an empty string, unlike the page checks elsewhere, is still
        // sent.
        if (status != null)
            map.put("status", status);
        if (subscribeTime != null)
            map.put("subscribe_time", subscribeTime);
        clientHelper.modifyLargeOrder(map, iResponseCallBack);
    }

    public void getCateGoryLargeList(IResponseCallBack iResponseCallBack) {
        // No parameter map is built; the helper is called with the callback alone.
        clientHelper.getCateGoryLargeList(iResponseCallBack);
    }

    public void getLargeOrderList(String page, String customerId, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("customer_id", customerId);
        // customer_id is put regardless, page only when it is non-null and non-empty.
        if (page != null && !TextUtils.equals(page, ""))
            map.put("page", page);
        clientHelper.getLargeOrderList(map, iResponseCallBack);
    }

    public void getLargeOrderDetail(String customerId, String serial, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("customer_id", customerId);
        map.put("serial", serial);
        clientHelper.getLargeOrderDetail(map, iResponseCallBack);
    }

    public void getLargeOrderTimeList(String blockId, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // Only the block id is sent.
        map.put("block_id", blockId);
        clientHelper.getLargeOrderTimeList(map, iResponseCallBack);
    }


    public void getExchangeRate(String type, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The type string is forwarded as given.
        map.put("type", type);
        clientHelper.getExchangeRate(map, iResponseCallBack);
    }

    //获取token
    public void getToken(String customerId, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("customer_id", customerId);
        // login_source is fixed to the string "2"; only customer_id comes from the caller.
        map.put("login_source", "2");
        clientHelper.getToken(map, iResponseCallBack);
    }

    //添加日志
    public void addLog(String token, String tag, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        // The token comes from the caller in the map rather than from any state held in this
        // class.
        map.put("token", token);
        map.put("tag", tag);
        clientHelper.addLog(map, iResponseCallBack);
    }

    //下载统计
    public void addDownload(IResponseCallBack iResponseCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        clientHelper.addDownload(map, iResponseCallBack);
    }

    //身份证验证
    public void authentication(String name, String idNumber, IResponseCallBack iResponseCallBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("name", name);
        // The id number goes under id_card_number next to name; both are sent as given, with no
        // format check here.
        map.put("id_card_number", idNumber);
        clientHelper.authentication(map, iResponseCallBack);
    }


}
