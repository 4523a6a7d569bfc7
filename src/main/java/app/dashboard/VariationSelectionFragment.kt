package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemAdapter
import app.viewmodel.ProductDetailViewModel
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener

/**
 * The options of one variation attribute (argument "title"), as radio rows; the product screen
 * puts the options and the current choice in optionsLiveData. Picking one hands it back through
 * errorMessageLiveData (which the product screen observes) and closes this screen.
 */
class VariationSelectionFragment : Fragment(), TitleBarListener {
    val sharedViewModel: ProductDetailViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(android.graphics.Color.WHITE)
        root.isClickable = true
        val titleBar = AMSTitleBar(requireContext())
        titleBar.setTitleBarHeading(arguments?.getString("title"))
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(this)
        root.addView(titleBar)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        val options = sharedViewModel.optionsLiveData.value ?: Pair(emptyList(), null)
        list.adapter = ItemAdapter(R.layout.layout_item_radio_option, options.first, RadioOptionBinder(options, this))
        root.addView(list)
        return root
    }

    fun onOptionClick(option: String) {
        sharedViewModel.errorMessageLiveData.value = option
        parentFragmentManager.popBackStack()
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        parentFragmentManager.popBackStack()
    }
}
