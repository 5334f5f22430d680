/*
 * Declares an AndroidX Fragment subclass that adds no members of its own.
 */
package com.elrilor.dramevik.smart_sdk.scanner

import androidx.fragment.app.Fragment

class ScannerFragment: Fragment() {

}
