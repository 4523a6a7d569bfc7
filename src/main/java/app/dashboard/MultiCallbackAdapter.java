/*
 * Implements three unrelated callbacks over one delegate object. Each callback casts the delegate
 * to its own type, so only the callback matching the delegate may be called. Otherwise it throws
 * ClassCastException.
 */
package app.dashboard;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.BlogListBinding;
import deferred.DeferredValue;
import deferred.ValueProvider;
import nativecrash.NativeComponent;
import nativecrash.NativeComponentHolder;
import store.EventStore;
import sync.SyncGuard;

public final class MultiCallbackAdapter implements SwipeRefreshLayout.OnRefreshListener, SyncGuard.CriticalSection, DeferredValue.Handler {
    public final Object delegate;

    public MultiCallbackAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAvailable(ValueProvider provider) {
        NativeComponentHolder holder = (NativeComponentHolder) this.delegate;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        NativeComponent component = (NativeComponent) provider.get();
        // Stores the component from the provider in the holder's reference, so later reads of that
        // reference get this component.
        holder.componentRef.set(component);
    }

    @Override
    public final Object execute() {
        return ((EventStore) delegate).snapshot();
    }

    @Override
    public final void onRefresh() {
        BlogListFragment fragment = (BlogListFragment) this.delegate;
        ((BlogListBinding) fragment.getBinding()).swipeRefresh.setRefreshing(false);
        // The refresh spinner is stopped first, and then the blog list is reloaded with true
        // passed to refreshAdapter.
        fragment.refreshAdapter(true);
    }
}
