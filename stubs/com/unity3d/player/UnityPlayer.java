package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view, so the activity can run without the engine. It
 * shows an empty frame and runs no game.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * pause, resume and quit do nothing in this stub, unlike Unity's, which act on the running
     * engine.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
