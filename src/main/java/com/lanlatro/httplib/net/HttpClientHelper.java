/*
 * Builds one OkHttp client and one Retrofit instance per object, and exposes UserApi endpoints as
 * void methods that each take request parameters and an IResponseCallBack. Every network request
 * first passes through the logging and cookie interceptors. It then passes a network interceptor
 * that rebuilds it through EncryptionUtil and adds the stored token and the device language as
 * headers. Each endpoint method takes the same path: it calls the UserApi method to get a cold
 * Observable of the response bean, passes that through the shared MagicBoxObservableCallHelper's
 * map, and hands the result and the callback to RetrofitClient.request, with or without this
 * object's Context. The constructor creates the API proxies that every endpoint method uses.
 */
package com.lanlatro.httplib.net;

import android.content.Context;

import com.lanlatro.httplib.api.GeneralApi;
import com.lanlatro.httplib.api.UserApi;
import com.lanlatro.httplib.model.AddBankCardBean;
import com.lanlatro.httplib.model.AddBigLeftBean;
import com.lanlatro.httplib.model.AddressBean;
import com.lanlatro.httplib.model.AvatarBean;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BankListBean;
import com.lanlatro.httplib.model.BannerBean;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.BigShopBean;
import com.lanlatro.httplib.model.BulkSubscribeBean;
import com.lanlatro.httplib.model.BuryingBean;
import com.lanlatro.httplib.model.CateGoryBean;
import com.lanlatro.httplib.model.CateGoryDetailBean;
import com.lanlatro.httplib.model.CategroyLargeBean;
import com.lanlatro.httplib.model.CidPushBean;
import com.lanlatro.httplib.model.DefaultResponse;
import com.lanlatro.httplib.model.GreenMoneyRecordBean;
import com.lanlatro.httplib.model.KnowledgeBean;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeOrderTimeBean;
import com.lanlatro.httplib.model.LargeWasteOrderListBean;
import com.lanlatro.httplib.model.LittleKnowledgeBean;
import com.lanlatro.httplib.model.MessageListBean;
import com.lanlatro.httplib.model.MyBankCardBean;
import com.lanlatro.httplib.model.MyHousingEstateBean;
import com.lanlatro.httplib.model.MyRecyleAddressBean;
import com.lanlatro.httplib.model.NormalWasteOrderListBean;
import com.lanlatro.httplib.model.PhoneQuickLoginBean;
import com.lanlatro.httplib.model.PickupPinBean;
import com.lanlatro.httplib.model.RecommendBean;
import com.lanlatro.httplib.model.RightBean;
import com.lanlatro.httplib.model.SelfRecyclerBean;
import com.lanlatro.httplib.model.SelfRecyclingDetailBean;
import com.lanlatro.httplib.model.SplashBean;
import com.lanlatro.httplib.model.TokenBean;
import com.lanlatro.httplib.model.UnReadMsgNumberBean;
import com.lanlatro.httplib.model.UserAvatarBean;
import com.lanlatro.httplib.model.VerificationCodeBean;
import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.lanlatro.httplib.model.WasteSmallListBean;
import com.lanlatro.httplib.model.WechatStringBean;
import com.lanlatro.httplib.model.WithDrawInfoResponse;
import com.lanlatro.httplib.model.WithDrawTypeListBean;
import com.lanlatro.httplib.model.address.SearchVillageBean;
import com.lanlatro.httplib.model.company.LargeOrderDetailsBean;
import com.lanlatro.httplib.model.company.MallBean;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.lanlatro.httplib.model.splash.AliBindBean;
import com.lanlatro.httplib.utils.EncryptionUtil;
import com.lanlatro.httplib.utils.SpEditor;

import io.reactivex.Observable;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Not a singleton: each instance owns its own OkHttpClient, and so its own connection pool and
 * dispatcher, plus its own Retrofit proxies. The fields are package-private and are set only in
 * the constructor and field initializer.
 */
public class HttpClientHelper {

