// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * The capture flow finished successfully.
 */
class Success : Result()
