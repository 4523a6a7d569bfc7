/*
 * Binds a list of category values into cards whose look comes from one Style object shared by
 * every row, while only the Value changes per position. Each bind picks a layout from
 * product_categories_type: 1 loads the image and may show the name, 2 hides the image and shows
 * the name, and any other value leaves visibility as inflated. It then sets the text color, the
 * plain-text name, the background and the corner radius. A click on a row's root goes to
 * ClickListener with onProductSelected and that row's Value.
 */
package app.product.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galvanor.app252098.network.models.asyncDashboard.Style
import com.galvanor.app252098.network.models.asyncDashboard.Value
import databinding.ItemProductCategoriesBinding
import app.extensions.hide
import app.extensions.isNotNullOrEmpty
import app.extensions.isTrue
import app.extensions.loadImage
import app.extensions.show
import app.utils.AppDataColorMapper

/**
 * The values list is read by position on each bind and never copied. The context is used only to
 * turn corner radii from dp into pixels.
 */
class ProductCategoriesAdapter(
    private val context: Context,
    private val values: List<Value>,
    private val style: Style,
    private val onProductSelected: (String, String) -> Unit,
) : RecyclerView.Adapter<ProductCategoriesAdapter.ProductCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCategoryViewHolder {
        val binding = ItemProductCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductCategoryViewHolder(binding)
    }

    override fun getItemCount() = values.size

    override fun onBindViewHolder(holder: ProductCategoryViewHolder, position: Int) {
        val product = values[position]
        val context = context
        // This flag is read only in layout type 1.
        val showCategoryName = style.show_product_category_name

        // Set image visibility and text colors per layout type
        when (style.product_categories_type) {
            // Image and Name Wall
            1 -> {
                holder.binding.apply {
                    ivProduct.loadImage(product.image?.src.orEmpty())
                    cvImage.strokeWidth = 0
                    // In type 1, tvCategory1 is always hidden, so tvCategory2 is the only name
                    // view and appears only when the flag is true.
                    if (showCategoryName.isTrue()){
                        tvCategory1.hide()
                        tvCategory2.show()
                    }
                    else{
                        tvCategory1.hide()
                        tvCategory2.hide()
                    }

                   // The color object takes priority once its app_data exists: its first color is
                   // used, with "#000000" when that hex is null. If app_data exists but has no
                   // colors, no color is set. Without app_data, the plain string is used, but only
                   // when it is non-empty.
                   if (style.categories_text_font_color_object?.app_data==null){
                       if (!style.categories_text_font_color.isNullOrEmpty()){
                           tvCategory1.setTextColor(Color.parseColor(style.categories_text_font_color ?: ""))
                           tvCategory2.setTextColor(Color.parseColor(style.categories_text_font_color ?: ""))
                       }
                   }else if(style.categories_text_font_color_object?.app_data?.colors.isNotNullOrEmpty()){
                       tvCategory1.setTextColor(Color.parseColor(style.categories_text_font_color_object?.app_data?.colors?.get(0)?.hex?:"#000000"))
                       tvCategory2.setTextColor(Color.parseColor(style.categories_text_font_color_object?.app_data?.colors?.get(0)?.hex?:"#000000"))
                   }
                }
            }
            // Name Wall
            2 -> {
                holder.binding.apply {
                    // Type 2 shows only tvCategory1 and hides the image entirely.
                    ivProduct.isVisible = false
                    tvCategory1.isVisible = true
                    tvCategory2.isVisible = false

                    // Same priority as in type 1, but taken from the solid text color fields. Here
                    // the plain string is parsed without first checking that it is empty.
                    if (style.categories_solid_text_color_object?.app_data == null) {
                        tvCategory1.setTextColor(Color.parseColor(style.categories_solid_text_color ?: ""))
                        tvCategory2.setTextColor(Color.parseColor(style.categories_solid_text_color ?: ""))
                    } else if (style.categories_solid_text_color_object?.app_data?.colors?.isNotEmpty() == true) {
                        tvCategory1.setTextColor(Color.parseColor(style.categories_solid_text_color_object?.app_data?.colors?.get(0)?.hex ?: "#000000"))
                        tvCategory2.setTextColor(Color.parseColor(style.categories_solid_text_color_object?.app_data?.colors?.get(0)?.hex ?: "#000000"))
                    }

                }
            }
            else -> {
            }
        }

        // Names may carry HTML and are flattened to plain text, so "Tea &amp; Coffee" shows as
        // "Tea & Coffee". Both views get the text, so whichever one is visible shows it.
        holder.binding.tvCategory1.text =
            Html.fromHtml(product.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        holder.binding.tvCategory2.text =
            Html.fromHtml(product.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()

        // The background applies to every type except 1 when there are 1 to 4 columns, so type 2
        // with 3 columns gets it and type 1 never does. It is either a solid card color from the
        // string or, when app_data has colors, a gradient built by AppDataColorMapper on
        // acvCategoryBg.
        if (style.product_categories_type != 1 && (style.product_categories_columns == 1 || style.product_categories_columns == 2 || style.product_categories_columns == 3 || style.product_categories_columns == 4)) {
            if (style.categories_solid_bg_color_object?.app_data==null){
                if (!style.categories_solid_bg_color.isNullOrEmpty()){
                    holder.binding.cvImage.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(style.categories_solid_bg_color)))
                    }
            }else if(style.categories_solid_bg_color_object?.app_data?.colors?.isNotEmpty()==true){
                val gradientBackground = AppDataColorMapper.toGradient(style.categories_solid_bg_color_object.app_data)
                holder.binding.acvCategoryBg.setBackgroundData(gradientBackground)
            }
        }
        // The shape picks a radius in dp, which is converted to pixels using the screen density.
        // For example, "round_corner" is 10dp, which is 20px at density 2.0. An unknown or null
        // shape sets no radius, so a recycled card keeps its earlier one.
        when (style?.product_categories_shape) {
            "circular_corner" -> {
                holder.binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    context.resources?.displayMetrics
                )
            }
            "sharp_corner" -> {
                holder.binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    context.resources?.displayMetrics
                )
            }
            "round_corner" -> {
                holder.binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    context.resources?.displayMetrics
                )
            }
        }

        // A new listener is made on each bind so it holds this position's Value.
        holder.binding.rootLayout.setOnClickListener(
            ClickListener(onProductSelected, 0, product)
        )
    }

    /**
     * Holds only the inflated binding, so all styling happens in onBindViewHolder.
     */
    class ProductCategoryViewHolder(val binding: ItemProductCategoriesBinding) :
        RecyclerView.ViewHolder(binding.root)

}
