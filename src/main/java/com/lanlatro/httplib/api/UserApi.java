/*
 * Declares the HTTP endpoints the client calls for accounts, login, addresses, withdrawals,
 * recycling orders, messages and home-page content, as a Retrofit service interface. Retrofit
 * builds the implementation at runtime. Each call returns an RxJava Observable that emits the
 * parsed response body. Most methods send a form-encoded POST whose fields come from the caller's
 * map, and a few use GET with a query map, PUT, or DELETE with a body. The methods share no state
 * and need no call order, so each request is independent and carries only what its caller puts in
 * the map.
 */
package com.lanlatro.httplib.api;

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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface UserApi {
    /**
     * 验证码获取
     */
    @FormUrlEncoded
    @POST("/common/message/verify-code")
    Observable<VerificationCodeBean> verifyCode(@FieldMap Map<String, String> map);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/customer/user/login")
    Observable<PhoneQuickLoginBean> login(@FieldMap Map<String, String> map);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/customer/user/wx-login")
    Observable<PhoneQuickLoginBean> wxLogin(@FieldMap Map<String, String> map);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("/customer/user/verify-login")
    Observable<PhoneQuickLoginBean>
    verifyLogin(@Header("equipment") String equipment,
                @Header("ip_address") String ip, @FieldMap Map<String, String> map);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/customer/user/information")
    Observable<PhoneQuickLoginBean>
    getUserInformation(@FieldMap Map<String, String> map);

    /**
     * 实名认证提交
     */
    @FormUrlEncoded
    @POST("/customer/user/real-name-authentication")
    Observable<BaseBean>
    authentication(@FieldMap Map<String, String> map);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/common/upload/image")
    Observable<UserAvatarBean>
    uploadImage(@Part MultipartBody.Part part);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/common/opinion/customer-add")
    Observable<BaseBean>
    feedBack(@FieldMap Map<String, String> map);

    /**
     * 换手机号
     */
    @FormUrlEncoded
    @POST("/customer/user/modify-token")
    Observable<TokenBean>
    modifyToken(@FieldMap Map<String, String> map);

    /**
     * 更换新手机号
     */
    @FormUrlEncoded
    @POST("/customer/user/modify-phone")
    Observable<BaseBean>
    modifyPhone(@FieldMap Map<String, String> map);


    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST("/customer/profile/modify-gender")
    Observable<BaseBean>
    modifyGender(@FieldMap Map<String, String> map);

    /**
     * 修改年龄段
     */
    @FormUrlEncoded
    @POST("/customer/profile/modify-age")
    Observable<BaseBean>
    modifyAge(@FieldMap Map<String, String> map);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("/customer/user/modify-avatar")
    Observable<AvatarBean>
    modifyAvatar(@FieldMap Map<String, String> map);


    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("/common/message/checkout-code")
    Observable<BaseBean>
    checkoutCode(@FieldMap Map<String, String> map);


    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("/customer/user/modify-password")
    Observable<BaseBean>
    modifyPassword(@FieldMap Map<String, String> map);

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @POST("/customer/account/set-pay-password")
    Observable<BaseBean>
    setPayPassWord(@FieldMap Map<String, String> map);

    /**
     * 校验支付密码
     */
    @FormUrlEncoded
    @POST("/customer/account/verify-psw")
    Observable<BaseBean>
    verifyPassword(@FieldMap Map<String, String> map);

    /**
     * 注册支付密码标识
     */
    @FormUrlEncoded
    @POST("/customer/account/get-pay-password")
    Observable<DefaultResponse>
    getPayPassWord(@FieldMap Map<String, String> map);

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("/customer/account/add-bankcard")
    Observable<AddBankCardBean>
    addBankCard(@FieldMap Map<String, String> map);

    /**
     * 我的银行卡
     */
    @FormUrlEncoded
    @POST("/customer/account/my-bankcard")
    Observable<MyBankCardBean>
    getMyBankCard(@FieldMap Map<String, String> map);

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("/customer/account/delete-bankcard")
    Observable<BaseBean>
    deleteBankCard(@FieldMap Map<String, String> map);


    /**
     * 我的余额
     */
    @FormUrlEncoded
    @POST("/customer/account/my-balance")
    Observable<BalanceBean>
    getMyBalance(@FieldMap Map<String, String> map);

    /**
     * 绿色账户记录
     */
    @FormUrlEncoded
    @POST("/customer/account/record")
    Observable<GreenMoneyRecordBean>
    getAccountRecord(@FieldMap Map<String, String> map);

    /**
     * 折子兑换记录
     */
    @FormUrlEncoded
    @POST("/customer/nearby/green-exchange-log")
    Observable<MessageListBean>
    getGreenExchange(@FieldMap Map<String, String> map);

    /**
     * 小区情况
     */
    @FormUrlEncoded
    @POST("/customer/address/list")
    Observable<MyHousingEstateBean>
    getVillageList(@FieldMap Map<String, String> map);

    /**
     * 搜索小区
     */
    @FormUrlEncoded
    @POST("/common/address/search-block")
    Observable<SearchVillageBean>
    searchBlock(@FieldMap Map<String, String> map);


    /**
     * 绑定小区
     */
    @FormUrlEncoded
    @POST("/customer/address/bund-block")
    Observable<BaseBean>
    bindBlock(@FieldMap Map<String, String> map);

    /**
     * 提交地址信息
     */
    @FormUrlEncoded
    @POST("/customer/order/subscribe-add")
    Observable<AddressBean>
    addBlock(@FieldMap Map<String, String> map);

    /**
     * 回显地址信息
     */
    @FormUrlEncoded
    @POST("/customer/order/address-list")
    Observable<MyRecyleAddressBean>
    getAdressList(@FieldMap Map<String, String> map);


    /**
     * 提交修改地址信息
     */
    @FormUrlEncoded
    @POST("/customer/order/address-modify")
    Observable<AddressBean>
    updateBlock(@FieldMap Map<String, String> map);


    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("/customer/user/bind-wx")
    Observable<BaseBean>
    bindWx(@FieldMap Map<String, String> map);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("/customer/address/delete")
    Observable<BaseBean>
    deleteAddress(@FieldMap Map<String, String> map);

    /**
     * 设置默认地址
     */
    @FormUrlEncoded
    @POST("/customer/address/block-default")
    Observable<BaseBean>
    setDefaultAddress(@FieldMap Map<String, String> map);

    /**
     * 用户自己解绑阿里授权
     */
    @FormUrlEncoded
    @POST("/common/notify/ali-grant-auth")
    Observable<AliBindBean>
    aliBind(@FieldMap Map<String, String> map);

    /**
     * 用户需要绑定阿里授权
     */
    @FormUrlEncoded
    @POST("/common/notify/ali-grant-bind")
    Observable<AliBindBean>
    aliAuth(@FieldMap Map<String, String> map);

    /**
     * 资讯列表
     */
    @FormUrlEncoded
    @POST("/customer/homepage/knowledge-list")
    Observable<KnowledgeBean>
    getKnowLedgeList(@FieldMap Map<String, String> map);

    /**
     * 获取充值比率
     */
    @FormUrlEncoded
    @POST("/common/common-data/proportion")
    Observable<BuryingBean>
    getExchangeRate(@FieldMap Map<String, String> map);

    /**
     * 大件销账
     */
    @FormUrlEncoded
    @POST("/v2/order/customer/pay/third-pay")
    Observable<LargeOrderBean>
    bigThirdPay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v2/order/customer/pay/green")
    Observable<LargeOrderBean>
    bigGreenPay(@FieldMap Map<String, String> map);

    /**
     * 滚动banner
     */
    @FormUrlEncoded
    @POST("/customer/homepage/banner-list")
    Observable<BannerBean>
    getBannerList(@FieldMap Map<String, String> map);

    /**
     * 小百科
     */
    @FormUrlEncoded
    @POST("/common/knowledge-base/list")
    Observable<LittleKnowledgeBean>
    getLittleKnowLedgeList(@FieldMap Map<String, String> map);

    /**
     * 评论埋点  下载地址
     */
    @FormUrlEncoded
    @POST("/dataCount/download")
    Observable<BaseBean>
    addDownload(@FieldMap Map<String, String> map);


    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/customer/weimob/logout")
    Observable<BaseBean>
    exitLogin(@FieldMap Map<String, String> map);

    /**
     * 清空消息列表
     */
    @FormUrlEncoded
    @POST("/customer/message/one-click-read")
    Observable<BaseBean>
    oneClickRead(@FieldMap Map<String, String> map);

    /**
     * 阿里获取token
     */
    @FormUrlEncoded
    @POST("/dataCount/token")
    Observable<BuryingBean>
    getToken(@FieldMap Map<String, String> map);

    /**
     * 埋点
     */
    @FormUrlEncoded
    @POST("/dataCount/add-log")
    Observable<BuryingBean>
    addLog(@FieldMap Map<String, String> map);

    /**
     * Returns the same NearbyCollectionPointsBean type as getRecyclingPoint, so one model class
     * and one display path can handle both lookups; only the endpoint path differs. Like the other
     * form methods, it needs a non-null map with no null keys or values, or Retrofit throws before
     * sending anything.
     */
    @FormUrlEncoded
    @POST("/customer/nearby/mall-point")
    Observable<NearbyCollectionPointsBean>
    getMallPoint(@FieldMap Map<String, String> map);

    /**
     * Posts the caller's form fields and parses the reply into MallBean, a model in the company
     * package. Nothing here adds headers or tokens, so any credentials the server expects must go
     * in the map or come from client-wide interceptors.
     */
    @FormUrlEncoded
    @POST("/customer/dui/credit-auto-login")
    Observable<MallBean>
    creditAutoLogin(@FieldMap Map<String, String> map);

    /**
     * Shares its result type with getMallPoint above, so both replies are read into
     * NearbyCollectionPointsBean; a change to that bean's fields affects both calls. The request
     * is a form POST, and which points are returned depends only on the entries the caller
     * supplies in the map.
     */
    @FormUrlEncoded
    @POST("/customer/nearby/new-recycling-point")
    Observable<NearbyCollectionPointsBean>
    getRecyclingPoint(@FieldMap Map<String, String> map);

    //获取收盘时间
    @FormUrlEncoded
    @POST("/recycling/station/visiting-period-list")
    Observable<BigShopBean> getVisitingPeriodList(@FieldMap Map<String, String> map);

    //获取大件列表主页
    @FormUrlEncoded
    @POST("/common/category/bulk-list")
    Observable<AddBigLeftBean> getLeftCategoryList(@FieldMap Map<String, String> map);

    /**
     * Posts to the same path as getLeftCategoryList, so the request is the same apart from the map
     * the caller sends. The converter reads the reply into RightBean instead of AddBigLeftBean, so
     * the same kind of JSON can fill two model shapes, each taking only the fields it declares.
     * Changing the path on one of the two methods alone would split them onto different endpoints.
     */
    @FormUrlEncoded
    @POST("/common/category/bulk-list")
    Observable<RightBean> getRightCategoryList(@FieldMap Map<String, String> map);


    /**
     * 提现获取支行信息
     */
    @FormUrlEncoded
    @POST("/common/category/bank-list")
    Observable<BankListBean> getBankList(@FieldMap Map<String, String> map);

    /**
     * 设置预约上门时间
     */
    @FormUrlEncoded
    @POST("/customer/order/bulk-modify-time")
    Observable<BaseBean> setBulkModifyTime(@FieldMap Map<String, String> map);

    /**
     * 风险用户提交
     */
    @FormUrlEncoded
    @POST("/customer/account/risk-withdraw")
    Observable<BaseBean> withDraw(@FieldMap Map<String, String> map);

    /**
     * 所有小区
     */
    @FormUrlEncoded
    @POST("/common/address/all-block")
    Observable<SearchVillageBean> getAllBlock(@FieldMap Map<String, String> map);


    /**
     * 增加提现方式
     */
    @FormUrlEncoded
    @POST("/customer/account/withdraw-type-add")
    Observable<BaseBean> addWithdrawType(@FieldMap Map<String, String> map);

    /**
     * 选择提现方式列表
     */
    @FormUrlEncoded
    @POST("/customer/account/withdraw-type-list")
    Observable<WithDrawTypeListBean> withDrawTypeList(@FieldMap Map<String, String> map);

    /**
     * 提现配置信息
     */
    @FormUrlEncoded
    @POST("/customer/account/withdraw-config-info")
    Observable<WithDrawInfoResponse> getWithDrawInfo(@FieldMap Map<String, String> map);

    //获取二级分类
    @FormUrlEncoded
    @POST("/common/category/new-list")
    Observable<WasteCateGoryBean> getCategoryNewList(@FieldMap Map<String, String> map);


    //修改提现方式
    @FormUrlEncoded
    @POST("/customer/account/withdraw-type-modify")
    Observable<BaseBean> modifyWithdrawType(@FieldMap Map<String, String> map);

    //大件预约提交
    @FormUrlEncoded
    @POST("/v2/order/customer/subscribe/make")
    Observable<BulkSubscribeBean> putBulkSubscribe(@FieldMap Map<String, String> map);

    //大件列表
    @GET("/v2/order/customer/subscribe/order-list")
    Observable<LargeWasteOrderListBean> getBulkList(@QueryMap Map<String, String> map);

    //大件详情
    @GET("/v2/order/customer/subscribe/order-detail")
    Observable<LargeOrderDetailsBean> getBulkDetail(@QueryMap Map<String, String> map);

    //获取大件时间
    @GET("/v2/order/customer/large-order/region-time-list-android")
    Observable<LargeOrderTimeBean> getLargeOrderTimeList(@QueryMap Map<String, String> map);

    //获取大件单列表
    @GET("/v2/order/customer/large-order/list")
    Observable<LargeOrderBean> getLargeOrderList(@QueryMap Map<String, String> map);

    //获取大件单详情
    @GET("/v2/order/customer/large-order/detail")
    Observable<LargeOrderBean> getLargeOrderDetail(@QueryMap Map<String, String> map);

    //编辑铺贴预约大件订单
    @FormUrlEncoded
    @PUT("/v2/order/customer/large-order/modify")
    Observable<LargeOrderBean> modifyLargeOrder(@FieldMap Map<String, String> map);
    //新增铺贴预约大件订单
@FormUrlEncoded
    @POST("/v2/order/customer/large-order/add")
    Observable<LargeOrderBean> addLargeOrder(@FieldMap Map<String, String> map);
    //编辑里面的大件品类
    @GET("/v2/order/category/large/list")
    Observable<CategroyLargeBean> getCateGoryLargeList();

    //修改昵称
    @FormUrlEncoded
    @POST("/customer/user/modify-nickname")

    Observable<BaseBean> modifyNickName(@FieldMap Map<String, String> map);

    //获取绿色回收的大类
    @FormUrlEncoded
    @POST("/common/category/type-list")
    Observable<CateGoryBean> getCategoryList(@FieldMap Map<String, String> map);

    //获取在线回收二级类目
    @FormUrlEncoded
    @POST("/common/category/waste-small-list")
    Observable<WasteSmallListBean> getWasteSmallList(@FieldMap Map<String, String> map);

    //在线回收列表
    @FormUrlEncoded
    @POST("/customer/order/waste-list")
    Observable<NormalWasteOrderListBean> getWasteList(@FieldMap Map<String, String> map);

    //在线回收详情
    @FormUrlEncoded()
    @POST("/common/category/type-detail")
    Observable<CateGoryDetailBean> getCategoryDetail(@FieldMap Map<String, String> map);
    //在线回收推荐商品
    @FormUrlEncoded()
    @POST("/common/category/recommend")
    Observable<RecommendBean> getCategoryRecommend(@FieldMap Map<String, String> map);


    //获取微信相关字符串
    @FormUrlEncoded
    @POST("/common/wechat/one-string")
    Observable<WechatStringBean> getWeChatString(@FieldMap Map<String, String> map);

    //我的自助回收
    @GET("/v2/order/recycling/warehouse/assistant-list")
    Observable<SelfRecyclerBean> getSelfRecyclingList(@QueryMap Map<String,String> map);
  //我的自助回收详情
    @GET("/v2/order/recycling/warehouse/assistant-detail")
    Observable<SelfRecyclingDetailBean> getSelfDetail(@QueryMap Map<String,String> map);
    //我的自助回收取消（带请求体的 DELETE）
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "/v2/order/recycling/warehouse/assistant-cancel")
    Observable<BaseBean> cancelSelfRecycling(@FieldMap Map<String,String>map);
    //快递小驿站的地址
    @FormUrlEncoded
    @POST("/customer/order/bulk-pickup")
    Observable<PickupPinBean>getBulkPickup(@FieldMap Map<String,String>map);

    //取消大件预约
    @FormUrlEncoded
    @POST("/v2/order/customer/subscribe/cancel-order")
    Observable<BaseBean> cancelBulk(@FieldMap Map<String,String> map);

    //设置和获取个推的cid
    @FormUrlEncoded
    @POST("/customer/account/set-cid-push")
    Observable<CidPushBean> setCidPush(@FieldMap Map<String,String>map);

    /**
     * Pairs with setCidPush above: both post a form map and parse the reply into CidPushBean, so
     * set and get share one response model. This method only reads, and the two calls have no
     * ordering between them here; each is a separate request whose result depends on the server
     * and the map contents.
     */
    @FormUrlEncoded
    @POST("/customer/account/get-cid-push")
    Observable<CidPushBean> getCidPush(@FieldMap Map<String,String>map);

    //获取未读消息个数
    @FormUrlEncoded
    @POST("/customer/message/tab-bar")
    Observable<UnReadMsgNumberBean> getTabBar(@FieldMap Map<String,String> map);

    //获取启动图
    @FormUrlEncoded
    @POST("/customer/homepage/popup-list")
    Observable<SplashBean> getActivityInfo(@FieldMap Map<String,String> map);

    //获取新的消息列表
    @FormUrlEncoded
    @POST("/customer/message/new-list")
    Observable<MessageListBean> getMessageList(@FieldMap Map<String,String>map);

    //新的资讯列表
    @FormUrlEncoded
    @POST("/customer/homepage/new-knowledge-list")
    Observable<KnowledgeBean> netKnowlegeList(@FieldMap Map<String,String>map);
    //资讯详情的增加访问量的
    @FormUrlEncoded
    @POST("/customer/homepage/new-knowledge-click")
    Observable<BaseBean> netKnowledgeClick(@FieldMap Map<String,String>map);

    //资讯详情内部的字段。
    @FormUrlEncoded
    @POST("/customer/homepage/new-knowledge-detail")
    Observable<KnowledgeBean>netKnowlegeDetail(@FieldMap Map<String,String>map);


}
