/*
 * Declares the app's HTTP endpoints for Retrofit, which generates an implementation that turns
 * each call into a request and decodes the reply into a BaseResponse wrapper around that
 * endpoint's model. Almost every call is a POST whose map argument is written out as form fields,
 * so the caller supplies every parameter the server reads through that one map. The suspend
 * methods must be called from a coroutine. A few calls instead use a query string, a DELETE with a
 * form body or a multipart body, and some target absolute URLs on other hosts rather than the
 * shared base URL. One advertising endpoint also has an RxJava form for callers outside
 * coroutines.
 */
package com.lanlatro.httplib.api

import com.lanlatro.httplib.model.AppealDetailResponse
import com.lanlatro.httplib.model.AppointCategoryResponse
import com.lanlatro.httplib.model.AreaResponse
import com.lanlatro.httplib.model.BaseResponse
import com.lanlatro.httplib.model.BindCardResponse
import com.lanlatro.httplib.model.CameraResponse
import com.lanlatro.httplib.model.CardResponse
import com.lanlatro.httplib.model.CouponHistoryResponse
import com.lanlatro.httplib.model.ExchangeRecordResponse
import com.lanlatro.httplib.model.GetCityResponse
import com.lanlatro.httplib.model.GoodsBannerResponse
import com.lanlatro.httplib.model.GoodsUrlResponse
import com.lanlatro.httplib.model.GrowUpResponse
import com.lanlatro.httplib.model.HeaderBanner
import com.lanlatro.httplib.model.HomeGoodsResponse
import com.lanlatro.httplib.model.HomeResponse
import com.lanlatro.httplib.model.IdleDetailResponse
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lanlatro.httplib.model.LargeResultResponse
import com.lanlatro.httplib.model.MIdleResponse
import com.lanlatro.httplib.model.MessageNumResponse
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.PayResponse
import com.lanlatro.httplib.model.QueryBlockResponse
import com.lanlatro.httplib.model.ReasonItemResponse
import com.lanlatro.httplib.model.SelfGoodsResponse
import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lanlatro.httplib.model.SignInResponse
import com.lanlatro.httplib.model.SiteListResponse
import com.lanlatro.httplib.model.TagMessageResponse
import com.lanlatro.httplib.model.TokenResponse
import com.lanlatro.httplib.model.UpdateData
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.model.VipUserInfoResponse
import com.lanlatro.httplib.model.WasteTypeAndPriceResponse
import com.lanlatro.httplib.model.WeatherResponse
import com.lanlatro.httplib.model.WithDrawalReviewResponse
import com.lanlatro.httplib.model.address.AddressResponse
import com.lanlatro.httplib.model.address.SearchAreaResponse
import com.lanlatro.httplib.model.aside.AsideCategoryResponse
import com.lanlatro.httplib.model.aside.AsideDetailResponse
import com.lanlatro.httplib.model.aside.AsideListResponse
import com.lanlatro.httplib.model.aside.AsideSellerResponse
import com.lanlatro.httplib.model.login.LoginResponse
import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.model.login.WeLoginResponse
import com.lanlatro.httplib.model.order.AppointDetailResponse
import com.lanlatro.httplib.model.order.AppointOrderResponse
import com.lanlatro.httplib.model.order.LargeDetailResponse
import com.lanlatro.httplib.model.order.LargeOrderResponse
import com.lanlatro.httplib.model.order.RecycleResponse
import com.lanlatro.httplib.model.order.SelfDetailResponse
import com.lanlatro.httplib.model.order.SelfOrderResponse
import com.lanlatro.httplib.model.splash.GoodIdResponse
import com.lanlatro.httplib.model.splash.SplashResponse

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * Retrofit resolves slash-led paths against the host of the base URL and drops any path the base
 * URL has, while paths without a leading slash are appended to the base URL's path, so both styles
 * below reach the same server root only when the base URL has no path of its own. A suspend method
 * returns the decoded body on a 2xx status and throws HttpException otherwise. Transport failures
 * surface as IOException.
 */
interface ApiService {
    /**
     * Besides the form fields, every call sends two headers, equipment and ip_address, taken from
     * the arguments as given.
     */
    @FormUrlEncoded
    @POST("/customer/user/verify-login")
    suspend fun smsLogin(@Header("equipment") equipment: String, @Header("ip_address") ipAddress: String, @FieldMap map: Map<String, String>): BaseResponse<LoginResponse>//登录

