package app.errors

import java.io.IOException

/** A page could not load because the device is offline. */
class NoConnectionException : IOException()
