package tracking

import io.sentry.IScope
import io.sentry.ScopeCallback
import java.util.Locale

/** Tags Sentry's events with the language the app shows. */
class LanguageClickListener : ScopeCallback {
    override fun run(scope: IScope) {
        scope.setTag("language", Locale.getDefault().language)
    }
}