    /**
     * Retrofit only reads the entries of this map to build the form body, so every pair present at
     * call time is sent as one field.
     */
    @FormUrlEncoded
    @POST("/common/wechat/one-string")
    suspend fun getWeChatString(@FieldMap map: MutableMap<String, String>): BaseResponse<WeLoginResponse>//微信一键登录

    /**
     * The path has no leading slash, so it is appended to the base URL's own path rather than
     * replacing it.
     */
    @FormUrlEncoded
    @POST("customer/user/information")
    suspend fun getVipInfo(@FieldMap postRequest: Map<String, String>): BaseResponse<VipUserInfoResponse>

    /**
     * The suspend form of the advertising call. The Observable variant below posts the same path
     * and fields, but sends nothing until subscribed, then emits one wrapper and completes or
     * signals onError. It needs an RxJava call adapter registered on the Retrofit instance.
     */
    @FormUrlEncoded
    @POST("/customer/homepage/advertising-list")
    suspend fun advertInfo(@FieldMap map: Map<String, String>): BaseResponse<SplashResponse>

    //广告
    @FormUrlEncoded
    @POST("/customer/homepage/advertising-list")
    fun advertInfoObservable(@FieldMap map: Map<String, String>): Observable<BaseResponse<SplashResponse>>

    /**
     * The home data is posted to a path under the same big-order prefix as the large-item order
     * calls further down, but it decodes into its own HomeResponse model.
     */
    @FormUrlEncoded
    @POST("/customer/big-order/index")
    suspend fun getHome(@FieldMap map: Map<String, String>): BaseResponse<HomeResponse>

    /**
     * This call and getGoodsDetail both decode into GoodsUrlResponse, so the mall entry and a
     * single goods page share one model, and only the path and fields tell them apart.
     */
    @FormUrlEncoded
    @POST("/customer/weimob/index")
    suspend fun getMallURL(@FieldMap map: Map<String, String>): BaseResponse<GoodsUrlResponse>//商城地址

    @FormUrlEncoded
    @POST("/customer/weimob/goods-detail")
    suspend fun getGoodsDetail(@FieldMap map: Map<String, String>): BaseResponse<GoodsUrlResponse>//商品地址

    @FormUrlEncoded
    @POST("/customer/weimob/exchange-log")
    suspend fun onLineList(@FieldMap postRequest: Map<String, String>): BaseResponse<ExchangeRecordResponse>//线上订单列表

    /**
     * The absolute URL bypasses the base URL entirely, so this request goes to another host, while
     * its reply still passes through the same converter into BaseResponse.
     */
    @FormUrlEncoded
    @POST("https://wis.qq.com/weather/common")
    suspend fun getWeather(@FieldMap map: Map<String, String>): BaseResponse<WeatherResponse>//天气

    @FormUrlEncoded
    @POST("/customer/order/address-list")
    suspend fun addressList(@FieldMap postRequest: Map<String, String>): BaseResponse<AddressResponse>//地址列表

