/*
 * Holds six values, each a non-null String, in a plain class.
 */
package com.lanlatro.httplib.model

class MyGreenResponse(
    var balance: String,
    var income: String,
    var recovery_num: String,
    var recovery_weight: String,
    var carbon_credits: String,
    var recovery_amount: String
)
