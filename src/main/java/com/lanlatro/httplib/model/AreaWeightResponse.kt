/*
 * Carries a sub_weight value and a status, both as strings.
 */
package com.lanlatro.httplib.model

data class AreaWeightResponse(var sub_weight: String, var status: String)
