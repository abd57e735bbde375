/*
 * An ARCore fragment set up for face tracking instead of world tracking. It asks for the front
 * camera and a session config with 3D face meshes, which the Sceneform base fragment uses when it
 * builds its session. It also hides the plane-discovery hint, which only matters when looking for
 * surfaces.
 */
package com.brimeria.marathon2014.augmented_medal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.sceneform.ux.ArFragment;

import java.util.EnumSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/** Extend the ArFragment to customize the ARCore session configuration to include Augmented Faces. */
public final class FaceArFragment extends ArFragment {

    public Set<Session.Feature> getSessionFeatures() {
        // Only the front camera is requested, as ARCore's augmented faces work from that camera.
        EnumSet features = EnumSet.of(Session.Feature.FRONT_CAMERA);
        Intrinsics.checkExpressionValueIsNotNull(features, "EnumSet.of(Session.Feature.FRONT_CAMERA)");
        return features;
    }

    public Config getSessionConfiguration(Session session) {
        Config config = new Config(session);
        // MESH3D makes ARCore produce a 3D mesh for each tracked face.
        config.setAugmentedFaceMode(Config.AugmentedFaceMode.MESH3D);
        return config;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The view handed back is the base view cast to FrameLayout, or null when it is some other
        // type.
        FrameLayout frameLayout = view instanceof FrameLayout ? (FrameLayout) view : null;
        // Hides the surface-finding hint and removes its view, since no planes are searched for
        // here.
        this.getPlaneDiscoveryController().hide();
        this.getPlaneDiscoveryController().setInstructionView(null);
        return frameLayout;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }
}
