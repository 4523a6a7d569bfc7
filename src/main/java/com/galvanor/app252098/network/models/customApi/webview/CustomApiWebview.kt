package com.galvanor.app252098.network.models.customApi.webview

/** The answer of a custom web-view endpoint; no field of it is read. */
class CustomApiWebview
