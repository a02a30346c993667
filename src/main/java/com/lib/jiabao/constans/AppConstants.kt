/*
 * Holds the app's shared constants in one stateless object: string keys, file names, integer
 * request codes and two base addresses. Every entry outside FileConstants is a const val, so the
 * compiler copies its value into each place that uses it; changing one means rebuilding every
 * module that reads it. Only the FileConstants paths are plain val values, built from
 * File.separator when that nested object is first used. Some names share the same text, so code
 * that matches on the string value cannot tell those names apart.
 */
package com.lib.jiabao.constans

import java.io.File

object AppConstants {

    /**
     * Directory fragments: each starts with the separator and has no trailing one, so it is
     * appended to a base directory. With '/' as the separator, AVATAR_SUB_DIR is '/images/avatar'
     * and IMG_SUB_DIR is '/images/img'.
     */
    object FileConstants {
        val IMG_TOTAL_DIR = File.separator + "images"
        /**
         * Built from IMG_TOTAL_DIR, so it must stay below that line, because object initializers
         * run in declaration order.
         */
        val AVATAR_SUB_DIR = IMG_TOTAL_DIR + File.separator + "avatar"
        val IMG_SUB_DIR = IMG_TOTAL_DIR + File.separator + "img"
        /**
         * Not nested under IMG_TOTAL_DIR: it reads '/photoAlbum' on its own, and UPDATE_DIR
         * likewise reads '/update'.
         */
        val PUB_IMG_DIR = File.separator + "photoAlbum"
        val UPDATE_DIR = File.separator + "update"
    }

    const val HASH = "hash"
    const val FILE = "file"
    const val HTTP = "http"
    const val HTTPS = "https"
    const val MOB_BRAND = "mobBrand"
    const val MOB_OS_VERSION = "osVersion"
    const val MOB_RESOLUTION = "resolution"
    /**
     * Spelled with a capital N, unlike its neighbours. String keys match case-sensitively, so keep
     * this exact spelling.
     */
    const val MOB_NUMBER = "Number"
    const val MOB_TYPE = "mobType"

    const val CONTENT = "content"
    const val STATUS = "status"
    const val URLS = "urls"
    const val TEXT = "text"
    /**
     * Has the same text as RPF_UPDATE_URL, so either name produces the identical key.
     */
    const val URL = "url"
    const val TYPE = "type"
    const val MODEL = "model"
    const val OBJ = "obj"
    const val VALIDATION = "validation"
    const val USER_ID = "userId"
    const val INFO = "info"
    const val NEW_MOBILE = "newMobile"
    const val VERIFY = "verify"

    //wechat
    const val WECHAT_LOGIN = "wechat_login"
    const val WECHAT_AVATAR = "wechat_avatar"
    const val UNION_ID = "union_id"

    const val IS_ADMIN = "isAdmin"
    const val ID = "id"
    const val INDEX = "index"
    const val COMMENT_NUM = "commentNum"
    const val VIEW_NUM = "viewNum"
    const val COLLECT_NUM = "collectNum"
    const val ACTIVITY_NUM = "activityNum"
    const val INVITATION_COUNT = "invitationCount"
    const val COVER = "cover"
    const val AVATAR = "avatar"
    const val TITLE = "title"
    const val DESCRIPTION = "description"
    const val TARGE_URL = "targeUrl"
    const val ADVOPTIONS = "advOptions"
    const val AUTHOR = "author"
    const val CREATE_TIME = "createTime"
    const val UPDATE_TIME = "updateTime"
    const val PHOTOS = "photos"
    const val IMG_URL = "imgUrl"
    const val LENGTH = "length"
    const val CATEGORY_ID = "categoryId"
    const val DEVICE_ID = "deviceId"
    const val IS_ONLY_VIP = "isOnlyVip"
    const val NICKNAME = "nickname"
    const val EXPIRE_TIME = "expireTime"
    const val CUSTOM = "custom"
    const val USERNICKNAME = "userNickname"
    const val USERIMGURL = "userImgUrl"
    const val BINDING_MOBILE = "binding_mobile"

    const val ACCESS_TOKEN = "accessToken"
    const val MOBILE = "mobile"
    const val NAME = "name"
    const val COMPANY = "company"
    const val IS_VIP = "isVip"
    const val SCHOOL = "school"
    const val COLLEGE = "college"
    const val GRADUATE_TIME = "graduateTime"
    const val SEX = "sex"
    const val CAMERA = "camera"
    const val WEIXIN = "weixin"
    const val CITY_1 = "city_1"
    const val CITY_2 = "city_2"
    const val EXAM = "examine"
    const val TAG = "tag"
    const val LIST_TYPE = "listType"

    // rong cloud
    const val RONG_CLOUD_GROUP = "rongcloudGroup"

    //user info
    const val EMAIL = "email"
    /**
     * Includes the leading dot, so it is appended straight to a base name: 'track' becomes
     * 'track.mp3'.
     */
    const val MP3_SUFFIX = ".mp3"
    const val HEAD_IMAGE_NAME = "head_image.jpg"
    const val SELECT_LOCATION = "selectLocation"
    const val FROM_TAB_HOST = "fromTabHost"
    const val MY_EXAM = "my_exam"

    // app constant
    const val APP_NAME = "appName"
    const val APP_VERSION = "appVersion"
    /**
     * A literal upper-case value rather than a camelCase key like the entries around it, so any
     * comparison against it must use the same case.
     */
    const val OS_TYPE = "ANDROID"

