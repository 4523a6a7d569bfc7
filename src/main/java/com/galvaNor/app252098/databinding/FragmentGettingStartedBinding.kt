package com.galvaNor.app252098.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/fragment_getting_started. */
class FragmentGettingStartedBinding private constructor(
    private val rootView: View,
    val btnContinue: Button,
    val tvSkip: TextView,
    @JvmField val progressBar: ContentLoadingProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGettingStartedBinding {
            val root = inflater.inflate(R.layout.fragment_getting_started, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentGettingStartedBinding(
            view,
            view.requireViewById(R.id.btn_continue),
            view.requireViewById(R.id.tv_skip),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
