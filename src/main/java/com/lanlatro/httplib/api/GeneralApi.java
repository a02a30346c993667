/*
 * Retrofit interface with one multipart POST that uploads a single image part and emits the
 * server's BaseBean reply.
 */
package com.lanlatro.httplib.api;

import com.lanlatro.httplib.model.BaseBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GeneralApi {

    @Multipart
    @POST("/common/upload/image")
    Observable<BaseBean> uploadImage(@Part MultipartBody.Part image);
}
