/*
 * Models a category whose fields are all strings, holding a list of child categories.
 */
package com.lanlatro.httplib.model.aside

class AsideCategoryResponse(
        var id: String,
        var cate_name: String,
        var parent_id: String,
        var level: String,
        var child: List<ChildListBean>
) {
    /**
     * Repeats the parent's four string fields and adds a selected flag, which is false unless set.
     */
    inner class ChildListBean(

            var id: String,
            var cate_name: String,
            var parent_id: String,
            var level: String,
            var selected: Boolean = false
    )
}