    /**
     * Passed to the RetrofitClient.request overload that takes a Context. The interceptors and the
     * token lambda capture the constructor argument directly rather than reading this field.
     */
    Context mContext;
    /**
     * Retrofit proxy through which every endpoint method of this class issues its request.
     */
    UserApi userApi;
    /**
     * Built from the same Retrofit instance as userApi, so its calls share the same client,
     * interceptors, headers and timeouts.
     */
    GeneralApi generalApi;

    /**
     * One helper is shared by all endpoint methods of this instance. Each method passes its raw
     * Observable through helper.map before handing it to RetrofitClient.request.
     */
    MagicBoxObservableCallHelper helper = new MagicBoxObservableCallHelper();

    /**
     * BASE_URL goes to Retrofit.Builder.baseUrl, which throws IllegalArgumentException if the
     * value is not a valid http or https URL or if its path does not end in "/". A bad value
     * therefore fails here, while the object is being built, rather than on the first request.
     */
    public HttpClientHelper(Context context, String BASE_URL) {
        // The same Context object also stays reachable from the cookie interceptors and the header
        // lambda for as long as the client lives.
        mContext = context;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status, duration and size, never
        // headers or bodies. Neither the token header nor any form field is written to the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run once per call in the order added: logging, then
        // AddCookiesInterceptor, then ReceivedCookiesInterceptor. The network interceptor runs
        // after them and again for each network attempt, such as a followed redirect. Write and
        // read timeouts are 30 seconds each; the connect timeout is not set, so OkHttp's default
        // applies.
        OkHttpClient client = new OkHttpClient.Builder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new AddCookiesInterceptor(context))
                .addInterceptor(new ReceivedCookiesInterceptor(context))
                .addNetworkInterceptor(chain -> {
                    // The request is rebuilt from EncryptionUtil's builder rather than from
                    // chain.request().newBuilder(), so anything that builder changes is in place
                    // before the headers below are added. The token is read from SpEditor under
                    // the key "cookie" on every network request. A value saved after login is
                    // therefore sent by the next request without rebuilding the client.
                    Request.Builder builder = EncryptionUtil.newRequestBuilder(chain.request());
                    // addHeader appends rather than replaces. If a request already carries a
                    // "token" header, it will hold two values.
                    builder.addHeader("token",
                            SpEditor.getInstance(context).loadStringInfo("cookie"));
                    // getLanguage yields only the language code with no region, so a zh-CN device
                    // sends "zh" and an en-US device sends "en". The value is read on each
                    // request, so a change of default locale takes effect on the next call.
                    builder.addHeader("Accept-Language", Locale.getDefault().getLanguage());/*用来设置中英文语言*/

                    // Proceeds with the rebuilt request, not the original, so the added headers
                    // reach the server. The response is returned as received.
                    return chain.proceed(builder.build());
                })
                .build();

