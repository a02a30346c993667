package com.lanlatro.httplib.model

/**
 * 大件结果
 * @property serial String
 */
class LargeResultResponse(var serial:String){
}
