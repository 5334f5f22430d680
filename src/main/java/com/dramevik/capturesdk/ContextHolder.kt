/*
 * Wraps a Context in a holder object that adds no behavior.
 */
package com.dramevik.capturesdk

import android.content.Context

class ContextHolder(val context: Context)