        // Gson turns each JSON response into the bean type declared by the UserApi method,
        // skipping unknown fields and leaving missing ones at their defaults.
        // RxJava2CallAdapterFactory.create() makes each Observable execute its call synchronously
        // on the subscribing thread, so the thread that does the I/O depends on the scheduler set
        // up downstream.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // create only builds a dynamic proxy. Retrofit checks each UserApi method's annotations
        // lazily, the first time that method is called, so a malformed declaration surfaces then
        // and not here.
        userApi = retrofit.create(UserApi.class);
        generalApi = retrofit.create(GeneralApi.class);
    }



    /**
     * Despite its name, every call builds a new HttpClientHelper with a fresh client, connection
     * pool and Retrofit instance. Reusing one instance is left to the caller.
     */
    public static HttpClientHelper getInstance(Context context, String BASE_URL) {
        return new HttpClientHelper(context, BASE_URL);
    }




    /**
     * 快捷登录
     */
    public void login(Map<String, String> map, IResponseCallBack callBack) {
        // The Observable is cold, so nothing is sent on this line. Retrofit's adapter issues the
        // HTTP call only when the chain handed to RetrofitClient.request is subscribed, and it
        // issues one call per subscription.
        Observable<PhoneQuickLoginBean> observable = userApi.login(map);
        // This uses the RetrofitClient.request overload that takes mContext. Methods such as
        // getUserInformation, getWasteList and getPayPassWord call the overload without it.
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 发送验证码
     */
    public void verifyCode(Map<String, String> map, IResponseCallBack callBack){
        // The map is passed unchanged to UserApi. How its entries are encoded in the request
        // depends on the annotations of that UserApi method.
        Observable<VerificationCodeBean> observable = userApi.verifyCode(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 修改token
     */
    public void modifyToken(Map<String, String> map, IResponseCallBack callBack) {
        // The response is decoded as TokenBean. Nothing in this method writes the returned token
        // to SpEditor, so the interceptor keeps sending whatever is stored under "cookie" until
        // something else updates it.
        Observable<TokenBean> observable = userApi.modifyToken(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 验证码登录
     */
    public void verifyLogin(String equipment, String ipAddress, Map<String, String> map, IResponseCallBack callBack) {
        // The equipment and ip_address headers passed by the caller go into the request in addition
        // to the token the network interceptor adds from storage.
        Observable<PhoneQuickLoginBean> observable = userApi.verifyLogin(equipment, ipAddress, map);
        // Like login and wxLogin, the response is decoded as PhoneQuickLoginBean and goes through
        // the Context overload.
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取用户信息
     */

    public void getUserInformation(Map<String, String> map, IResponseCallBack callBack) {
        // Decoded as PhoneQuickLoginBean, the same bean the login methods use.
        Observable<PhoneQuickLoginBean> observable = userApi.getUserInformation(map);
        // Unlike the login methods, this calls the overload without mContext.
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 微信登录
     */

    public void wxLogin(Map<String, String> map, IResponseCallBack callBack) {
        Observable<PhoneQuickLoginBean> observable = userApi.wxLogin(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     *获取微信支付参数
     */
    public void getWeChatString(Map<String, String> map, IResponseCallBack callBack){
        // Only the WechatStringBean is returned. Nothing in this class starts a payment with it;
        // that is left to the callback.
        Observable<WechatStringBean> observable = userApi.getWeChatString(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }


    /**
     *获取废纸订单列表
     */
    public void getWasteList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<NormalWasteOrderListBean> observable = userApi.getWasteList(map);
        // getWasteList, getBulkList, getSelfRecyclingList, getTabBar, getMyBalance, aliBind,
        // aliAuth, getWithDrawInfo and verifyPassword all use the request overload without
        // mContext.
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 获取大宗回收订单列表
     */
    public void getBulkList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<LargeWasteOrderListBean> observable = userApi.getBulkList(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 获取自行回收订单列表
     */
    public void getSelfRecyclingList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<SelfRecyclerBean> observable = userApi.getSelfRecyclingList(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * TabBar首页未读和购物车商品数量
     */
    public void getTabBar(Map<String, String> map, IResponseCallBack callBack) {
        // A single UnReadMsgNumberBean carries both the unread count and the cart count that the
        // method's doc names.
        Observable<UnReadMsgNumberBean> observable = userApi.getTabBar(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 我的钱包获取我的余额
     */
    public void getMyBalance(Map<String, String> map, IResponseCallBack callBack) {
        Observable<BalanceBean> observable = userApi.getMyBalance(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 提现时支付宝绑定操作
     */
    public void aliBind(Map<String, String> map, IResponseCallBack callBack) {
        // aliBind and aliAuth both decode AliBindBean, so one callback type can handle either
        // response.
        Observable<AliBindBean> observable = userApi.aliBind(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 授权获取aliCode
     */
    public void aliAuth(Map<String, String> map, IResponseCallBack callBack) {
        Observable<AliBindBean> observable = userApi.aliAuth(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 获取提现page
     */
    public void getWithDrawInfo(Map<String, String> map, IResponseCallBack callBack) {
        Observable<WithDrawInfoResponse> observable = userApi.getWithDrawInfo(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }
    /**
     * 验证支付密码
     */
    public void verifyPassword(Map<String, String> map, IResponseCallBack callBack){
        // Decoded as the plain BaseBean, like the other endpoints here that return no payload of
        // their own.
        Observable<BaseBean> observable = userApi.verifyPassword(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 获取所有的银行列表
     */
    public void getBankList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<BankListBean> observable = userApi.getBankList(map);
        // From getBankList onward, most endpoint methods switch to the Context overload of
        // RetrofitClient.request.
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 银行卡添加
     */
    public void addBankCard(Map<String, String> map, IResponseCallBack callBack) {
        Observable<AddBankCardBean> observable = userApi.addBankCard(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 新增提现方式接口
     */
    public void addWithdrawType(Map<String, String> map, IResponseCallBack callBack){
        // addWithdrawType and modifyWithdrawType take the same shape of map and both decode
        // BaseBean. The difference lies only in the UserApi method called.
        Observable<BaseBean> observable = userApi.addWithdrawType(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 修改提现方式接口
     */
    public void modifyWithdrawType(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.modifyWithdrawType(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 绑定微信
     */
    public void bindWx(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.bindWx(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 获取首页回收点
     */
    public void getRecyclingPoint(Map<String, String> map, IResponseCallBack callBack) {
        // getRecyclingPoint and getMallPoint both decode NearbyCollectionPointsBean, so the same
        // list handling serves home-page and mall points.
        Observable<NearbyCollectionPointsBean> observable = userApi.getRecyclingPoint(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 获取商圈回收点
     */

    public void getMallPoint(Map<String, String> map, IResponseCallBack callBack){
        Observable<NearbyCollectionPointsBean> observable = userApi.getMallPoint(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取废品小类
     */
    public void getWasteSmallList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<WasteSmallListBean> observable = userApi.getWasteSmallList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取知识库列表
     */
    public void getKnowLedgeList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<KnowledgeBean> observable = userApi.getKnowLedgeList(map);
        // Decoded as KnowledgeBean, the same bean netKnowlegeList and netKnowlegeDetail use below.
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 查询当前系统banner列表
     */
    public void getBannerList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<BannerBean> observable = userApi.getBannerList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取启动图
     */
    public void getActivityInfo(Map<String, String> map, IResponseCallBack callBack) {
        Observable<SplashBean> observable = userApi.getActivityInfo(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取上门时段列表
     */
    public void getVisitingPeriodList(Map<String, String> map, IResponseCallBack callBack) {
        // The visiting-period list is decoded into BigShopBean. LargeOrderTimeBean belongs to
        // getLargeOrderTimeList, not to this method.
        Observable<BigShopBean> observable = userApi.getVisitingPeriodList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 预约大宗回收
     */
    public void putBulkSubscribe(Map<String, String> map, IResponseCallBack callBack) {
        Observable<BulkSubscribeBean> observable = userApi.putBulkSubscribe(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取当前用户小区列表
     */
    public void getVillageList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<MyHousingEstateBean> observable = userApi.getVillageList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取大宗回收物品列表
     */
    public void getLeftCategoryList(Map<String, String> map, IResponseCallBack callBack) {
        // getLeftCategoryList and getRightCategoryList decode different beans, AddBigLeftBean and
        // RightBean, one for each side of the category view.
        Observable<AddBigLeftBean> observable = userApi.getLeftCategoryList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取大宗回收物品详情
     */
    public void getRightCategoryList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<RightBean> observable = userApi.getRightCategoryList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取大宗回收订单详情
     */
    public void getBulkDetail(Map<String, String> map, IResponseCallBack callBack) {
        // Decoded as LargeOrderDetailsBean from the company package, whereas getLargeOrderDetail
        // below decodes LargeOrderBean.
        Observable<LargeOrderDetailsBean> observable = userApi.getBulkDetail(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 取消大宗回收订单
     */
    public void cancelBulk(Map<String, String> map, IResponseCallBack callBack) {
        // cancelBulk and cancelSelfRecycling both decode BaseBean; which order is cancelled
        // depends only on the map sent.
        Observable<BaseBean> observable = userApi.cancelBulk(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取自行回收订单详情
     */
    public void getSelfDetail(Map<String, String> map, IResponseCallBack callBack) {
        Observable<SelfRecyclingDetailBean> observable = userApi.getSelfDetail(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 取消自行回收订单
     */
    public void cancelSelfRecycling(Map<String, String> map, IResponseCallBack callBack) {
        Observable<BaseBean> observable = userApi.cancelSelfRecycling(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 根据大宗回收订单编号获取自提码
     */
    public void getBulkPickup(Map<String, String> map, IResponseCallBack callBack) {
        // The pickup code is decoded as PickupPinBean; the order number is whatever the caller
        // puts in the map.
        Observable<PickupPinBean> observable = userApi.getBulkPickup(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 大宗回收修改上门时间
     */
    public void setBulkModifyTime(Map<String, String> map, IResponseCallBack callBack) {
        Observable<BaseBean> observable = userApi.setBulkModifyTime(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取回收地址列表
     */
    public void getAdressList(Map<String, String> map, IResponseCallBack callBack) {
        Observable<MyRecyleAddressBean> observable = userApi.getAdressList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 删除回收地址
     */
    public void deleteAdress(Map<String, String> map, IResponseCallBack callBack) {
        // The public name is spelled deleteAdress but calls userApi.deleteAddress; renaming one
        // does not rename the other.
        Observable<BaseBean> observable = userApi.deleteAddress(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAdress(Map<String, String> map, IResponseCallBack callBack) {
        // Same spelling split as deleteAdress: setDefaultAdress here maps to
        // userApi.setDefaultAddress.
        Observable<BaseBean> observable = userApi.setDefaultAddress(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 绑定小区
     */
    public void bindBlock(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.bindBlock(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 添加用户地址
     */
    public void addBlock(Map<String, String> map, IResponseCallBack callBack){
        // addBlock and updateBlock both decode AddressBean, while bindBlock above decodes only
        // BaseBean.
        Observable<AddressBean> observable = userApi.addBlock(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 更新用户地址信息
     */
    public void updateBlock(Map<String, String> map, IResponseCallBack callBack){
        Observable<AddressBean> observable = userApi.updateBlock(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 获取所有小区列表
     */
    public void getAllBlock(Map<String, String> map, IResponseCallBack callBack){
        // getAllBlock and searchBlock share SearchVillageBean; they differ only in the UserApi
        // method and the map contents.
        Observable<SearchVillageBean> observable = userApi.getAllBlock(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 根据小区名获取对应的小区列表
     */
    public void searchBlock(Map<String, String> map, IResponseCallBack callBack){
        Observable<SearchVillageBean> observable = userApi.searchBlock(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }


    /**
     * 获取当前用户的消息
     */
    public void getMessageList(Map<String,String> map, IResponseCallBack callBack){
        Observable<MessageListBean> observable = userApi.getMessageList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * Decoded as MessageListBean, the same bean getMessageList uses, through the Context overload.
     */
    public void getGreenExchange(Map<String,String> map, IResponseCallBack callBack){
        Observable<MessageListBean> observable = userApi.getGreenExchange(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 一键已读
     */

    public void oneClickRead(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.oneClickRead(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 获取推送用的cid
     */

    public void getCidPush(Map<String, String> map, IResponseCallBack callBack) {
        // getCidPush and setCidPush both decode CidPushBean.
        Observable<CidPushBean> observable = userApi.getCidPush(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 绑定推送用的cid
     */
    public void setCidPush(Map<String, String> map, IResponseCallBack callBack){
        Observable<CidPushBean> observable = userApi.setCidPush(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 修改性别
     */
    public void modifyGender(Map<String, String> map, IResponseCallBack callBack) {
        // modifyGender, modifyNickName and modifyAge each send one profile change and decode
        // BaseBean.
        Observable<BaseBean> observable = userApi.modifyGender(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 修改昵称
     */
    public void modifyNickName(Map<String, String> map, IResponseCallBack callBack) {
        Observable<BaseBean> observable = userApi.modifyNickName(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 修改年龄
     */
    public void modifyAge(Map<String, String> map, IResponseCallBack callBack) {
        Observable<BaseBean> observable = userApi.modifyAge(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 上传头像文件
     */

    public void uploadImage(File file, IResponseCallBack callBack) {
        // The part's media type is set to multipart/form-data as written. The file is not read on
        // this line: OkHttp streams it when it writes the request body, so a file that is missing
        // or unreadable at send time makes the call fail then.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field name is "file", and the filename sent is the file's bare name without its
        // directory.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

       // Uploading returns a UserAvatarBean. modifyAvatar is the separate call that writes an
       // avatar link.
       Observable<UserAvatarBean> observable = userApi.uploadImage(body);
       RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 写入用户头像链接地址
     */
    public void modifyAvatar(Map<String, String> map, IResponseCallBack callBack){
        Observable<AvatarBean> observable = userApi.modifyAvatar(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 退出登录
     */
    public void exitLogin(Map<String,String> map, IResponseCallBack callBack) {
        // Nothing in this method clears the token stored under "cookie", so the network
        // interceptor keeps attaching it until something else changes it.
        Observable<BaseBean> observable = userApi.exitLogin(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 设置登录密码
     */

    public void modifyPassword(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.modifyPassword(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 修改手机号
     */

    public void modifyPhone(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.modifyPhone(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 意见反馈
     */

    public void feedBack(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.feedBack(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }


    /**
     * Decoded as GreenMoneyRecordBean through the Context overload.
     */
    public void getAccountRecord(Map<String, String> map, IResponseCallBack callBack){
        Observable<GreenMoneyRecordBean> observable = userApi.getAccountRecord(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }


    /**
     * Decoded as MyBankCardBean through the Context overload.
     */
    public void getMyBankCard(Map<String, String> map, IResponseCallBack callBack){
        Observable<MyBankCardBean> observable = userApi.getMyBankCard(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * The only endpoint here decoded as DefaultResponse. It also uses the overload without
     * mContext.
     */
    public void getPayPassWord(Map<String, String> map, IResponseCallBack callBack){
        Observable<DefaultResponse> observable = userApi.getPayPassWord(map) ;
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * Decoded as BaseBean; any amount and target come only from the caller's map.
     */
    public void withDraw(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.withDraw(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * Decoded as WithDrawTypeListBean through the Context overload.
     */
    public void withDrawTypeList(Map<String, String> map, IResponseCallBack callBack){
        Observable<WithDrawTypeListBean> observable = userApi.withDrawTypeList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * Decoded as BaseBean; the code to check is whatever the map carries.
     */
    public void checkoutCode(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.checkoutCode(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * Decoded as BaseBean through the Context overload, like getPayPassWord's counterpart calls.
     */
    public void setPayPassWord(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.setPayPassWord(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * Decoded as BaseBean through the Context overload.
     */
    public void deleteBankCard(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.deleteBankCard(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * Decoded as MallBean from the company package.
     */
    public void creditAutoLogin(Map<String, String> map, IResponseCallBack callBack){
        Observable<MallBean> observable = userApi.creditAutoLogin(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }


    /**
     * Decoded as LittleKnowledgeBean, unlike the other knowledge endpoints, which use
     * KnowledgeBean.
     */
    public void getLittleKnowLedgeList(Map<String, String> map, IResponseCallBack callBack){
        Observable<LittleKnowledgeBean> observable = userApi.getLittleKnowLedgeList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 废品分类列表新
     */

    public void getCategoryList(Map<String, String> map, IResponseCallBack callBack){
        // getCategoryList, getCategoryDetail, getCategoryNewList and getCategoryRecommend each
        // decode a different bean: CateGoryBean, CateGoryDetailBean, WasteCateGoryBean and
        // RecommendBean.
        Observable<CateGoryBean> observable = userApi.getCategoryList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 废品分类详情
     */

    public void getCategoryDetail(Map<String, String> map, IResponseCallBack callBack){
        Observable<CateGoryDetailBean> observable = userApi.getCategoryDetail(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取废品列表新
     */

    public void getCategoryNewList(Map<String, String> map, IResponseCallBack callBack){
        Observable<WasteCateGoryBean> observable = userApi.getCategoryNewList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取废品分类排行
     */

    public void getCategoryRecommend(Map<String, String> map, IResponseCallBack callBack){
        Observable<RecommendBean> observable = userApi.getCategoryRecommend(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 新增大宗回收订单
     */
    public void addLargeOrder(Map<String, String> map, IResponseCallBack callBack) {
        // addLargeOrder, bigGreenPay, bigThirdPay, modifyLargeOrder, getLargeOrderList and
        // getLargeOrderDetail all decode LargeOrderBean. Gson fills only the fields present in
        // each response and leaves the rest at their defaults.
        Observable<LargeOrderBean> observable = userApi.addLargeOrder(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 支付大宗回收订单
     */
    public void bigGreenPay(Map<String, String> map, IResponseCallBack callBack) {
        Observable<LargeOrderBean> observable = userApi.bigGreenPay(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取第三方支付参数
     */
    public void bigThirdPay(Map<String, String> map, IResponseCallBack callBack) {
        // Only the third-party payment parameters are fetched; nothing in this class hands them to
        // a payment SDK.
        Observable<LargeOrderBean> observable = userApi.bigThirdPay(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取移动端系统网课列表
     */
    public void netKnowlegeList(Map<String, String> map, IResponseCallBack callBack) {
        // netKnowlegeList and netKnowlegeDetail share KnowledgeBean with getKnowLedgeList.
        Observable<KnowledgeBean> observable = userApi.netKnowlegeList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 查询网课知识详情
     */
    public void netKnowlegeDetail(Map<String, String> map, IResponseCallBack callBack){
        Observable<KnowledgeBean> observable = userApi.netKnowlegeDetail(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * 网课点击
     */
    public void netKnowledgeClick(Map<String, String> map, IResponseCallBack callBack){
        // Records a click and decodes only BaseBean.
        Observable<BaseBean> observable = userApi.netKnowledgeClick(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }


    /**
     * 修改订单信息
     */

    public void modifyLargeOrder(Map<String, String> map, IResponseCallBack callBack) {
        Observable<LargeOrderBean> observable = userApi.modifyLargeOrder(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 加载物品信息列表
     */
    public void getCateGoryLargeList(IResponseCallBack callBack) {
        // The only endpoint here that takes no map, so the request carries only what UserApi's
        // declaration and the interceptors add.
        Observable<CategroyLargeBean> observable = userApi.getCateGoryLargeList();
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取当前用户的大宗回收订单列表
     */
    public void getLargeOrderList(Map<String, String> map, IResponseCallBack callBack) {
        // Unlike the other LargeOrderBean endpoints, this uses the overload without mContext.
        Observable<LargeOrderBean> observable = userApi.getLargeOrderList(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }

    /**
     * 获取大宗回收订单详情
     */
    public void getLargeOrderDetail(Map<String, String> map, IResponseCallBack callBack) {
        Observable<LargeOrderBean> observable = userApi.getLargeOrderDetail(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }

    /**
     * 获取上门时间列表
     */
    public void getLargeOrderTimeList(Map<String, String> map, IResponseCallBack callBack) {
        // Decoded as LargeOrderTimeBean through the Context overload.
        Observable<LargeOrderTimeBean> observable = userApi.getLargeOrderTimeList(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }




    /**
     * getExchangeRate, getToken and addLog all decode BuryingBean and use the overload without
     * mContext.
     */
    public void getExchangeRate(Map<String, String> map, IResponseCallBack callBack){
        Observable<BuryingBean> observable = userApi.getExchangeRate(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }
    /**
     * Decoded as BuryingBean, not modifyToken's TokenBean, and it stores nothing in SpEditor
     * itself.
     */
    public void getToken(Map<String, String> map, IResponseCallBack callBack){
        Observable<BuryingBean> observable = userApi.getToken(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }
    public void addLog(Map<String, String> map, IResponseCallBack callBack){
        Observable<BuryingBean> observable = userApi.addLog(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }
    /**
     * Decoded as BaseBean; unlike the BuryingBean calls around it, it goes through the Context
     * overload.
     */
    public void addDownload(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.addDownload(map);
        RetrofitClient.request(mContext, helper.map(observable), callBack);
    }
    /**
     * Decoded as BaseBean through the overload without mContext.
     */
    public void authentication(Map<String, String> map, IResponseCallBack callBack){
        Observable<BaseBean> observable = userApi.authentication(map);
        RetrofitClient.request(helper.map(observable), callBack);
    }
}
