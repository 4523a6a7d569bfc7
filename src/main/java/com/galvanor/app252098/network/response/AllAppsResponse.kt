package com.galvanor.app252098.network.response

/** The app builder's answer to registering the app; no field of it is read. */
class AllAppsResponse
