/*
 * Maps a category's snake_case JSON keys to properties through Gson names. Every field is
 * nullable, and being Serializable allows Java serialization.
 */
package com.lanlatro.httplib.model.aside

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Cate(
    @SerializedName("cate_name")
    var cateName: String?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("level")
    var level: Int?,
    @SerializedName("parent_id")
    var parentId: Int?
): Serializable {

}
