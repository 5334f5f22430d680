/*
 * Declares an empty sealed class, which is abstract and so cannot be instantiated directly.
 */
package com.dramevik.mscprovider

sealed class NonInstantiableBase
