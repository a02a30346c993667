package com.lanlatro.httplib.model.company;

import com.lanlatro.httplib.model.BaseBean;

public class MallBean extends BaseBean {
}
