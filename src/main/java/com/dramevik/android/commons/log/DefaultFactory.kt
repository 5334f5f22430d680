/*
 * Builds loggers tagged with an optional prefix, the class's simple name and an optional sub-tag,
 * all joined by dots. Every create overload funnels into createLogger, which picks Logcat or
 * SystemLogger.
 */
package com.dramevik.android.commons.log

import kotlin.reflect.KProperty

class DefaultFactory(private val tagPrefix: String = "") : LoggerFactory {
    override fun <T> create(clazz: Class<T>, subTag: String): Logger {
        return createLogger(clazz.simpleName, subTag)
    }

    override fun create(obj: Any): Logger {
        return create(obj, "")
    }

    override fun create(obj: Any, subTag: String) = create(obj.javaClass, subTag)

    /**
     * A null receiver yields tag "P." for a prefix P, or an empty tag when there is no prefix.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>) =
        if (thisRef != null) create(thisRef.javaClass) else createLogger("", "")

    // Checks once whether Logcat can be used; otherwise SystemLogger is used
    private companion object {
        // Evaluated once, on first logger creation; a RuntimeException from the trial Logcat call
        // selects SystemLogger for every later logger.
        val canUseLogcat by lazy {
            try {
                Logcat("").v("Logger initialized")
                true
            } catch (e: RuntimeException) {
                false
            }
        }
    }

    private fun createLogger(className: String, subTag: String): Logger {
        // Prefix "app", class "Main" and sub-tag "net" give "app.Main.net"; an empty prefix or
        // sub-tag drops its dot.
        val tag = StringBuilder().apply {
            if (tagPrefix.isNotEmpty()) {
                append("${tagPrefix}.")
            }
            append(className)
            if (subTag.isNotEmpty()) {
                append(".${subTag}")
            }
        }.toString()
        return if (Companion.canUseLogcat) Logcat(tag) else SystemLogger(tag)
    }
}
