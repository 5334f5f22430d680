/*
 * Inflates the finger capture layout into a given parent and returns typed access to its root
 * FrameLayout and its required SceneView.
 */
package com.dramevik.fingercapturesdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView;
import com.dramevik.capture.finger.R;

public final class FingerCaptureViewBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final SceneView sceneView;

    private FingerCaptureViewBinding(FrameLayout rootLayout, SceneView sceneView) {
        this.rootLayout = rootLayout;
        this.sceneView = sceneView;
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself, so the parent holds the root
     * before the lookup. The root must be a FrameLayout, or the cast throws ClassCastException.
     */
    public static FingerCaptureViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.fingercapturesdk_capture_view, viewGroup, false);
        viewGroup.addView(root);
        FrameLayout rootLayout = (FrameLayout) root;
        int sceneViewId = R.id.sceneView;
        // The scene view is searched for among the root's children. If it is absent, no binding is
        // built and a NullPointerException names the missing resource.
        SceneView sceneView = (SceneView) ViewBindings.findChildViewById(root, sceneViewId);
        if (sceneView != null) {
            return new FingerCaptureViewBinding(rootLayout, sceneView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(sceneViewId)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
