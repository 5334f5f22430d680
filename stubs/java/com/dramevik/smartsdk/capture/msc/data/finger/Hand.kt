// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.dramevik.smartsdk.capture.msc.data.finger

enum class Hand { LEFT, RIGHT }
