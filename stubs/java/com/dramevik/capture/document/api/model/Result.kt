// Stand-in for the document capture SDK's public model type (not in the first commit).
package com.dramevik.capture.document.api.model

/**
 * Outcome of a document capture flow: [Success] or [Failure].
 */
abstract class Result
