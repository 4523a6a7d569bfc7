package com.galvaNor.app252098.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.chatlibrary.AMSChatViewImpl

/** Binding of layout/fragment_custom_chat. */
class FragmentCustomChatBinding private constructor(
    private val rootView: RelativeLayout,
    val titleBarChat: AMSTitleBar,
    val chatwebview: AMSChatViewImpl,
    val imgNoBlog: ImageView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomChatBinding {
            val root = inflater.inflate(R.layout.fragment_custom_chat, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentCustomChatBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.title_bar_chat),
            view.requireViewById(R.id.chatwebview),
            view.requireViewById(R.id.img_no_blog),
        )
    }
}
