package helpers

/** State the splash's app-open ad chain shares between its steps. */
class SharedState {
    var adUnitId: String? = null
}
