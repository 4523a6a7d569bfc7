package app.dashboard

import android.widget.ImageView
import i6.f_2
import i6.o_2

class ImageFitHeightListener(private val imageView: ImageView):f_2.b_2{
    /**
     * When this is called, the minimum height matches the current width, so a 300 px wide view
     * gets a 300 px minimum height.
     */
    override fun b(request: f_2, result: o_2) {
        imageView.apply {
            minimumHeight = width //image will has width as height
        }
    }

}
