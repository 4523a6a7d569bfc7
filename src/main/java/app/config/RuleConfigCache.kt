/*
 * Keeps per-event parameter rules fetched through ConfigRepository and answers lookups against
 * them: loadRules rebuilds rules and processEventNames from the fetched JSON, and
 * getMatchedRuleType reads rules, returning null until a load has added a matching rule. Both
 * methods return early when CrashGuard.isDisabled(this) is true and swallow exceptions, passing
 * non-Exception throwables to CrashGuard.report.
 */
package app.config

import e4.Logger
import n9.ConfigRepository
import n9.JsonUtils
import org.json.JSONObject
import s9.CrashGuard
import y8.AppIdentity
import java.util.concurrent.CopyOnWriteArraySet

object RuleConfigCache {
    val TAG: String? =
        RuleConfigCache::class.java.canonicalName
    var enabled = false

    val rules = ArrayList<RestrictiveRule>()
    val processEventNames = CopyOnWriteArraySet<String>()

    fun getMatchedRuleType(event: String?, paramName: String?): String? {
        if (CrashGuard.isDisabled(this)) return null
        try {
            // Walks a copy of rules and returns the value of the first rule named event that has
            // paramName as a key, e.g. a rule purchase with {email: x} gives "x" for ("purchase",
            // "email").
            for (rule in ArrayList<RestrictiveRule>(rules)) {
                if (rule != null && event == rule.name) {
                    for (key in rule.params.keys) {
                        if (paramName == key) {
                            return rule.params.get(key)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "getMatchedRuleType failed", e)
        } catch (e: Throwable) {
            CrashGuard.report(this, e)
        }
        return null
    }

    fun loadRules() {
        if (CrashGuard.isDisabled(this)) return
        try {
            val response = ConfigRepository.fetch(AppIdentity.id(), false)
            val body = response?.body
            if (body.isNullOrEmpty()) return
            // Parsing comes before the clears, so an unparsable body, like an empty one, keeps the
            // rules already loaded.
            val config = JSONObject(body)
            try {
                rules.clear()
            } catch (e: Exception) {
                return
            } catch (e: Throwable) {
                CrashGuard.report(this, e)
                return
            }
            val config1 = processEventNames
            try {
                config1.clear()
            } catch (e: Exception) {
                return
            } catch (e: Throwable) {
                CrashGuard.report(this, e)
                return
            }
            val keys = config.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // A non-object value makes getJSONObject throw, ending the load with only the keys
                // read so far.
                val event = config.getJSONObject(key)
                if (event != null) {
                    val `object` = event.optJSONObject("restrictive_param")
                    val r =
                        RestrictiveRule(key, HashMap<String, String>())
                    // Only keys with restrictive_param become rules, while process_event_name is
                    // checked on its own, so a key can land in either collection or both.
                    if (`object` != null) {
                        r.params = JsonUtils.toMap(`object`)
                        rules.add(r)
                    }

                    if (event.has("process_event_name")) {
                        config1.add(key)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashGuard.report(this, e)
        }
    }

    class RestrictiveRule(val name: String, params: HashMap<String, String>) {
        var params: Map<String, String> = params
    }
}
