package com.dramevik.smartsdk.sample.commons.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataUtils {
    /**
     * The current time to the millisecond, for unique file names, e.g. "20240131_142501123".
     */
    fun getTimeInString(): String = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
}
