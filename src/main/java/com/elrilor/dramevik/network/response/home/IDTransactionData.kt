/*
 * Holds one transaction summary decoded by Moshi; each nullable property is bound to its JSON key
 * and stays null when that key is absent or null.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json
import java.io.Serializable

class IDTransactionData : Serializable {
    //region class properties
    @Json(name = "numberOfApplication")
    var numberOfApplication: Long? = null

    @Json(name = "userId")
    var userId: String? = null

    @Json(name = "transactionDate")
    var transactionDate: String? = null

    @Json(name = "transactionId")
    var transactionId: String? = null

    @Json(name = "status")
    var status: String? = null

    @Json(name = "arrivalWay")
    var arrivalWay: String? = null
    //endregion
}
