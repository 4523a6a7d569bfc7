package com.galvanor.app252098.network.response

/** The JSON body of a failed call; message is shown to the user. */
class ErrorBody(val message: String? = null)
