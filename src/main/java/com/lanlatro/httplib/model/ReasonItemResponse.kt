/*
 * Pairs a reason's id and text, and isSelect is a mutable selection flag.
 */
package com.lanlatro.httplib.model

class ReasonItemResponse(
    val id:String,
    val reason:String,
    var isSelect:Boolean = false
)
