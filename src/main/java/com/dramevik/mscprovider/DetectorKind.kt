package com.dramevik.mscprovider

/**
 * The detection types that document side rules require or allow.
 */
typealias DetectorKind = DetectionType
