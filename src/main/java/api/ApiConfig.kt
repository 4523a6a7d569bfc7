package api

/** The base URLs of the builder's APIs, set per environment by MainActivity.applyEnvironment. */
object ApiConfig {
    @JvmField
    var wordpressApiUrl = ""

    @JvmField
    var wordpressV2ApiUrl = ""

    @JvmField
    var wordpressNewApiUrl = ""

    @JvmField
    var wordpressV2BaseUrl = ""

    @JvmField
    var adminApiBaseUrl = ""

    @JvmField
    var isApiV2 = false

    @JvmField
    var apiV1BaseUrl: String? = null

    @JvmField
    var apiV2BaseUrl: String? = null

    @JvmStatic
    val baseUrl: String
        get() = if (isApiV2) wordpressV2ApiUrl else wordpressApiUrl

    @JvmStatic
    val wcBaseUrl: String
        get() = wordpressApiUrl
}
