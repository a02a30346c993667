package com.lanlatro.httplib.model.splash;

import com.lanlatro.httplib.model.BaseBean;

public class AliBindBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String paramsStr;

        public String getParamsStr() {
            return paramsStr;
        }

        public void setParamsStr(String paramsStr) {
            this.paramsStr = paramsStr;
        }
    }
}
