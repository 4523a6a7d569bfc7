package text.style

import coroutines.MainDispatcher
import coroutines.MainDispatcherProvider

/**
 * The dispatcher is read once, on first access of this object, and then reused.
 */
object DispatcherHolder {
    @JvmField
    val dispatcher: MainDispatcher = MainDispatcherProvider.dispatcher
}
