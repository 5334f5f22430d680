/*
 * Holds the decoded events list of Event items, left null when the JSON omits events.
 */
package com.elrilor.dramevik.network.response.application

import com.elrilor.dramevik.network.response.IDBaseResponse
import com.squareup.moshi.Json

class IDEventsResponse(

    @Json(name = "events")
    var events: List<Event>? = null
) : IDBaseResponse()
