package tracking

import app.util.Session
import io.sentry.IScope
import io.sentry.ScopeCallback

/** Tags Sentry's events with the app's environment and whether it runs in the builder's preview. */
class SentryWrapper : ScopeCallback {
    override fun run(scope: IScope) {
        scope.setTag("app_environment", Session.environment ?: "")
        scope.setTag("builder_preview", Session.fromPreview.toString())
    }
}
