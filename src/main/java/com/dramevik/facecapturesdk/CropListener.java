/*
 * Listener told the new crop rectangle as x, y, width and height.
 */
package com.dramevik.facecapturesdk;

public interface CropListener {
    void onCropChanged(int cropX, int cropY, int cropWidth, int cropHeight);
}
