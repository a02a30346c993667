/*
 * Holds the single block_id that Gson reads from a block query reply.
 */
package com.lanlatro.httplib.model

class QueryBlockResponse(
    val block_id:String
)
