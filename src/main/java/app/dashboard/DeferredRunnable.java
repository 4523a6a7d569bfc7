/*
 * Runs one of three unrelated actions, chosen by the case number given at construction. Each case
 * casts target and arg to the types it expects, so a mismatched pair throws ClassCastException
 * when run executes. Case 0 sizes a dashboard compose view and case 2 sends a text message over a
 * realtime client. Every other number goes to the default branch, which passes a trace context
 * along with the scope-cache file names.
 */
package app.dashboard;

import android.view.View;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import connection.ConnectionState;
import realtime.RealtimeClient;
import socket.SocketSession;

public final class DeferredRunnable implements Runnable {
    /**
     * Selects the branch in run. Only 0 and 2 have their own cases; every other value, including
     * 1, goes to the default branch.
     */
    public final int caseId;
    public final Object target;
    public final Object arg;

    public DeferredRunnable(Object target, int caseId, Object arg) {
        this.caseId = caseId;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                View composeView = (AmsComposeView) target;
                DashboardFragment fragment = (DashboardFragment) arg;
                View cartLayoutParent = fragment.cartLayoutParent;
                // getHeight is read when run executes, so if the cart layout has not been laid out
                // yet the minimum height becomes zero.
                composeView.setMinimumHeight(cartLayoutParent.getHeight());
                return;
            }
            case 2: {
                RealtimeClient client = (RealtimeClient) target;
                String message = (String) arg;
                try {
                    // Sending is tried only in the CONNECTED state. In any other state, the state
                    // is reported as an error and nothing is sent.
                    if (client.state == ConnectionState.CONNECTED) {
                        SocketSession socket = client.connection.socket;
                        // The null check comes after the state check, so a null message on a
                        // disconnected client is reported as a state error instead.
                        if (message == null) {
                            throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
                        }
                        socket.sendFrames(socket.frameEncoder.encode(message, socket.role == 1));
                    } else {
                        client.reportError("Cannot send a message while in " + client.state + " state", null, null);
                    }
                } catch (Exception exception) {
                    // Any exception from encoding or sending, including the one thrown for a null
                    // message, is reported together with the message text instead of being thrown
                    // to the caller.
                    client.reportError(androidx.fragment.app.d1_2.e("An exception occurred while sending message [", message, "]"), null,
                            exception);
                }
                return;
            }
            default: {
                io.sentry.cache.g_2 observer = (io.sentry.cache.g_2) target;
                io.sentry.m3_2 traceContext = (io.sentry.m3_2) arg;
                // A missing trace removes the cached file instead of writing it
                if (traceContext == null) {
                    io.sentry.cache.b_2.a(observer.a, ".scope-cache", "trace.json");
                } else {
                    io.sentry.cache.b_2.d(observer.a, traceContext, ".scope-cache", "trace.json");
                }
                return;
            }
        }
    }
}
