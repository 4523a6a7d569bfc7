package com.galvanor.app252098.ui.activities

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import app.util.Session
import com.galvaNor.app252098.R
import com.galvanor.app252098.services.LoginService

import app.dashboard.GettingStartedFragment
import app.dashboard.MyAppsFragment

import databinding.ActivityAuthBinding

class AuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        // The builder's host may start this screen first: the web sign-in and the store's
        // configuration need the environment's URLs.
        MainActivity.applyEnvironment(Session.environment)
        // Binds the views that the layout added to the content frame
        val contentView = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val childCount = contentView.childCount
        val dataBinding = ActivityAuthBinding.bind(contentView.getChildAt(childCount - 1))
        val preferences = this.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        Session.userToken = preferences.getString("admin_token", "").toString()
        val header = Session.userToken!!

        if (header.isEmpty()) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, GettingStartedFragment(), null)
                commit()
            }
        } else {
            supportFragmentManager.beginTransaction().apply {
                this.replace(R.id.container, MyAppsFragment())
                commit()
            }
        }
    }

    override fun onDestroy() {
        val intent = Intent(this, LoginService::class.java)
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var isServiceRunning = false
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (LoginService::class.java.name == service.service.className) {
                isServiceRunning = true
                break
            }
        }
        if (isServiceRunning)
            stopService(intent)
        super.onDestroy()
    }

}
