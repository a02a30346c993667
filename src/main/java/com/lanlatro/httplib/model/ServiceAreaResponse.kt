/*
 * Describes a service area by region names, district code, block, and coordinates kept as strings.
 */
package com.lanlatro.httplib.model

class ServiceAreaResponse(
    var province: String,
    var city: String,
    var district: String,
    var lng: String,
    var lat: String,
    var block_name: String,
    var block_id: String,
    var district_code: String
)
