package com.dramevik.facecapturesdk

/**
 * The out variance lets ErrorOutcome, an Outcome<Nothing>, stand in for any Outcome<R>.
 */
internal sealed class Outcome<out R : Any>
