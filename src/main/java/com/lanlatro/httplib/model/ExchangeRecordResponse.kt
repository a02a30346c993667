/*
 * Exchange records grouped into months, plus totalPage for paging through the results.
 */
package com.lanlatro.httplib.model

class ExchangeRecordResponse(var list:List<ListBean>,
                             var totalPage:Int)
{
    /**
     * One month's group; detail holds the entries for that month.
     */
    class ListBean(var month:String,
                   var detail:List<ChildListBean>)
    {
        class ChildListBean(var name:String,
                            var amount:String,
                            var created_at:String,
                            var img:String)
    }
}
