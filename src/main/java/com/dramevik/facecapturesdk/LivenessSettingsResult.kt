/*
 * Success branch of LivenessParametersResult, carrying the fetched LivenessParameters.
 */
package com.dramevik.facecapturesdk

class LivenessSettingsResult(val settings: LivenessParameters) : LivenessParametersResult()
