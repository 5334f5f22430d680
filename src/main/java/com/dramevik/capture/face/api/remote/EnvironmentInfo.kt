/*
 * Bundles a base URL with an API key; equality compares both fields.
 */
package com.dramevik.capture.face.api.remote

data class EnvironmentInfo(val baseUrl: String, val apiKey: String)
