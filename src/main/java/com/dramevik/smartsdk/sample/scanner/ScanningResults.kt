/*
 * Sealed base of all results that the scanner presenter returns to the view.
 */
package com.dramevik.smartsdk.sample.scanner

import java.io.Serializable

sealed class ScanningResults : Serializable
