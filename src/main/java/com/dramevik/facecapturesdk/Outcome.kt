/*
 * Results base type; covariant R lets Outcome<Nothing> fit anywhere.
 */
package com.dramevik.facecapturesdk

internal abstract class Outcome<out R : Any>
