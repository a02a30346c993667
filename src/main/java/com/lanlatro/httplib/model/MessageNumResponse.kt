/*
 * Carries a single unread count, held as an Int.
 */
package com.lanlatro.httplib.model

class MessageNumResponse(
    var message_unread: Int
)
