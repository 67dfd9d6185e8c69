/*
 * Plays one sound resource at a time through a MediaPlayer it owns. Each new playback first stops
 * and releases the previous player, and stop leaves no player held; the stopped flag keeps a later
 * onPrepared callback from starting sound after stop has been called.
 */
package com.galreria.funny;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer implements MediaPlayer.OnPreparedListener {
    private Context context;
    private MediaPlayer player;
    private boolean stopped = false;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(int soundId) {
        playSound(soundId, false);
    }

    public void playSound(int soundId, boolean loop) {
        try {
            // MediaPlayer.create returns an already prepared player, so startPlayer is called with
            // delay false and starts it at once; a null result fails inside startPlayer's catch
            // blocks and leaves no player held.
            startPlayer(MediaPlayer.create(this.context, soundId), loop, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayer(MediaPlayer player, boolean loop, boolean delay) {
        stop();
        // Reset after stop, which sets the flag, or onPrepared would refuse to start the new
        // player.
        this.stopped = false;
        try {
            this.player = player;
            this.player.setOnPreparedListener(this);
            this.player.setLooping(loop);
            if (delay) {
                this.player.prepareAsync();
            } else {
                this.player.start();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        this.stopped = true;
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.release();
            }
            this.player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!this.stopped) {
            try {
                if (this.player != null && !this.player.isPlaying()) {
                    this.player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
