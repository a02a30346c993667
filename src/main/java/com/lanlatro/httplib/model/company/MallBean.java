package com.lanlatro.httplib.model.company;

import com.lanlatro.httplib.model.BaseBean;

/**
 * 兑吧积分商城免登录：data.url 是带登录态的商城地址
 */
public class MallBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
