package com.dramevik.mscprovider

/**
 * A detection the document options require.
 */
typealias MandatoryFeature = DetectionType
