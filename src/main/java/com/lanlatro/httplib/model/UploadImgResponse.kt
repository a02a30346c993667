package com.lanlatro.httplib.model

/**
 * A missing url key leaves this non-null property null at runtime.
 */
data class UploadImgResponse(
    var url:String
)
