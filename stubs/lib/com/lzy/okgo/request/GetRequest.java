// Stand-in for OkGo 2.x (jeasonlzy, com.lzy.net:okgo), not served here: a GET whose parameters go in the
// query string.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        HttpUrl parsed = HttpUrl.get(url);
        final HttpUrl.Builder urlBuilder = parsed.newBuilder();
        eachParam(params, new ParamVisitor() {
            @Override
            public void visit(String key, String value) {
                urlBuilder.addQueryParameter(key, value);
            }
        });
        return builder.url(urlBuilder.build()).get().build();
    }
}
