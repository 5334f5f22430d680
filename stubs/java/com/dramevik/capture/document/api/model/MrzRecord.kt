// Stand-in for the document capture SDK's public model type (not in the first commit).
package com.dramevik.capture.document.api.model

/**
 * Parsed content of a machine readable zone.
 */
class MrzRecord
