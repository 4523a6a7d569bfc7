package com.galvanor.app252098.network.models.initData

/** GET /api/init: init_updated_at changes whenever the default data changes. */
class InitData(val init_updated_at: String? = null)
