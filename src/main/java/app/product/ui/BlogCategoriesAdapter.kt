/*
 * Binds blog category Values to rows whose label, text color, background and corner shape come
 * from one shared Style, and reports a tap as the category's id string and name. Because the Style
 * is the same for every row, each row takes the same color and shape branches. Where a branch sets
 * nothing, the view keeps whatever the layout or an earlier bind gave it.
 */
package app.product.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvanor.app252098.network.models.asyncDashboard.Style
import com.galvanor.app252098.network.models.asyncDashboard.Value
import da.LayoutItemBlogCategoriesBinding
import app.utils.AppDataColorMapper

class BlogCategoriesAdapter(
    private val context: Context,
    private val blogs: ArrayList<Value>,
    private val style: Style,
    private val onCategorySelected: (String, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutItemBlogCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BlogCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val blogCategory = blogs[position]
        val viewHolder = holder as BlogCategoryViewHolder
        val catContext = context
        val catStyle = style
        val catListener = onCategorySelected

        // The label has HTML entities decoded and tags dropped, and a null name shows as empty.
        viewHolder.binding.tvCategory.text =
            Html.fromHtml(blogCategory.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()


        // A gradient object in the style wins over the plain text color string, which is used only
        // when the object is absent.
        val categoryTextGradient =
            catStyle.blog_categories_text_color_object?.app_data


        if (categoryTextGradient == null) {
            // Color.parseColor throws IllegalArgumentException on an empty or unrecognised string,
            // so a null or empty color leaves the text color as it was.
            if (catStyle.blog_categories_text_color?.isEmpty() == false)
            viewHolder.binding.tvCategory.setTextColor(
                Color.parseColor(
                    catStyle.blog_categories_text_color ?: ""
                )
            )
        } else {
            // Only the first gradient color is applied to the text, and a null hex in it falls
            // back to black.
            if (!categoryTextGradient.colors.isNullOrEmpty())
                viewHolder.binding.tvCategory.setTextColor(
                    Color.parseColor(
                        categoryTextGradient.colors[0].hex ?: "#000000"
                    )
                )
        }

        val catCardBackgroundGradient =
            catStyle.blog_categories_bg_color_object?.app_data


        if (catCardBackgroundGradient == null) {
            // Without a gradient, the plain color tints the card itself, and an empty or null
            // string leaves the card color unchanged.
            if (!catStyle.blog_categories_bg_color.isNullOrEmpty()) {
                viewHolder.binding.cvImage.setCardBackgroundColor(
                    ColorStateList.valueOf(
                        Color.parseColor(
                            catStyle.blog_categories_bg_color
                        )
                    )
                )
            }
        } else {
            if (!catCardBackgroundGradient.colors.isNullOrEmpty())
                // With a gradient, the whole color list goes through AppDataColorMapper.toGradient
                // onto acvCategoryBg rather than the card, and an empty list sets nothing.
                viewHolder.binding.acvCategoryBg.setBackgroundData(
                    AppDataColorMapper.toGradient(catCardBackgroundGradient)
                )
        }

        // Radii are given in dp and converted to pixels with the display density, e.g. 10dp at
        // density 2.0 becomes 20px. An unrecognised or null shape leaves the radius as it was.
        when (catStyle.blog_categories_shape) {
            "circular_corner" -> {
                viewHolder.binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    catContext?.resources?.displayMetrics
                )
            }

            "round_corner" -> {
                viewHolder.binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    catContext?.resources?.displayMetrics
                )
            }

            "sharp_corner" -> {
                viewHolder.binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    catContext?.resources?.displayMetrics
                )
            }

            else -> {

            }
        }

        viewHolder.binding.container.setOnClickListener {
            // The name passed here is the raw one, not the HTML-decoded label, with null sent as
            // an empty string.
            catListener.invoke(blogCategory.id.toString(), blogCategory.name ?: "")
        }
    }

    override fun getItemCount() = blogs.size

    class BlogCategoryViewHolder(val binding: LayoutItemBlogCategoriesBinding) :
        RecyclerView.ViewHolder(binding.root)
}
