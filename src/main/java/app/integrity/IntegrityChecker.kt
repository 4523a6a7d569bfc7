package app.integrity

import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object IntegrityChecker {
    @JvmField
    var detectionDisabled = false

    @JvmField
    var reportingDisabled = false

    /**
     * Runs the integrity detection model on the given text. Any prediction other than "none"
     * counts as detected, including a prediction that could not be computed.
     */
    fun isThreatDetected(url: String): Boolean {
        // When this check is true the model never runs and the result is always false.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        try {
            // Stays null if the model call throws, and null differs from "none", so that case
            // counts as detected.
            var result: String? = null
            if (!CrashShieldHandler.isObjectCrashing(this)) {
                try {
                    val key = FloatArray(30) { 0f }
                    val list = ModelManager.predict(ModelManager.Task.MTML_INTEGRITY_DETECT, arrayOf(key), arrayOf(url))
                    // A null list counts as "none"; an empty list throws here, leaving result
                    // null, which counts as detected.
                    result = list?.get(0) ?: "none"
                } catch (th: Throwable) {
                    // The failure is passed on and swallowed, so the method still returns a value.
                    CrashShieldHandler.handleThrowable(th, this)
                }
            }
            return "none" != result
        } catch (th2: Throwable) {
            // Only failures outside the model call end as not detected.
            CrashShieldHandler.handleThrowable(th2, this)
            return false
        }
    }
}
