// Stand-in for the analytics logging library's network type (vendor library, not served).
package com.dramevik.logging.network

/**
 * Which network the reports may be sent over.
 */
enum class Network { DEFAULT, WIFI }
