/*
 * Base type for failures, of which MscError is one.
 */
package com.dramevik.fingercapturesdk

internal abstract class MscFailure
