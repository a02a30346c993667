/*
 * Keeps the signed-in account's profile, token and area data in a lazily created singleton. The
 * private constructor loads every field once from SharedPreferenceHelper with a default per key,
 * getters return the cached fields, and each setter updates the field and then writes it back
 * through SharedPreferenceHelper. clearData resets fields through those setters, so the cache and
 * the stored values change together.
 */
package com.lanlatro.httplib.utils;

/**
 * 账号信息管理
 */

public class HAccountManager {
    /**
     * The token is saved under the name "cookie" and read back on startup.
     */
    public final static String TOKEN = "cookie";
    public final static String DISTRICT_CODE = "district_code";
    public final static String KEY_BLOCK_ID = "block_id";
    public final static String KEY_BLOCK_NAME = "block_name";

    /**
     * Public and non-final, so code outside sharedInstance can replace or null it; the next
     * sharedInstance call after nulling builds a new instance that reloads every field from
     * storage.
     */
    public static HAccountManager mInstance;

    private int id;
    private String nickname, account, phone, avatar;
    private int gender;
    private String age;
    /**
     * 0 is both the value read when nothing is stored and the value clearData writes.
     */
    private long last_login_at;
    /**
     * These three ints use 0 as both their default on load and their cleared value.
     */
    private int pay_password, is_company, status;
    /**
     * -1 marks no recycle address id, both on first load and after clearData.
     */
    private int recyle_address_id;
    private String recyle_address;
    private String block_id;
    private String block_name;
    private String token;
    private String authentication;
    private String district_code;

    /**
     * Each key pairs with one field and is used by both the constructor read and the matching
     * setter write, with the same value type on both sides, so renaming a key leaves previously
     * stored data unread.
     */
    public final static String KEY_ID = "id";
    public final static String KEY_NICKNAME = "nickname";
    public final static String KEY_ACCOUNT = "account";
    public final static String KEY_PHONE = "phone";
    public final static String KEY_GENDER = "gender";
    public final static String KEY_AVATAR = "avatar";
    public final static String KEY_AGE = "age";
    public final static String KEY_IS_COMPANY = "is_company";
    public final static String KEY_LAST_LOGIN_AT = "last_login_at";
    public final static String KEY_PAY_PASSWORD = "pay_password";
    public final static String KEY_STATUS = "status";
    public final static String KEY_RECYLE_ADDRESS_ID = "recyle_address_id";
    public final static String KEY_RECYLE_ADDRESS = "recyle_address";
    public final static String KEY_AUTHENTICATION = "authentication";

    /**
     * Fields are read from storage only when the instance is created; later changes made directly
     * through SharedPreferenceHelper under these keys are not seen by the cached instance.
     */
    public static HAccountManager sharedInstance() {
        if (mInstance == null) {
            mInstance = new HAccountManager();
        }
        return mInstance;
    }

    /**
     * Defaults apply when a key was never stored: 0 for most ints, 2 for gender, -1 for the
     * recycle address id, "" for strings and null for the token, so a fresh install reads a null
     * token while clearData leaves "".
     */
    private HAccountManager() {
        id = SharedPreferenceHelper.getInt(KEY_ID, 0);
        nickname = SharedPreferenceHelper.getString(KEY_NICKNAME, "");
        account = SharedPreferenceHelper.getString(KEY_ACCOUNT, "");
        phone = SharedPreferenceHelper.getString(KEY_PHONE, "");
        avatar = SharedPreferenceHelper.getString(KEY_AVATAR, "");
        gender = SharedPreferenceHelper.getInt(KEY_GENDER, 2);
        age = SharedPreferenceHelper.getString(KEY_AGE, "");
        last_login_at = SharedPreferenceHelper.getLong(KEY_LAST_LOGIN_AT, 0);
        pay_password = SharedPreferenceHelper.getInt(KEY_PAY_PASSWORD, 0);
        is_company = SharedPreferenceHelper.getInt(KEY_IS_COMPANY, 0);
        status = SharedPreferenceHelper.getInt(KEY_STATUS, 0);
        recyle_address_id = SharedPreferenceHelper.getInt(KEY_RECYLE_ADDRESS_ID, -1);
        recyle_address = SharedPreferenceHelper.getString(KEY_RECYLE_ADDRESS, "");
        block_id = SharedPreferenceHelper.getString(KEY_BLOCK_ID, "");
        block_name = SharedPreferenceHelper.getString(KEY_BLOCK_NAME, "");
        token = SharedPreferenceHelper.getString(TOKEN, null);
        district_code = SharedPreferenceHelper.getString(DISTRICT_CODE, "");
        authentication = SharedPreferenceHelper.getString(KEY_AUTHENTICATION, "");
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
        SharedPreferenceHelper.saveString(DISTRICT_CODE, district_code);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SharedPreferenceHelper.saveString(TOKEN, token);
    }