    /**
     * Typed BaseResponse<Any>, so the payload is not mapped to any model and callers can act only
     * on the wrapper. The same holds for every other call returning Any below.
     */
    @FormUrlEncoded
    @POST("/customer/address/delete")
    suspend fun deleteAddress(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//删除地址

    /**
     * One path serves both adding and editing, so the request has the same shape either way and
     * differs only in the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("/customer/order/address-add-and-modify")
    suspend fun editAddress(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//添加、编辑地址

    @FormUrlEncoded
    @POST("/customer/address/bund-block")
    suspend fun bindBlock(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//绑定小区和地址信息

    @FormUrlEncoded
    @POST("/customer/address/block-default")
    suspend fun setDefaultAddress(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//设置默认地址

    @FormUrlEncoded
    @POST("/common/address/search-block")
    suspend fun searchBlock(@FieldMap map: Map<String, String>): BaseResponse<SearchAreaResponse>//搜索小区

    /**
     * The data part is a JSON array, decoded into a List of AreaResponse rather than a single
     * object.
     */
    @FormUrlEncoded
    @POST("/common/address/service-district")
    suspend fun getArea(@FieldMap map: Map<String, String>): BaseResponse<List<AreaResponse>>//获取地址

    @FormUrlEncoded
    @POST("/customer/big-order/submit")
    suspend fun largeOrderSubmit(@FieldMap postRequest: Map<String, String>): BaseResponse<LargeResultResponse>//首页大件回收订单提交

    @FormUrlEncoded
    @POST("/customer/big-order/pre-appointment")
    suspend fun largeRecyclerInfo(@FieldMap postRequest: Map<String, String>): BaseResponse<LargeCategoryResponse>//大件回收中的信息

    @FormUrlEncoded
    @POST("/customer/big-order/list")
    suspend fun largeRecycleList(@FieldMap postRequest: Map<String, String>): BaseResponse<LargeOrderResponse>//大件回收订单列表

    @FormUrlEncoded
    @POST("/customer/big-order/detail")
    suspend fun getLargeDetail(@FieldMap postRequest: Map<String, String>): BaseResponse<LargeDetailResponse>//大件回收订单详情

    @FormUrlEncoded
    @POST("/customer/order/waste-list")
    suspend fun recycleList(@FieldMap postRequest: Map<String, String>): BaseResponse<RecycleResponse>//vip预约订单列表

    @FormUrlEncoded
    @POST("/customer/appointment-order/list")
    suspend fun appointList(@FieldMap postRequest: Map<String, String>): BaseResponse<AppointOrderResponse>//预约订单列表

    @FormUrlEncoded
    @POST("/customer/appointment-order/submit")
    suspend fun appointSubmit(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//预约下单

    @FormUrlEncoded
    @POST("/customer/appointment-order/item-banner")
    suspend fun getGoodsBanners(@FieldMap map: Map<String, String>): BaseResponse<List<GoodsBannerResponse>>//商品头部轮播

    @FormUrlEncoded
    @POST("/customer/appointment-order/cate-list")
    suspend fun getCategoryList(@FieldMap postRequest: Map<String, String>): BaseResponse<List<AppointCategoryResponse>>//商品列表类型

    /**
     * This call and getCardInfo both decode into CardResponse even though they post to different
     * paths.
     */
    @FormUrlEncoded
    @POST("/customer/green-card/my-cards")
    suspend fun getBindCard(@FieldMap map: Map<String, String>): BaseResponse<CardResponse>//我的绑定的绿卡

    @FormUrlEncoded
    @POST("/customer/green-card/bind-green-card")
    suspend fun setBindCard(@FieldMap map: Map<String, String>): BaseResponse<BindCardResponse>//绑卡

    @FormUrlEncoded
    @POST("/customer/user/one-click-login")
    suspend fun oneKeyLogin(@FieldMap map: Map<String, String>): BaseResponse<LoginResponse>//一键登录

    @FormUrlEncoded
    @POST("/customer/user/bind-position")
    suspend fun bindNearPoint(@FieldMap map: Map<String, String>): BaseResponse<Any>//绑定附近的回收站

    @FormUrlEncoded
    @POST("/customer/green-card/green-card-info")
    suspend fun getCardInfo(@FieldMap map: Map<String, String>): BaseResponse<CardResponse>//绑定的绿卡详情

    @FormUrlEncoded
    @POST("/customer/nearby/recycling-point-search")
    suspend fun getRecyclingPoint(@FieldMap postRequest: Map<String, String>): BaseResponse<SiteListResponse>//附近回收站

    /**
     * The path has no leading slash, so it is resolved relative to the base URL's path, unlike the
     * other appointment-order calls.
     */
    @FormUrlEncoded
    @POST("customer/appointment-order/detail")
    suspend fun appointDetail(@FieldMap postRequest: Map<String, String>): BaseResponse<AppointDetailResponse>//预约订单详情

    /**
     * The payload is a single AddressResponse.ListBean, the nested item type of the address list,
     * so the default address is read with the same model as one row of addressList.
     */
    @FormUrlEncoded
    @POST("/customer/idle-sharing/default-address")
    suspend fun getDefaultAddress(@FieldMap postRequest: Map<String, String>): BaseResponse<AddressResponse.ListBean>//获取默认地址

    @FormUrlEncoded
    @POST("/customer/idle-sharing/seller-statistics")
    suspend fun asideSeller(@FieldMap postRequest: Map<String, String>): BaseResponse<AsideSellerResponse>

    @FormUrlEncoded
    @POST("/customer/idle-sharing/goods-list")
    suspend fun getAsideHome(@FieldMap postRequest: Map<String, String>): BaseResponse<AsideListResponse>//闲置循换首页

    @FormUrlEncoded
    @POST("/customer/idle-sharing/seller-homepage-goods")
    suspend fun sellHomeList(@FieldMap postRequest: Map<String, String>): BaseResponse<AsideListResponse>//卖家主页商品

    @FormUrlEncoded
    @POST("/customer/idle-sharing/banner")
    suspend fun getBanners(@FieldMap postRequest: Map<String, String>): BaseResponse<List<HeaderBanner>>//闲置环保banner

    @FormUrlEncoded
    @POST("/customer/idle-sharing/app-my-idle")
    suspend fun getMyIdle(@FieldMap postRequest: Map<String, String>): BaseResponse<MIdleResponse>//我的闲置

    /**
     * This path is also posted by getUnReadInfo below, which decodes the same reply into
     * MessageNumResponse. Each method sees only the fields its own model declares.
     */
    @FormUrlEncoded
    @POST("/customer/message/tab-bar")
    suspend fun getTabMessage(@FieldMap map: Map<String, String>): BaseResponse<TagMessageResponse>

    @FormUrlEncoded
    @POST("/common/category/waste-list")
    suspend fun getGoodsList(@FieldMap map: Map<String, String>): BaseResponse<WasteTypeAndPriceResponse>//获取商品列表

    @FormUrlEncoded
    @POST("/customer/message/tab-bar")
    suspend fun getUnReadInfo(@FieldMap postRequest: Map<String, String>): BaseResponse<MessageNumResponse>//获取购买卖出的数量

    /**
     * This call, getSellOrder and getSelfGoods all decode into SelfGoodsResponse, so bought, sold
     * and self-posted lists differ only by the path they post to.
     */
    @FormUrlEncoded
    @POST("/customer/idle-sharing/self-purchased")
    suspend fun getBuyOrder(@FieldMap postRequest: Map<String, String>): BaseResponse<SelfGoodsResponse>//已经购买的订单

    @FormUrlEncoded
    @POST("/customer/idle-sharing/self-sold")
    suspend fun getSellOrder(@FieldMap postRequest: Map<String, String>): BaseResponse<SelfGoodsResponse>//已卖出的订单

    @FormUrlEncoded
    @POST("/customer/idle-sharing/self-goods")
    suspend fun getSelfGoods(@FieldMap postRequest: Map<String, String>): BaseResponse<SelfGoodsResponse>//获取个人发布商品列表

    @FormUrlEncoded
    @POST("/common/version/update")
    suspend fun versionUpdate(@FieldMap map: Map<String, String>): BaseResponse<UpdateData>//更新

    /**
     * A relative path with no leading slash that returns a list, one AsideCategoryResponse per
     * element of the reply's data array.
     */
    @FormUrlEncoded
    @POST("customer/idle-sharing/goods-cate")
    suspend fun asideCategory(@FieldMap postRequest: Map<String, String>): BaseResponse<List<AsideCategoryResponse>>//闲置环保的商品分类

    @FormUrlEncoded
    @POST("/customer/idle-sharing/goods-detail")
    suspend fun asideDetail(@FieldMap postRequest: Map<String, String>): BaseResponse<AsideDetailResponse>//闲置环保的商品详情


    @FormUrlEncoded
    @POST("/customer/idle-sharing/add-goods")
    suspend fun publishAside(@FieldMap postRequest: Map<String, String>): BaseResponse<GoodIdResponse>//闲置发布

    @FormUrlEncoded
    @POST("/common/address/all-service-district")
    suspend fun getServiceArea(@FieldMap postRequest: Map<String, String>): BaseResponse<List<ServiceAreaResponse>>//获取服务小区

    @FormUrlEncoded
    @POST("/customer/nearby/mall-point")
    suspend fun getMallPoint(@FieldMap postRequest: Map<String, String>): BaseResponse<SiteListResponse>//附近的兑换点

    @FormUrlEncoded
    @POST("/customer/order/cancel-reason-list")
    suspend fun cancelReasonList(@FieldMap postRequest: Map<String, String>): BaseResponse<List<ReasonItemResponse>>//获取取消原因

    /**
     * This path sits under the v2 prefix rather than the customer prefix, and the leading slash
     * keeps it at the base host's root.
     */
    @FormUrlEncoded
    @POST("/v2/order/customer/subscribe/cancel-order")
    suspend fun appointCancel(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//取消预约

    @FormUrlEncoded
    @POST("/customer/big-order/cancel")
    suspend fun cancelLargeRecycling(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//取消大件回收
    //订单取消
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/v2/order/recycling/warehouse/assistant-cancel", hasBody = true)
    suspend fun cancelSelfRecycling(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//取消定点回收

    @GET("/v2/order/recycling/warehouse/assistant-list")
    suspend fun selfRecycleList(@QueryMap postRequest: Map<String, String>): BaseResponse<SelfOrderResponse>//自助回收列表

    /**
     * Uses the same query-string style as the list call above. Which record comes back depends
     * only on the entries in the map.
     */
    @GET("/v2/order/recycling/warehouse/assistant-detail")
    suspend fun getSelfDetail(@QueryMap postRequest: Map<String, String>): BaseResponse<SelfDetailResponse>//自助回收页面详情

    @FormUrlEncoded
    @POST("/customer/idle-sharing/order-detail")
    suspend fun idleDetail(@FieldMap postRequest: Map<String, String>): BaseResponse<IdleDetailResponse>//闲置回收详情

    /**
     * A relative path, appended to the base URL's path. Its PayResponse model is also the reply
     * type of getPayInfo and getPayPwd.
     */
    @FormUrlEncoded
    @POST("customer/idle-sharing/submit-order")
    suspend fun orderSubmit(@FieldMap postRequest: Map<String, String>): BaseResponse<PayResponse>//订单支付

    @FormUrlEncoded
    @POST("/customer/order/check-service-address")
    suspend fun queryAddress(@FieldMap postRequest: Map<String, String>): BaseResponse<QueryBlockResponse>//查询地址是否已经绑定

    @FormUrlEncoded
    @POST("/customer/account/my-balance")
    suspend fun myGreenBin(@FieldMap postRequest: Map<String, String>): BaseResponse<MyGreenResponse>//我的绿币

    @FormUrlEncoded
    @POST("/customer/nearby/mall-exchange-log")
    suspend fun exchangeList(@FieldMap postRequest: Map<String, String>): BaseResponse<ExchangeRecordResponse>//线下兑换列表

    @FormUrlEncoded
    @POST("/customer/weimob/goods-list")
    suspend fun getHomeGoods(@FieldMap map: Map<String, String>): BaseResponse<HomeGoodsResponse>//获取小广场的商品

    @FormUrlEncoded
    @POST("/customer/order/address-city")
    suspend fun getCity(@FieldMap postRequest: Map<String, String>): BaseResponse<MutableList<GetCityResponse>>//获取城市

    @FormUrlEncoded
    @POST("/customer/user/bind-phone")
    suspend fun bindPhone(@FieldMap map: Map<String, String>): BaseResponse<LoginResponse>//绑定微信号


    /**
     * Returns the same PayResponse model as the idle-sharing order submit, so both payment flows
     * read one shape.
     */
    @FormUrlEncoded
    @POST("/customer/big-order/pay")
    suspend fun getPayInfo(@FieldMap postRequest: Map<String, String>): BaseResponse<PayResponse>//获取支付信息

    @FormUrlEncoded
    @POST("/customer/user/wx-login")
    suspend fun wxLogin(@FieldMap map: Map<String, String>): BaseResponse<LoginResponse>//微信登录

    @FormUrlEncoded
    @POST("/customer/user/modify-token")
    suspend fun getUrl(@FieldMap postRequest: Map<String, String>): BaseResponse<TokenResponse>//获取token

    @FormUrlEncoded
    @POST("/customer/address/customer-position")
    suspend fun queryServiceArea(@FieldMap postRequest: Map<String, String>): BaseResponse<ServiceAreaResponse>//查询用户位置是否为服务小区

    /**
     * Both coupon calls use relative paths and decode into CouponHistoryResponse, whether they
     * list current coupons or the record history.
     */
    @FormUrlEncoded
    @POST("customer/voucher-package/package-list")
    suspend fun couponList(@FieldMap map: Map<String, String>): BaseResponse<CouponHistoryResponse>//优惠券列表

    @FormUrlEncoded
    @POST("customer/voucher-package/record-list")
    suspend fun couponHistoryList(@FieldMap map: Map<String, String>): BaseResponse<CouponHistoryResponse>//优惠券历史列表

    /**
     * This path and the sign-in path have no leading slash and use the member prefix, so they
     * resolve under the base URL's path rather than at the host root.
     */
    @FormUrlEncoded
    @POST("member/member/member-info")
    suspend fun getGrowUpInfo(@FieldMap postRequest: Map<String, String>): BaseResponse<GrowUpResponse>//成长值信息

    @FormUrlEncoded
    @POST("member/member/sign-in")
    suspend fun submitSignIn(@FieldMap postRequest: Map<String, String>): BaseResponse<SignInResponse>//提交签到

    @FormUrlEncoded
    @POST("/common/message/verify-code")
    suspend fun getSmsCode(@FieldMap map: Map<String, String>): BaseResponse<SmsCodeResponse>//获取验证码

    @FormUrlEncoded
    @POST("/customer/idle-sharing/del-goods")
    suspend fun delGoods(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//删除商品

    /**
     * Each refund step (agree, reject, apply and cancel) posts to its own path and returns only
     * the wrapper, so the outcome is read from BaseResponse alone.
     */
    @FormUrlEncoded
    @POST("/customer/idle-sharing/agree-refund")
    suspend fun agreeRefund(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//同意退款

    @FormUrlEncoded
    @POST("/customer/idle-sharing/reject-refund")
    suspend fun rejectRefund(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//拒绝退款

    @FormUrlEncoded
    @POST("/customer/idle-sharing/apply-refund")
    suspend fun applyRefund(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//申请退款

    @FormUrlEncoded
    @POST("/customer/idle-sharing/cancel-refund")
    suspend fun cancelRefund(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//取消退款

    @FormUrlEncoded
    @POST("/customer/idle-sharing/change-goods-status")
    suspend fun changeGoodsStatus(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//修改商品状态

    @FormUrlEncoded
    @POST("/customer/idle-sharing/pick-up-goods")
    suspend fun pickUpGoods(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//取货

    /**
     * Decodes the withdrawal log into WithDrawalReviewResponse. The password and withdrawal calls
     * that follow return only the wrapper or PayResponse.
     */
    @FormUrlEncoded
    @POST("/customer/account/withdraw-log")
    suspend fun withdrawalReview(@FieldMap postRequest: Map<String, String>): BaseResponse<WithDrawalReviewResponse>//提现记录

    @FormUrlEncoded
    @POST("/customer/user/push-cid")
    suspend fun pushCid(@FieldMap map: Map<String, String>): BaseResponse<Any>//提交推送cid

    @FormUrlEncoded
    @POST("/customer/user/push-device-info")
    suspend fun updateDeviceInfo(@FieldMap map: Map<String, String>): BaseResponse<Any>//提交用户设备信息

    @FormUrlEncoded
    @POST("/customer/account/get-pay-password")
    suspend fun getPayPwd(@FieldMap postRequest: Map<String, String>): BaseResponse<PayResponse>//获取密码

    @FormUrlEncoded
    @POST("/customer/account/verify-psw")
    suspend fun verifyPassword(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//校验密码

    @FormUrlEncoded
    @POST("/customer/account/risk-withdraw")
    suspend fun safeWithdrawal(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//提交提现

    @FormUrlEncoded
    @POST("/customer/account/withdraw-appeal")
    suspend fun publishAppeal(@FieldMap postRequest: Map<String, String>): BaseResponse<Any>//发布申诉

    /**
     * The appeal log arrives as a JSON array and is decoded into a List of AppealDetailResponse.
     */
    @FormUrlEncoded
    @POST("/customer/account/appeal-log")
    suspend fun appealDetail(@FieldMap postRequest: Map<String, String>): BaseResponse<List<AppealDetailResponse>>//申诉详情

    /**
     * A multipart body with exactly one part. The caller builds that part, so its form name,
     * filename and media type are whatever the given MultipartBody.Part carries.
     */
    @Multipart
    @POST("/common/upload/image")
    suspend fun uploadImage(@Part pictures: MultipartBody.Part): BaseResponse<UploadImgResponse>//上传图片

    /**
     * The absolute URL sends this upload to a separate file server over plain HTTP, outside the
     * base URL. Each element of the list becomes one part of a single multipart body, in list
     * order.
     */
    @Multipart
    @POST("http://203.0.113.10:9012/file/recycle/api/initiateMultipartUpload")
    suspend fun uploadCameraImage(@Part pictures: List<MultipartBody.Part>): BaseResponse<CameraResponse>

    /**
     * Goes to the same file server as uploadCameraImage with a list of parts, but its reply has no
     * model beyond the wrapper.
     */
    @Multipart
    @POST("http://203.0.113.10:9012/file/recycle/api/saveCategoryPicture")
    suspend fun backUpCameraImage(@Part pictures: List<MultipartBody.Part>): BaseResponse<Any>
}
