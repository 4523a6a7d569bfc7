/*
 * Each page selected in the ViewPager2 is passed to GalleryFragment.selectImage with the owner's
 * product image list.
 */
package app.dashboard

import androidx.viewpager2.widget.ViewPager2

class PagerPageListener(
    private val owner: GalleryFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        GalleryFragment.selectImage(owner, position, owner.productImages)
    }
}
