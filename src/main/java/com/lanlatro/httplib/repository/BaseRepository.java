package com.lanlatro.httplib.repository;

import com.lanlatro.httplib.api.ApiService;

/**
 * 协程接口仓库的基类，Kotlin 子类用 apiService 或 getApiService() 取接口
 */
public class BaseRepository {

    private ApiService apiService;

    public ApiService getApiService() {
        if (apiService == null) {
            apiService = RetrofitFactory.getInstance().create(ApiService.class);
        }
        return apiService;
    }
}
