// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * Parsed content of a machine readable zone.
 */
class MrzRecord
