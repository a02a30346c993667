package com.lib.jiabao.engine;

/**
 * OkGo 请求的服务器地址与接口路径
 */
public class NetworkConfig {
    /**
     * 接口服务器，与 UserRepository 的地址相同
     */
    public static final String SERVER = "https://api.service.example";
    /**
     * 图片等相对路径资源的前缀
     */
    public static final String SERVER_TEMP = SERVER;

    //注册
    public static final String REGISTER = SERVER + "/customer/user/register";
    //找回登录密码
    public static final String RESET_PASSWORD = SERVER + "/customer/user/reset-password";
    //找回提现密码
    public static final String RESET_WITHDRAW_PASSWORD = SERVER + "/customer/account/reset-pay-password";
    //修改提现密码
    public static final String MODIFY_WITHDRAW_PASSWORD = SERVER + "/customer/account/modify-pay-password";
    //获取短信验证码
    public static final String GET_VERIFICATION_CODE = SERVER + "/common/message/verify-code";
    //多文件上传
    public static final String MULTI_FILE_UPLOAD = SERVER + "/common/upload/multi-image";
    //申请成为企业用户
    public static final String CUSTOMER_user_apply_commpany_user = SERVER + "/customer/user/apply-company-user";
    //首页知识列表
    public static final String CUSTOMER_HOMEPAGE_KNOWLEDGE_LIST = SERVER + "/customer/homepage/knowledge-list";
    //修改大件预约时间
    public static final String CUSTOMER_ORDER_BULK_MODIFY_TIME = SERVER + "/customer/order/bulk-modify-time";
}
