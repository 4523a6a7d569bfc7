package com.galvanor.app252098.ui.activities

import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.a_2

import com.bumptech.glide.manager.h_2
import com.galvaNor.app252098.BuildConfig
import com.galvaNor.app252098.R
import com.galvanor.app252098.base.BaseActivity

import api.ApiConfig

import app.dashboard.SplashFragment

import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.y1_2

import s3.f1_2
import s3.l0_2

import tracking.LanguageClickListener
import tracking.SentryWrapper

import utils.PriceFormatter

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
                            h_2.x = AMSEnvironment
                            h_2.y = true
                            applyEnvironment(AMSEnvironment)
                        }
                    } else
                        applyEnvironment(h_2.x)
                } else
                    applyEnvironment(h_2.x)
            }
        } catch (e: Exception) {
        }

        var environment: String? = h_2.x
        when (h_2.x) {
            "dev" -> environment = "dev"
            "live" -> environment = "production"
            "test" -> environment = "test"
            "stage" -> environment = "stage"
        }

        SentryAndroid.init(this, AndroidLogger()) { options ->
            options.environment = environment
            options.dsn = BuildConfig.SENTRY_DNS_KEY
            options.tracesSampleRate = 1.0
        }

        val sentry = SentryWrapper()
        y1_2.b().h(sentry)

        val languageCrumb = LanguageClickListener()
        y1_2.b().h(languageCrumb)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setTheme(R.style.Theme_App_Starting)
            val splashScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                p3.c_2(this@MainActivity)
            else
                p3.d_2(this@MainActivity)
            splashScreen.a()
        }
        setContentView(R.layout.activity_main)
        imagesGroup = findViewById(R.id.images_group)
        clParent = findViewById(R.id.cl_parent)
        a_2(supportFragmentManager).apply {
            d(R.id.container, SplashFragment(), null, 1)
            g()
        }

    }

    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        f1_2.a(window, false)
        val r = Rect()
        val decorView = this.window.decorView
        decorView.getWindowVisibleDisplayFrame(r)

        val insetsListener = p3.a_2()
        l0_2.i_2.u(clParent, insetsListener)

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
                    h_2.z =
                        "https://dev.app.appbuilder.example/"
                    h_2.A =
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
                    h_2.z =
                        "https://app.appbuilder.example/"
                    h_2.A =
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
                    h_2.z =
                        "https://test.app.appbuilder.example/"
                    h_2.A =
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
                    h_2.z =
                        "https://stage.app.appbuilder.example/"
                    h_2.A =
                        "YOUR_PUSHER_DEV_KEY"
                }
                else -> {}
            }
        }
    }
}
