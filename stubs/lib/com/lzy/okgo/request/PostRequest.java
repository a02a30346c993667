// Stand-in for OkGo 2.x (jeasonlzy, com.lzy.net:okgo), not served here: a POST sent as a form, or as a
// multipart form when files were added.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            final FormBody.Builder form = new FormBody.Builder();
            eachParam(params, new ParamVisitor() {
                @Override
                public void visit(String key, String value) {
                    form.add(key, value);
                }
            });
            body = form.build();
        } else {
            final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            eachParam(params, new ParamVisitor() {
                @Override
                public void visit(String key, String value) {
                    multipart.addFormDataPart(key, value);
                }
            });
            for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        }
        return builder.url(url).post(body).build();
    }
}
