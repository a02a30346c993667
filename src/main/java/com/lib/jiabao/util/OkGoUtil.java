/*
 * Two static wrappers that start asynchronous OkGo POST requests, tagged with the caller's tag and
 * reporting through the given StringCallback. The form request adds a "token" header read from
 * SpEditor's "cookie" value, while the file upload adds only the files.
 */
package com.lib.jiabao.util;

import com.lanlatro.httplib.utils.SpEditor;
import com.lib.jiabao.engine.MainApplication;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * OkGo 的 POST 请求
 */
public class OkGoUtil {

    /**
     * 表单提交（带上登录 token，同 Retrofit 的请求头）
     *
     * @param tag 用于取消请求（一般是页面）
     */
    public static void postRequest(String url, Object tag, TreeMap<String, String> params, StringCallback callback) {
        // Because the parameters are a TreeMap, the fields are sent sorted by key.
        OkGo.post(url).tag(tag)
                .headers("token", SpEditor.getInstance(MainApplication.getAppContext()).loadStringInfo("cookie"))
                .params(params, false).execute(callback);
    }

    /**
     * 上传文件
     */
    public static void postRequestFile(String url, Object tag, TreeMap<String, File> files, StringCallback callback) {
        PostRequest request = OkGo.post(url).tag(tag);
        // Each entry becomes one file field named by its key. TreeMap keys are unique, so there is
        // one file per name.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.execute(callback);
    }
}
