/*
 * Holds category fields for one item: level labels, ids, price, score and icon name, all strings.
 */
package com.lanlatro.httplib.model

/**
 * As a plain class, it has no generated equals or toString.
 */
class CameraResponse(var recycle_category: String,
                     var category_id: String, //类别id
                     var price: String,
                     var second_name: String, //二级类别标签
                     var id: String,
                     var mapping_name: String,
                     var first_name: String, //一级类别标签
                     var rubbish_score: String,
                     var icon: String //图标名称
) {


}
