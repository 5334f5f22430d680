package com.dramevik.capture.document.analytics.event

/**
 * One ESF frame as reported in analytics: the frame info the engine gives.
 */
typealias EsfFramesInfo = com.dramevik.mscprovider.EsfFrameInfo
