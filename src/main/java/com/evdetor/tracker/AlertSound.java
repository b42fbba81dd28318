package com.evdetor.tracker;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * Single owner of the alert sound.
 *
 * A generation token guards the delayed starts: a pending start only runs if
 * no other sound was started or stopped in the meantime.
 */
public final class AlertSound {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static MediaPlayer player;
    private static long generation;

    private AlertSound() {
    }

    /** Stops everything else and starts {@code resId} after a short delay — one-shot or looping. */
    public static synchronized long play(Context context, int resId, boolean looping) {
        // Bumping the generation makes every start still queued from an earlier call a no-op.
        long token = begin();
        startOne(context.getApplicationContext(), resId, looping, token, 500L);
        return token;
    }

    /** Plays {@code firstResId} once, then loops {@code loopingResId}. */
    public static synchronized long playThenLoop(Context context, int firstResId, int loopingResId) {
        long token = begin();
        Context app = context.getApplicationContext();
        // MediaPlayer.create returns null on failure. In that case the looping sound starts on its
        // own after the usual delay.
        MediaPlayer first = MediaPlayer.create(app, firstResId);
        if (first == null) {
            startOne(app, loopingResId, true, token, 500L);
            return token;
        }
        player = first;
        // The loop starts with no delay once the first sound finishes. startOne drops it if stop()
        // or another play call has changed the generation since.
        first.setOnCompletionListener(mp -> startOne(app, loopingResId, true, token, 0L));
        handler.postDelayed(() -> {
            if (first == player && token == generation) {
                try {
                    first.start();
                } catch (IllegalStateException ignored) {
                    // Released between the check and the call — nothing to play.
                }
            }
        }, 500L);
        return token;
    }

    /** Stops whatever is playing and cancels any pending start. */
    public static synchronized void stop() {
        // The generation is bumped first so that a start already dequeued still fails its token
        // check.
        generation++;
        handler.removeCallbacksAndMessages(null);
        release();
    }

    /** Stops only if nothing else started a sound since {@code token}. */
    public static synchronized void stop(long token) {
        if (token == generation) {
            stop();
        }
    }

    private static long begin() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        release();
        return generation;
    }

    private static void startOne(Context app, int resId, boolean looping, long token, long delayMs) {
        if (token != generation) {
            return;
        }
        // This frees the previous player, such as the finished first sound in playThenLoop.
        release();
        MediaPlayer mp = MediaPlayer.create(app, resId);
        if (mp == null) {
            return;
        }
        if (looping) {
            mp.setLooping(true);
            // Keep the CPU awake while the looping sound plays.
            mp.setWakeMode(app, PowerManager.PARTIAL_WAKE_LOCK);
        }
        player = mp;
        handler.postDelayed(() -> {
            if (mp == player && token == generation) {
                try {
                    mp.start();
                } catch (IllegalStateException ignored) {
                    // Released between the check and the call — nothing to play.
                }
            }
        }, delayMs);
    }

    private static void release() {
        if (player != null) {
            try {
                // isPlaying throws IllegalStateException on a released player. release() still
                // runs afterwards.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException ignored) {
                // Already released — nothing to stop.
            }
            player.release();
            player = null;
        }
    }
}
