package com.dramevik.fingercapturesdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView;
import com.dramevik.capture.finger.R;

/**
 * Holds the inflated root FrameLayout and its required SceneView child.
 */
public final class FingerCaptureViewBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final SceneView sceneView;

    private FingerCaptureViewBinding(FrameLayout frameLayout, SceneView sceneView2) {
        this.rootLayout = frameLayout;
        this.sceneView = sceneView2;
    }

    public static FingerCaptureViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without attaching, then added by hand, so the view is in viewGroup before the
        // SceneView check runs.
        View inflate = layoutInflater.inflate(R.layout.fingercapturesdk_capture_view, viewGroup, false);
        viewGroup.addView(inflate);
        // The layout root must be a FrameLayout, or this cast throws.
        FrameLayout frameLayout = (FrameLayout) inflate;
        int i = R.id.sceneView;
        SceneView sceneView2 = (SceneView) ViewBindings.findChildViewById(inflate, i);
        if (sceneView2 != null) {
            return new FingerCaptureViewBinding(frameLayout, sceneView2);
        }
        // The view stays attached to viewGroup even when this throws.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
