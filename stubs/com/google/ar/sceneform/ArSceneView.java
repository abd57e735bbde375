package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * Stand-in for Sceneform's ArSceneView (com.google.ar.sceneform:core), a SurfaceView that a
 * device's camera and renderer fill. Here it draws nothing; while resumed it runs a frame every
 * 33 ms on the main looper, in which the scene calls its update listeners and nodes.
 */
public class ArSceneView extends SurfaceView {
    private static final long FRAME_MILLIS = 33;

    private final Scene scene = new Scene(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Session session;
    private int cameraStreamRenderPriority = Renderable.RENDER_PRIORITY_DEFAULT;
    private boolean resumed;
    private long lastFrameNanos;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!resumed) return;
            long now = SystemClock.elapsedRealtimeNanos();
            scene.dispatchUpdate(new FrameTime(now, lastFrameNanos == 0 ? 0 : now - lastFrameNanos));
            lastFrameNanos = now;
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public ArSceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    public Session getSession() {
        return session;
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public int getCameraStreamRenderPriority() {
        return cameraStreamRenderPriority;
    }

    public void setCameraStreamRenderPriority(int priority) {
        this.cameraStreamRenderPriority = priority;
    }

    public void resume() {
        if (resumed) return;
        resumed = true;
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(frame);
    }
}