    public String getAuthentication() {
        return authentication;
    }


    public String getBlock_id() {
        return block_id;
    }

    /**
     * Like the other setters this one persists the value.
     */
    public void setBlock_id(String block_id) {
        this.block_id = block_id;
        SharedPreferenceHelper.saveString(KEY_BLOCK_ID, block_id);
    }


    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
        SharedPreferenceHelper.saveString(KEY_BLOCK_NAME, block_name);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        SharedPreferenceHelper.saveInt(KEY_ID, id);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        SharedPreferenceHelper.saveString(KEY_NICKNAME, nickname);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        SharedPreferenceHelper.saveString(KEY_ACCOUNT, account);
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        SharedPreferenceHelper.saveString(KEY_PHONE, phone);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        SharedPreferenceHelper.saveString(KEY_AVATAR, avatar);
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        SharedPreferenceHelper.saveInt(KEY_GENDER, gender);
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
        SharedPreferenceHelper.saveString(KEY_AGE, age);
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
        SharedPreferenceHelper.saveString(KEY_AUTHENTICATION, authentication);
    }

    public long getLast_login_at() {
        return last_login_at;
    }

    /**
     * Saved with saveLong and read back in the constructor with getLong, so the field must stay a
     * long on both sides.
     */
    public void setLast_login_at(long last_login_at) {
        this.last_login_at = last_login_at;
        SharedPreferenceHelper.saveLong(KEY_LAST_LOGIN_AT, last_login_at);
    }

    public int getPay_password() {
        return pay_password;
    }

    public void setPay_password(int pay_password) {
        this.pay_password = pay_password;
        SharedPreferenceHelper.saveInt(KEY_PAY_PASSWORD, pay_password);
    }

    public int getIs_company() {
        return is_company;
    }

    public void setIs_company(int is_company) {
        this.is_company = is_company;
        SharedPreferenceHelper.saveInt(KEY_IS_COMPANY, is_company);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        SharedPreferenceHelper.saveInt(KEY_STATUS, status);
    }

    public String getRecyle_address() {
        return recyle_address;
    }

    public void setRecyle_address(String recyle_address) {
        this.recyle_address = recyle_address;
        SharedPreferenceHelper.saveString(KEY_RECYLE_ADDRESS, recyle_address);
    }

    public int getRecyle_address_id() {
        return recyle_address_id;
    }

    public void setRecyle_address_id(int recyle_address_id) {
        this.recyle_address_id = recyle_address_id;
        SharedPreferenceHelper.saveInt(KEY_RECYLE_ADDRESS_ID, recyle_address_id);
    }

    /**
     * Because it calls the setters, every reset value is also written to storage; gender 2 and
     * address id -1 match the constructor defaults, while the token becomes "" rather than null.
     */
    public void clearData() {
        setId(0);
        setNickname("");
        setAccount("");
        setAvatar("");
        setGender(2);
        setAge("");
        setLast_login_at(0);
        setPay_password(0);
        setIs_company(0);
        setStatus(0);
        setRecyle_address_id(-1);
        setRecyle_address("");
        setBlock_id("");
        setBlock_name("");
        setToken("");
        setAuthentication("");
    }
}
