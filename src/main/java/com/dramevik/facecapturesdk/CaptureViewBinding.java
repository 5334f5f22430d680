/*
 * Inflates the capture view layout, attaches it to a parent, and exposes its root FrameLayout and
 * its required SceneView.
 */
package com.dramevik.facecapturesdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView;
import com.dramevik.capture.face.R;

public final class CaptureViewBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final SceneView sceneView;

    private CaptureViewBinding(FrameLayout pRootLayout, SceneView pSceneView) {
        this.rootLayout = pRootLayout;
        this.sceneView = pSceneView;
    }

    public static CaptureViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the inflated root itself is returned, then added to parent by
        // hand; parent must therefore be non-null.
        View root = inflater.inflate(R.layout.facecapturesdk_capture_view, parent, false);
        parent.addView(root);
        // Throws ClassCastException if the layout's root view is not a FrameLayout.
        FrameLayout rootLayout = (FrameLayout) root;
        int sceneViewId = R.id.sceneView;
        SceneView sceneView = (SceneView) ViewBindings.findChildViewById(root, sceneViewId);
        // By the time this throws, the root has already been added to parent, and the message
        // names the missing id's resource.
        if (sceneView == null) {
            String resourceName = root.getResources().getResourceName(sceneViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new CaptureViewBinding(rootLayout, sceneView);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
