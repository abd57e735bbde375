/*
 * A host with one container. On first creation it adds the frame picker to rl_container; after
 * that the fragment manager restores whatever was showing. Permission results are passed on to
 * every fragment the manager holds.
 */
package com.brimeria.marathon2014.play_run.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brimeria.marathon2014.common.FragmentMainActivityInterface;
import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.nychalf2014.R;

import app.zalvolio.share.TemplateFrameFragment;

/**
 * "Play your run" module, opened from the spectator corner: hosts the frame picker
 * (TemplateFrameFragment) and, on its back stack, the gallery step in rl_container.
 */
public class ZalvoLioMainActivity extends BaseActivity implements FragmentMainActivityInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_run_main);
        // Skipped when the activity is recreated, because the restored fragments are already
        // attached and adding again would put a second picker on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_container, new TemplateFrameFragment())
                    .commit();
        }
    }

    /**
     * The fragments ask for permissions through this activity, so the results are handed on to
     * them here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment gets every result whatever its request code, so each must check the code
        // itself. getFragments lists only this manager's own fragments, not nested child
        // fragments.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