    const val RPF_UPDATE_ENTITY: String = "updateEntity"
    const val RPF_UPDATE_NEED: String = "isNeedUpdate"
    const val RPF_FORCE_UPDATE: String = "forceUpdate"
    const val RPF_UPDATE_VERSION_NAME: String = "updateVersionName"
    const val RPF_UPDATE_URL: String = "url"
    const val RPF_PATCH_URL: String = "patchUrl"
    const val RPF_FILE_SIZE: String = "fileSize"
    const val RPF_PATCH_SIZE: String = "patchSize"
    const val RPF_UPDATE_HINT: String = "updateHint"
    const val RPF_CHANNEL_UPDATE_URL: String = "updateChannelUrl"
    const val RPF_IGNORE_VERSION: String = "ignoreVersion"
    const val RPF_APK_MD5: String = "fileMd5"

    /**
     * Differs from HEAD_IMAGE_NAME, so a compressed copy and the original can sit in the same
     * directory under separate names.
     */
    const val COMPRESS_HEAD_IMAGE_NAME = "compress_head_image.jpg"

    // use in request data
    const val PAGE_DATA = "pageData"

    const val CLASS_NAME = "className"

    const val LOCATION = "location"
    const val CLASS_TEST_CLASS_ID = "classTestClassId"

    // sign up
    const val PASSWORD = "password"

    const val CLASS_MODEL = "classModel"
    const val ALLOW_COMMENT = "allowComment"
    const val OBJECTIVES = "objectives"
    const val INTRODUCTION = "introduction"
    const val COVER_2 = "cover_2"
    const val COVER_3 = "cover_3"
    const val LECTURER = "lecturer"
    const val LECTURER_IMAGE = "lecturerImage"
    const val FORUM = "forum"
    const val AUDIO = "audio"
    const val RELATION = "relation"

    // use in intent data
    const val INTENT_ORIGIN_ACTIVITY = "originActivity"

    // experience center
    const val ACTIVITY = "activity"
    const val LIVE = "live"

    /**
     * Integer codes in this object are 0, 1, 3, 4, 5, 6, 7, 8, 9, 50 and 55, each used once, so
     * they can share one switch. A new code should take a value not already in that list.
     */
    const val REQUEST_LOGIN_ACTION = 0x01

    /* request action state */
    const val REQUEST_RSA_ACTION: Int = 0

    const val REQUEST_TOKEN_VALID: Int = 0x06

    /**
     * Both base addresses hold the identical string, so switching between DEVELOPMENT_URL and
     * ONLINE_URL has no effect until one of them is edited.
     */
    const val DEVELOPMENT_URL = "http://api.sample-app.example/api"

    const val ONLINE_URL = "http://api.sample-app.example/api"

    /**
     * 请求插件类型
     */
    const val OP_GET_HOME_PLUGINS = "getHomePlugins"
    const val OP_PLUGIN_OPERATION = "pluginOperate"
    const val OP_PLUGIN_GETMINE = "pluginGetMine"
    const val OP_PLUGIN_GETALL = "getAllPlugins"
    /**
     * 请求插件code
     */
    const val RQF_WIDGET_ID = "widgetId"
    const val RQF_PLUGIN_ID = "pluginId"
    const val RQF_PLUGIN_VERSION = "pluginVersion"
    const val RQF_PLUGIN_OP_TYPE = "pluginOpType"
    /**
     * 首页数据
     */
    const val ENTITY_ID = "entityId"
    const val DATE_ID = "dataId"
    const val DATE_TIME = "dateTime"
    const val DATE_TYPE = "dataType"

    const val NET_TYPE = "netType"

    /**
     * Has the same text as LOCATION, so matching on the string value cannot tell the two names
     * apart.
     */
    const val LOCATION_FLAG = "location"
    const val XINZHUJIAOYU = "sinturegk"
    const val XINZHUJIAOYU_MANAGER = "xinzhujiaoyumanager"

    const val ADV_DESIRE = "adv_desire"

    //直播
    const val RTMP_PLAY_URL = "rTMPPlayURL"
    const val RECORDED_URL = "recordedUrl"
    const val HIGH_QUALITY_URL = "highQualityUrl"
    const val MID_QUALITY_URL = "midQualityUrl"
    const val LOW_QUALITY_URL = "lowQualityUrl"

    //上传视频
    const val VIDEO = "video"
    const val AUDIO_MODEL = "audioModel"
    const val VIDEO_MODEL = "videoModel"
    const val CATEGORY_MODEL = "categoryModel"
    const val LIVE_MODEL = "liveModel"
    const val COMMENTID = "commentId"
    const val COMMENTCONTENT = "commentContent"

    /**
     * These codes run 3, 4, 5, 7, 8, 9 and skip 6, which REQUEST_TOKEN_VALID already holds as
     * 0x06.
     */
    const val REQUEST_UPDATE = 3
    const val REQUEST_GET_NOTIFY = 4
    const val REQUEST_GET_MSG = 5
    const val REQUEST_GET_BANNER_INFO = 7
    const val REQUEST_GET_PUSH_SETTINGS = 8
    const val REQUEST_OP_UPDATE_PUSH_SETTINGS = 9
    const val NOTIFICATION = "notification"
    const val COMMAND = "command"
    const val DATA = "data"
    const val DOWNLOADED_LENGTH = "downloadedlength"
    const val UPDATE = "update"
    const val EXTEND = "extend"
    const val BUSINESS_ID = "businessId"
    /**
     * 权限管理（CRM）
     */
    const val REQUEST_PLUGIN_CHECK_CRM_PERMISSION = 50
    const val REQUEST_GET_PERMISSION = 55
}
