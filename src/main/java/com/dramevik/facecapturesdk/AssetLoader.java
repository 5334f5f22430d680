/*
 * Contract for reading a named asset and returning its contents as bytes.
 */
package com.dramevik.facecapturesdk;

public interface AssetLoader {
    byte[] loadAsset(String pAssetName);
}
