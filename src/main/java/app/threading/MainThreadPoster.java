/*
 * Provides one lazily created, process-wide instance that posts Runnables to the Android main
 * thread through a handler bound to the main Looper. Both the instance and that handler are built
 * on first use with double-checked locking, so threads that race on the first call end up sharing
 * one object.
 */
package app.threading;

import android.os.Looper;
import android.support.v4.media.a_2;

public final class MainThreadPoster extends a_2 {
    public static final Helper helper                   = new Helper();
    public static volatile MainThreadPoster instance;
    public final        MainHandler        mainThreadPoster = new MainHandler();

    public static MainThreadPoster getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadPoster.class) {
            // The second null check inside the lock stops a thread that waited for the lock from
            // replacing an instance another thread has just made.
            if (instance == null) {
                instance = new MainThreadPoster();
            }
        }
        return instance;
    }

    public final void postToMainThread(Runnable runnable) {
        MainHandler mainHandler = mainThreadPoster;
        if (mainHandler.handler == null) {
            synchronized (mainHandler.lock) {
                // The handler is created lazily under the MainHandler's own lock, so calls made
                // before any post never touch the main Looper.
                if (mainHandler.handler == null) {
                    mainHandler.handler = MainHandler.createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.handler.post(runnable);
    }
}
