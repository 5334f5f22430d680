/*
 * Reified shortcut so callers write create<Foo>() instead of passing Foo::class.java.
 */
@file:JvmName("LoggerFactoryKt")

package com.dramevik.android.commons.log

inline fun <reified T : Any> LoggerFactory.create(subTag: String = ""): Logger = create(T::class.java, subTag)
