// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * Outcome of a document capture flow: [Success] or [Failure].
 */
abstract class Result
