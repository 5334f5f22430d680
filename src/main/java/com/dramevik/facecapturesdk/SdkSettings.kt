package com.dramevik.facecapturesdk

/**
 * Capture settings the server returns with the prepared liveness metadata.
 */
class SdkSettings
