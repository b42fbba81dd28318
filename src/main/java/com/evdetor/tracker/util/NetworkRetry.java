package com.evdetor.tracker.util;

import android.os.Handler;
import android.os.Looper;

// Exponential backoff helper: posts retries on the main thread, doubling the
// delay each attempt up to maxDelayMs, until maxRetries is reached.
public class NetworkRetry {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int maxRetries;
    private final long baseDelayMs;
    private final long maxDelayMs;
    /**
     * attempt only returns to 0 through reset(), so later schedules keep the longer delays until
     * it is called.
     */
    private int attempt = 0;

    public NetworkRetry(int maxRetries, long baseDelayMs, long maxDelayMs) {
        this.maxRetries = maxRetries;
        this.baseDelayMs = baseDelayMs;
        this.maxDelayMs = maxDelayMs;
    }

    public void reset() {
        attempt = 0;
    }

    // Returns true if a retry was scheduled, false if we've exhausted attempts.
    public boolean schedule(Runnable task) {
        if (attempt >= maxRetries) return false;
        // Example: base 1000, max 8000 gives 1000, 2000, 4000, 8000, 8000 ms.
        long delay = Math.min(maxDelayMs, baseDelayMs * (1L << attempt));
        attempt++;
        handler.postDelayed(task, delay);
        return true;
    }

    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
