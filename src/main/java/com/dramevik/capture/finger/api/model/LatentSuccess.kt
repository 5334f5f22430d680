/*
 * Success payload of a latent capture; equality uses the content comparison of LatentImage.
 */
package com.dramevik.capture.finger.api.model

public data class LatentSuccess(val image: LatentImage)
