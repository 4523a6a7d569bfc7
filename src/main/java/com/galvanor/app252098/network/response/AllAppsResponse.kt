package com.galvanor.app252098.network.response

import app.util.AmsItem

/** The app builder's page of the account's apps (`user/user-app`). */
class AllAppsResponse(val data: List<AmsItem>? = null)
