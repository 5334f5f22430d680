/*
 * Converts an Int count of seconds to Long milliseconds; 3 gives 3000L.
 */
package com.dramevik.capture.document.wrapper.utils

const val MILLIS_IN_SECOND = 1000L

fun Int.toMillis(): Long = this * MILLIS_IN_SECOND
