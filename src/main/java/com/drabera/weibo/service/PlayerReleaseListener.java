/*
 * Frees each MediaPlayer it is attached to as soon as playback completes, so its native resources
 * go.
 */
package com.drabera.weibo.service;

import android.media.MediaPlayer;

/**
 * Releases the notification sound's player once it has played.
 */
final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer finished) {
        finished.release();
    }
}
