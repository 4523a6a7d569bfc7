package com.galvanor.app252098.ui.activities

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.lottie.LottieAnimationView
import com.galvaNor.app252098.R

class AnimationActivity : AppCompatActivity() {
    lateinit var animView: LottieAnimationView
    lateinit var tvInit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_animation)
        animView = requireViewById(R.id.animation_view)
        tvInit = requireViewById(R.id.tv_init)
        animView.setRepeatCount(0)
        animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                tvInit.visibility = View.INVISIBLE
                startActivity(
                    Intent(
                        this@AnimationActivity,
                        HomeActivity::class.java
                    )
                )
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
        )
        animView.playAnimation()
    }
}
