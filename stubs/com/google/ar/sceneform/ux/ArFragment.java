package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for Sceneform UX's ArFragment (com.google.ar.sceneform.ux:sceneform-ux, not on Maven
 * Central), which opens the device camera in an ARCore session. Here its view is a FrameLayout
 * holding the ArSceneView and the plane-discovery hint; the session is made with the features and
 * the configuration a subclass asks for, and the scene runs while the fragment is resumed.
 */
public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private PlaneDiscoveryController planeDiscoveryController;

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }

    protected Set<Session.Feature> getSessionFeatures() {
        return Collections.emptySet();
    }

    protected Config getSessionConfiguration(Session session) {
        return new Config(session);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        arSceneView = new ArSceneView(inflater.getContext());
        frameLayout.addView(arSceneView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(inflater.getContext());
        hint.setText("Move the phone");
        frameLayout.addView(hint);
        planeDiscoveryController = new PlaneDiscoveryController(hint);
        Session session = new Session(inflater.getContext(), getSessionFeatures());
        session.configure(getSessionConfiguration(session));
        arSceneView.setupSession(session);
        return frameLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        arSceneView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        arSceneView.pause();
    }
}
