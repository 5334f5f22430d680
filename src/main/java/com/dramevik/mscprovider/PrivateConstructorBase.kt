/*
 * Sealed base class with no members, so its subclasses are fixed at compile time.
 */
package com.dramevik.mscprovider

sealed class PrivateConstructorBase
