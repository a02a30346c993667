// Stand-in for OkGo 2.x (jeasonlzy, com.lzy.net:okgo), not served here: a callback whose result is the
// response body as text.
package com.lzy.okgo.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        String s = body == null ? null : body.string();
        response.close();
        return s;
    }
}
