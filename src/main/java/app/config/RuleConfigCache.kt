package app.config

import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the restrictive parameter rules and the process event names built from the fetched config.
 * Both are rebuilt together by loadRules.
 */
object RuleConfigCache {
    val TAG: String? =
        RuleConfigCache::class.java.canonicalName
    var enabled = false

    val rules = ArrayList<RestrictiveRule>()
    val processEventNames = CopyOnWriteArraySet<String>()

    /**
     * Returns the rule value for the first rule whose name equals event and that has a key equal
     * to paramName. Returns null when nothing matches, when CrashGuard disables this object, or
     * when lookup fails.
     */
    fun getMatchedRuleType(event: String?, paramName: String?): String? {
        if (CrashShieldHandler.isObjectCrashing(this)) return null
        try {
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
            Log.w(TAG, "getMatchedRuleType failed", e)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
        return null
    }

    fun loadRules() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            val response = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
            val body = response?.restrictiveDataSetting
            // A missing or empty body returns before anything is cleared, so the previous rules
            // stay in place.
            if (body.isNullOrEmpty()) return
            // Malformed JSON throws here, before clearing, so a bad response also keeps the
            // previous rules.
            val config = JSONObject(body)
            try {
                rules.clear()
            } catch (e: Exception) {
                return
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
                return
            }
            val config1 = processEventNames
            try {
                config1.clear()
            } catch (e: Exception) {
                return
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
                return
            }
            // Each top-level key is an event name. The two sets are filled independently: an event
            // lacking restrictive_param can still be listed in processEventNames.
            val keys = config.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // getJSONObject throws when the value is not an object. That stops the loop,
                // keeping only the keys read so far.
                val event = config.getJSONObject(key)
                if (event != null) {
                    val `object` = event.optJSONObject("restrictive_param")
                    val r =
                        RestrictiveRule(key, HashMap<String, String>())
                    if (`object` != null) {
                        r.params = Utility.convertJSONObjectToStringMap(`object`)
                        rules.add(r)
                    }

                    if (event.has("process_event_name")) {
                        config1.add(key)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    class RestrictiveRule(val name: String, params: HashMap<String, String>) {
        var params: Map<String, String> = params
    }
}
