/*
 * Holds a hash, a type and an optional version; withVersion returns a copy in which only the
 * version is replaced.
 */
package com.dramevik.mscprovider

data class AdjudicationItem(
    val hash: String,
    val type: String,
    val version: String?
) {

    fun withVersion(version: String?): AdjudicationItem  = AdjudicationItem(hash, type, version)

}
