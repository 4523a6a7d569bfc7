package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_additional_fields (the checkout's additional fields). */
class AdditionalFieldsBinding(
    private val rootView: RelativeLayout,
    val amsTitleBar: AMSTitleBar,
    val llContainer: LinearLayout,
    val layoutCustomFieldTextArea: LayoutCustomFieldTextareaBinding,
    val btnSubmit: AMSButtonView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdditionalFieldsBinding =
            bind(inflater.inflate(R.layout.fragment_additional_fields, parent, attachToParent))

        fun bind(view: View): AdditionalFieldsBinding = AdditionalFieldsBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.ll_container),
            LayoutCustomFieldTextareaBinding.bind(view.requireViewById(R.id.layout_custom_field_text_area)),
            view.requireViewById(R.id.btn_submit),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
