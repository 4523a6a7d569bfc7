package com.galvanor.app252098.ui.activities

import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.util.Session
import com.galvaNor.app252098.BuildConfig
import com.galvaNor.app252098.R
import com.galvanor.app252098.base.BaseActivity

import api.ApiConfig

import app.dashboard.SplashFragment

import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.Sentry

import tracking.LanguageClickListener
import tracking.SentryWrapper

import app.utils.PriceFormatter

class MainActivity : BaseActivity() {
    lateinit var imagesGroup: Group
    lateinit var clParent: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            if (intent != null) {
                if (intent.extras != null) {
                    val bundle = intent.extras
                    if (bundle!!.containsKey("AmsClientID")) {
                        val AmsClientID = intent.getStringExtra("AmsClientID")
                        val AmsClientSecret = intent.getStringExtra("AmsClientSecret")
                        val AMSEnvironment = intent.getStringExtra("AMSEnvironment")!!
                        if (!AmsClientID.isNullOrEmpty() && !AmsClientSecret.isNullOrEmpty()) {
                            PriceFormatter.saveCredentials(this@MainActivity, AmsClientID, AmsClientSecret, "")
                            Session.environment = AMSEnvironment
                            Session.fromPreview = true
                            applyEnvironment(AMSEnvironment)
                        }
                    } else
                        applyEnvironment(Session.environment)
                } else
                    applyEnvironment(Session.environment)
            }
        } catch (e: Exception) {
        }

        var environment: String? = Session.environment
        when (Session.environment) {
            "dev" -> environment = "dev"
            "live" -> environment = "production"
            "test" -> environment = "test"
            "stage" -> environment = "stage"
        }

        SentryAndroid.init(this, AndroidLogger()) { options ->
            options.environment = environment
            options.dsn = BuildConfig.SENTRY_DNS_KEY
            System.getProperty(Session.SENTRY_DSN)?.let { options.dsn = it }
            options.tracesSampleRate = 1.0
        }

        val sentry = SentryWrapper()
        Sentry.configureScope(sentry)

        val languageCrumb = LanguageClickListener()
        Sentry.configureScope(languageCrumb)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setTheme(R.style.Theme_App_Starting)
            val splashScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                this@MainActivity.installSplashScreen()
            else
                this@MainActivity.installSplashScreen()
        }
        setContentView(R.layout.activity_main)
        imagesGroup = requireViewById(R.id.images_group)
        clParent = requireViewById(R.id.cl_parent)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, SplashFragment(), null)
            commit()
        }

    }

    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val r = Rect()
        val decorView = this.window.decorView
        decorView.getWindowVisibleDisplayFrame(r)

        ViewCompat.setOnApplyWindowInsetsListener(clParent) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

    }


    companion object {

        const val NONE = 0

        @JvmStatic
        fun applyEnvironment(ENV: String?) {
            when (ENV) {
                "dev" -> {
                    ApiConfig.wordpressApiUrl =
                        "https://dev.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressV2ApiUrl =
                        "https://dev.v2.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressNewApiUrl =
                        "https://dev.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressV2BaseUrl =
                        "https://dev.v2.wordpress.api.appbuilder.example/"
                    ApiConfig.adminApiBaseUrl =
                        "https://dev.admin.appbuilder.example/api/"
                    Session.webAppUrl =
                        "https://dev.app.appbuilder.example/"
                    Session.pusherKey =
                        "YOUR_PUSHER_DEV_KEY"
                }
                "live" -> {
                    ApiConfig.wordpressApiUrl =
                        "https://wordpress.api.appbuilder.example"
                    ApiConfig.wordpressV2ApiUrl =
                        "https://v2.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressNewApiUrl =
                        "https://wordpress.api.appbuilder.example"
                    ApiConfig.wordpressV2BaseUrl =
                        "https://v2.wordpress.api.appbuilder.example/"
                    ApiConfig.adminApiBaseUrl =
                        "https://admin.appbuilder.example/api/"
                    Session.webAppUrl =
                        "https://app.appbuilder.example/"
                    Session.pusherKey =
                        "YOUR_PUSHER_LIVE_KEY"
                }
                "test" -> {
                    ApiConfig.wordpressApiUrl =
                        "https://test.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressV2ApiUrl =
                        "https://test.v2.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressNewApiUrl =
                        "https://test.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressV2BaseUrl =
                        "https://test.v2.wordpress.api.appbuilder.example/"
                    ApiConfig.adminApiBaseUrl =
                        "https://test.admin.appbuilder.example/api/"
                    Session.webAppUrl =
                        "https://test.app.appbuilder.example/"
                    Session.pusherKey =
                        "YOUR_PUSHER_DEV_KEY"
                }
                "stage" -> {
                    ApiConfig.wordpressApiUrl =
                        "https://stage.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressV2ApiUrl =
                        "https://stage.v2.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressNewApiUrl =
                        "https://stage.wordpress.api.appbuilder.example"
                    ApiConfig.wordpressV2BaseUrl =
                        "https://stage.v2.wordpress.api.appbuilder.example/"
                    ApiConfig.adminApiBaseUrl =
                        "https://stage.admin.appbuilder.example/api/"
                    Session.webAppUrl =
                        "https://stage.app.appbuilder.example/"
                    Session.pusherKey =
                        "YOUR_PUSHER_DEV_KEY"
                }
                "local" -> {
                    // A run or test points the app at a local shop server through this setting.
                    val url = System.getProperty(Session.LOCAL_SERVER, "")
                    ApiConfig.wordpressApiUrl = url
                    ApiConfig.wordpressV2ApiUrl = url
                    ApiConfig.wordpressNewApiUrl = url
                    ApiConfig.wordpressV2BaseUrl = "$url/"
                    ApiConfig.adminApiBaseUrl = "$url/api/"
                    Session.webAppUrl = "$url/"
                    Session.pusherKey = "local"
                }
                else -> {}
            }
        }
    }
}
