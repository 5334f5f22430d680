/*
 * Creates tagged loggers and doubles as a read-only property delegate yielding a Logger.
 */
package com.dramevik.android.commons.log

import kotlin.properties.ReadOnlyProperty

interface LoggerFactory : ReadOnlyProperty<Any?, Logger> {
    fun <T> create(clazz: Class<T>, subTag: String = ""): Logger
    fun create(obj: Any): Logger
    fun create(obj: Any, subTag: String): Logger
}
