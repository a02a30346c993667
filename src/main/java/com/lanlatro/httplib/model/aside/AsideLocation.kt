/*
 * Holds a place label, an area, and longitude/latitude as doubles.
 */
package com.lanlatro.httplib.model.aside

class AsideLocation(var location:String,var area:String,var lon:Double,var lat:Double) {
}
