package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/item_post. */
class ItemPostBinding private constructor(
    private val rootView: FrameLayout,
    val rlGrid: RelativeLayout,
    val ivGridPost: ImageView,
    val tvGridPostDescription: TextView,
    val tvGridDate: TextView,
    val rlList: RelativeLayout,
    val ivListPost: ImageView,
    val tvListPostDescription: TextView,
    val tvListDate: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPostBinding {
            val root = inflater.inflate(R.layout.item_post, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = ItemPostBinding(
            view as FrameLayout,
            view.requireViewById(R.id.rl_grid),
            view.requireViewById(R.id.iv_grid_post),
            view.requireViewById(R.id.tv_grid_post_description),
            view.requireViewById(R.id.tv_grid_date),
            view.requireViewById(R.id.rl_list),
            view.requireViewById(R.id.iv_list_post),
            view.requireViewById(R.id.tv_list_post_description),
            view.requireViewById(R.id.tv_list_date),
        )
    }
}
