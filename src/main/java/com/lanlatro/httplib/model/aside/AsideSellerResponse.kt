/*
 * Holds a seller's nickname, avatar, total sales and total views as strings.
 */
package com.lanlatro.httplib.model.aside

class AsideSellerResponse(var nickname:String,var avatar:String,var total_sale_num:String,var total_views:String) {
}
