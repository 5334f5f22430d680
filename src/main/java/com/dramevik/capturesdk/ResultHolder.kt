/*
 * Holds an integer result; reading it before it is assigned throws IllegalStateException.
 */
package com.dramevik.capturesdk

import kotlin.properties.Delegates

class ResultHolder {

    val codeVersion = 328451

    var result by Delegates.notNull<Int>()
}
