/*
 * Wraps a list reply, decoding its transactions array into IDTransactionData items beside the
 * inherited IDBaseResponse fields; a missing array stays null.
 */
package com.elrilor.dramevik.network.response.home

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDTransactionListResponse (@Json(name = "transactions") var transactions: List<IDTransactionData>? = null) :
    IDBaseResponse()
