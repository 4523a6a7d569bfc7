package com.obvomex.baselibrary.mergeapp

/** One connected store offered by [AMSMergeAppView]; the show* flags are 1 to show that part. */
class SiteItem {
    var clientId: String? = null
    var clientSecret: String? = null
    var countryIso: String? = null
    var countryName: String? = null
    var appName: String? = null
    var isParent: Int? = null
    var showAppIcon: Int? = null
    var showAppName: Int? = null
    var showCountryFlag: Int? = null
    var showCountryName: Int? = null
    var showSiteUrl: Int? = null
    var storeUrl: String? = null
    var iconUrl: String? = null
}
