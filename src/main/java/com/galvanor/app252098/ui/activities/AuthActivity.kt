package com.galvanor.app252098.ui.activities

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import androidx.databinding.d_2
import androidx.fragment.app.a_2

import com.bumptech.glide.manager.h_2
import com.galvaNor.app252098.R
import com.galvanor.app252098.services.LoginService

import app.dashboard.GettingStartedFragment
import app.dashboard.MyAppsFragment

import databinding.ActivityAuthBinding

class AuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        // Binds the views that the layout added to the content frame
        val contentView = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val childCount = contentView.childCount
        val mapper: MergedDataBinderMapper = d_2.a
        val binding: ViewDataBinding = if (childCount == 1) {
            mapper.b(null, contentView.getChildAt(childCount - 1), R.layout.activity_auth)
        } else {
            val views = arrayOfNulls<View>(childCount)
            for (i in 0 until childCount) {
                views[i] = contentView.getChildAt(i)
            }
            mapper.c(null, views)
        }
        val dataBinding = binding as ActivityAuthBinding
        val preferences = this.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        h_2.B = preferences.getString("admin_token", "").toString()
        val header = h_2.B

        if (header.isEmpty()) {
            a_2(supportFragmentManager).apply {
                d(R.id.container, GettingStartedFragment(), null, 1)
                g()
            }
        } else {
            a_2(supportFragmentManager).apply {
                this.e(MyAppsFragment(), R.id.container)
                g()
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
