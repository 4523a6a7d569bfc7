package app.dashboard

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.product.ui.BlogPostAdapter
import app.base.BaseFragment
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import app.titlebar.TitleBarListener
import app.colors.AppDataColorMapper

class DashboardFragment : BaseFragment(), View.OnClickListener,
	TitleBarListener {

	var bottomBannerLayout: RelativeLayout? = null
	lateinit var defaultData: DefaultData

	// Builds the recent blog posts section and binds its colors, posts and click handlers.
	fun bindRecentBlogs(data: DashboardDataItem) {
		val layout: View = inflateSectionLayout(R.layout.layout_recent_blogs)
		val cl: RelativeLayout = layout.findViewById<RelativeLayout>(R.id.rl_parent)
		val background: AmsComposeView = layout.findViewById<AmsComposeView>(R.id.acv_recent_blog_background)
		val sectionTitle: TextView = layout.findViewById<TextView>(R.id.tv_header_label)
		val recyclerView: RecyclerView = layout.findViewById<RecyclerView>(R.id.rv_recent_blogs)
		val moreInfoCardView: CardView = layout.findViewById<CardView>(R.id.cv_more_info)
		val moreInfoIv: ImageView = layout.findViewById<ImageView>(R.id.iv_more_info)

		// A color object takes precedence over the plain hex. Only the object path paints through
		// the compose background; the hex path colors the parent layout and falls back to white
		// when null.
		if (data.style.section_bg_color_object == null) {
			cl.setBackgroundColor(
				Color.parseColor(
					data.style.section_bg_color ?: "#FFFFFF"
				)
			)
		} else {
			data.style.section_bg_color_object.app_data?.let { appData ->
				background.setBackgroundData(
					AppDataColorMapper.mapColors(appData)
				)
			}
		}

		moreInfoCardView.setOnClickListener(MoreInfoClickListener(this, data))
		// The label may contain HTML. It is reduced to plain text, and a null label gives an empty
		// title.
		sectionTitle.text = Html.fromHtml(data.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

		if (data.style.section_heading_color_object?.app_data == null) {
			sectionTitle.setTextColor(Color.parseColor(data.style.section_heading_color))
		} else {
			// An object with an empty color list leaves the heading color untouched. Otherwise the
			// first entry wins, with black as the fallback.
			if (!data.style.section_heading_color_object.app_data?.colors.isNullOrEmpty()) {
				sectionTitle.setTextColor(
					Color.parseColor(
						data.style.section_heading_color_object.app_data?.colors?.getOrNull(
							0
						)?.hex ?: "#000000"
					)
				)
			}
		}

		if (data.style.section_button_text_color_object?.app_data == null) {
			moreInfoIv.imageTintList = android.content.res.ColorStateList.valueOf(
				Color.parseColor(data.style.section_button_text_color)
			)
		} else {
			if (!data.style.section_button_text_color_object.app_data.colors.isNullOrEmpty()) {
				moreInfoIv.imageTintList =
					android.content.res.ColorStateList.valueOf(
						Color.parseColor(
							data.style.section_button_text_color_object.app_data.colors.getOrNull(
								0
							)?.hex ?: "#000000"
						)
					)
			}
		}

		if (data.style.section_button_color_object?.app_data == null) {
			moreInfoCardView.setCardBackgroundColor(
				Color.parseColor(data.style.section_button_color ?: "#FFFFFF")
			)
		} else {
			if (!data.style.section_button_color_object.app_data.colors.isNullOrEmpty()) {
				moreInfoCardView.setCardBackgroundColor(
					Color.parseColor(
						data.style.section_button_color_object.app_data.colors.getOrNull(0)?.hex
							?: "#FFFFFF"
					)
				)
			}
		}

		recyclerView.layoutManager =
			LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
		recyclerView.adapter =
			BlogPostAdapter(
				data = data.value ?: ArrayList(),
				sectionStyle = data.style
			) { post ->
				val appSettings = defaultData?.theme?.app_settings
				val enableWebViewInterface =
					appSettings?.post_settings?.enable_web_view_interface_bool

				// A missing setting opens the native post detail, the same as any value other than
				// 1.
				if (enableWebViewInterface == null) {
					F0(
						PostDetailFragment().apply {
							arguments = Bundle().apply {
								putString("postId", post.id.toString())
								putString("postTitle", post.title.rendered)
								putBoolean("fromPost", true)
							}
						})
				} else {
					// 1 opens the post's link in a web view, any other value the native post detail
					when (enableWebViewInterface.toInt()) {
						1 -> {
							F0(WebViewFragment().apply {
								arguments = Bundle().apply {
									putString("url", post.link)
								}
							})
						}

						else -> {
							F0(
								PostDetailFragment().apply {
									arguments = Bundle().apply {
										putString("postId", post.id.toString())
										putString(
											"postTitle",
											post.title.rendered
										)
										putBoolean("fromPost", true)
									}
								})
						}
					}
				}
			}

		// Posted so that it runs on the view's message queue after this method returns, once the
		// list has been set up.
		recyclerView.post(
			ViewPostLayoutRunnable(
				acv = background,
				urlIndex = 0,
				rl = cl
			)
		)
		// A null or empty post list hides the whole section, but the separator below is still
		// added.
		if (data.value.isNullOrEmpty()) {
			cl.visibility = View.GONE
		}
		addSeparator()
	}

}
