package com.galvaNor.app252098.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_language, built by LanguageFragment from its views. */
class FragmentLanguageBinding(
    private val rootView: ConstraintLayout,
    val amsTitleBar: AMSTitleBar,
    val rvLanguage: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
