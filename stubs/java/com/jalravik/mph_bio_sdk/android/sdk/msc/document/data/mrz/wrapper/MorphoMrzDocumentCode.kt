// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper

/**
 * The document code of an MRZ: P is a passport, I a TD1/TD2 identity card.
 */
enum class MorphoMrzDocumentCode { PASSPORT, TYPE_I, TYPE_A, TYPE_C, TYPE_V, CREW_MEMBER, MIGRANT }
