/*
 * Sealed, serializable root of every capture outcome in this package, so a when over it can be
 * exhaustive.
 */
package com.dramevik.smartsdk.document

import java.io.Serializable

sealed class CaptureResult : Serializable
