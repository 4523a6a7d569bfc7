package com.galvaNor.app252098.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_new_review_new (the write-a-review form). */
class FragmentNewReviewNewBinding private constructor(
    private val rootView: View,
    val amsTitleBar: AMSTitleBar,
    val composeView: ComposeView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNewReviewNewBinding {
            val root = inflater.inflate(R.layout.fragment_new_review_new, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentNewReviewNewBinding(
                root, root.requireViewById(R.id.ams_title_bar), root.requireViewById(R.id.compose_view),
                root.requireViewById(R.id.progress_bar)
            )
        }
    }
}
