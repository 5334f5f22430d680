/*
 * Gives four application identity strings value semantics, so two instances are equal only when
 * id, name, version and build all match.
 */
package com.dramevik.mscprovider

/**
 * The class is used to store information about application.
 */
class AppInformation(private val id: String, private val name: String, private val version: String, private val build: String) {
    override fun toString(): String {
        return "AppInformation(id=$id, name=$name, version=$version, build=$build)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInformation) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (version != other.version) return false
        if (build != other.build) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order that equals compares them, using multiplier 31. Any
        // field added to equals must also be added here, or equal objects may hash differently.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + build.hashCode()
        return result
    }
}
