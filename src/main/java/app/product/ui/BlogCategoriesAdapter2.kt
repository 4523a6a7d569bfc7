/*
 * Shows blog category values as RecyclerView rows, styled by one shared Style object, with taps
 * reported to the caller. onCreateViewHolder inflates a binding per row. onBindViewHolder fills
 * the name, picks text and background colors (preferring the structured color object over the
 * plain color string), and sets the corner radius from a shape keyword. It then installs a
 * ClickListener with event type 0, which hands the blog's id and name to onBlogSelected. The blogs
 * list is read by index on each bind, so changes to it must be followed by a notify call.
 */
package app.product.ui

import android.annotation.SuppressLint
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
import databinding.ItemBlogCategoryBinding
import app.utils.AppDataColorMapper

@Suppress("DEPRECATION")
@SuppressLint("SetTextI18n")
class BlogCategoriesAdapter2(
    private val context: Context,
    private val blogs: ArrayList<Value>,
    private val blogCategoriesData: Style,
    private val onBlogSelected: (String, String) -> Unit
) : RecyclerView.Adapter<BlogCategoriesAdapter2.BlogCategoryViewHolder>() {

    override fun getItemCount(): Int {
        return blogs.size
    }

    override fun onBindViewHolder(holder: BlogCategoryViewHolder, position: Int) {
        val blog = blogs[position]
        with(holder.binding) {
            // fromHtml followed by toString drops markup and decodes entities, so "News &amp;
            // Events" shows as "News & Events". A null name gives empty text.
            tvCategory.text = Html.fromHtml(
                blog.name ?: "",
                Html.FROM_HTML_MODE_LEGACY
            ).toString()

            // When the structured object carries app_data it takes precedence. The plain
            // blog_categories_text_color string is read only when app_data is null.
            val textColorData = blogCategoriesData.blog_categories_text_color_object?.app_data
            if (textColorData == null) {
                // parseColor throws IllegalArgumentException on an unparsable string. A non-empty
                // value must therefore be a valid color such as "#RRGGBB".
                if (blogCategoriesData.blog_categories_text_color?.isEmpty() == false)
                tvCategory.setTextColor(
                    Color.parseColor(
                        blogCategoriesData.blog_categories_text_color ?: ""
                    )
                )
            } else {
                // Only the first color's hex is used for text, and a null hex falls back to
                // "#000000".
                if (textColorData.colors?.isNotEmpty() == true)
                    tvCategory.setTextColor(
                        Color.parseColor(textColorData.colors[0].hex ?: "#000000")
                    )
            }

            // Background uses the same precedence, but the branches style different views. The
            // plain string tints cvImage, while the object becomes a gradient on acvCategoryBg.
            val bgColorData = blogCategoriesData.blog_categories_bg_color_object?.app_data
            if (bgColorData == null) {
                if (blogCategoriesData.blog_categories_bg_color?.isEmpty() == false) {
                    cvImage.setCardBackgroundColor(
                        ColorStateList.valueOf(
                            Color.parseColor(
                                blogCategoriesData.blog_categories_bg_color
                            )
                        )
                    )
                }
            } else {
                if (bgColorData.colors?.isNotEmpty() == true) {
                    // AppDataColorMapper.toGradient builds, from all of app_data's colors, the
                    // data that setBackgroundData accepts.
                    acvCategoryBg.apply {
                        setBackgroundData(AppDataColorMapper.toGradient(
                                bgColorData
                            )
                        )
                    }
                }
            }

            // Any other value, null included, leaves cvImage's radius as it already was.
            when (blogCategoriesData.blog_categories_shape) {
                "sharp_corner" -> {
                    cvImage.radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources?.displayMetrics
                    )
                }

                "round_corner" -> {
                    // applyDimension scales dp by screen density, so 10dp becomes 20px on a
                    // density 2.0 screen.
                    cvImage.radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources?.displayMetrics
                    )
                }

                "circular_corner" -> {
                    cvImage.radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 100f, context.resources?.displayMetrics
                    )
                }
            }
            // Event type 0 makes ClickListener cast its target back to this (String, String)
            // callback and pass the id and name.
            layout.setOnClickListener(
                ClickListener(
                    onBlogSelected, 0, blog
                )
            )
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BlogCategoryViewHolder {
        val itemView = ItemBlogCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BlogCategoryViewHolder(itemView)
    }


    /**
     * Keeps the binding so onBindViewHolder reaches views without lookups.
     */
    class BlogCategoryViewHolder(val binding: ItemBlogCategoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
