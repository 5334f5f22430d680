/*
 * Names the scanner outcomes, each with an integer navigation code from 0 to 2.
 */
package com.elrilor.dramevik.smart_sdk.scanner

enum class ScannerResultsEvents (val codeNavigation: Int){
    ON_BACK_PRESS(0),
    ON_FAB_PRESS(1),
    ON_CAPTURE_FINISH(2)
}
