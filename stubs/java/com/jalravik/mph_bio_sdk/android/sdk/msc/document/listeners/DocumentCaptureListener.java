// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage;

import java.util.List;

/**
 * What a document capture produces; onCaptureFinish always comes last.
 */
public interface DocumentCaptureListener {
    void onCaptureImageDocument(DocumentImage documentImage);

    void onMRZDocumentRead(List<IMRZLine> mrzLines, IMrzRecord mrzRecord);

    void onCaptureFieldImageDocument(DocumentImage documentImage, String label);

    void onDocumentCaptureFailure(DocumentCaptureError captureError);

    void onCaptureFinish();
}
