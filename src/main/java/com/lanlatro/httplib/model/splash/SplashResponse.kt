package com.lanlatro.httplib.model.splash

/**
 * 启动页广告：cover 为图片路径，url 和 title 为点击后打开的网页
 */
class SplashResponse(
    var cover: String,
    var title: String,
    var url: String
)
