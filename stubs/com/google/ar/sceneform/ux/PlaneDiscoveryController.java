/*
 * Shows and hides one view; setting another view hides the old.
 */
package com.google.ar.sceneform.ux;

import android.view.View;

/** Stand-in for Sceneform UX's PlaneDiscoveryController: the hint that asks to move the phone. */
public class PlaneDiscoveryController {
    private View instructionView;

    public PlaneDiscoveryController(View instructionView) {
        this.instructionView = instructionView;
    }

    public void setInstructionView(View view) {
        if (instructionView != null) instructionView.setVisibility(View.GONE);
        instructionView = view;
    }

    public void show() {
        if (instructionView != null) instructionView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (instructionView != null) instructionView.setVisibility(View.GONE);
    }
}
