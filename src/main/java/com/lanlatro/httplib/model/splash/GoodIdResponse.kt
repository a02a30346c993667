package com.lanlatro.httplib.model.splash

/**
 * 闲置发布成功后返回的商品 id
 */
class GoodIdResponse(var goods_id: String)
