package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.consentview.AMSConsentComposeView

/** Binding of layout/fragment_consent. */
class FragmentConsentBinding private constructor(
    private val rootView: View,
    val consentView: AMSConsentComposeView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentConsentBinding {
            val root = inflater.inflate(R.layout.fragment_consent, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentConsentBinding(view, view.requireViewById(R.id.consent_view))
    }
}
