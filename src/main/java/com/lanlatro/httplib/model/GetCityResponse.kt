package com.lanlatro.httplib.model

/**
 * @description    城市信息
 **/
class GetCityResponse(var id:String,
                      var province:String,
                      var city:String)
