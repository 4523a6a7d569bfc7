package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import app.components.BottomBar
import app.components.BottomNavigation
import com.galvaNor.app252098.R

/** Binding of layout/activity_home (the home's shell: its screens, bottom bar and side menu). */
class ActivityHomeBinding(
    private val rootView: DrawerLayout,
    val bottomNavigation: BottomNavigation,
    val bottomBar: BottomBar,
) : ViewBinding {
    override fun getRoot(): DrawerLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityHomeBinding = bind(inflater.inflate(R.layout.activity_home, null, false))

        fun bind(view: View): ActivityHomeBinding = ActivityHomeBinding(
            view as DrawerLayout,
            view.requireViewById(R.id.bottom_navigation),
            view.requireViewById(R.id.bottom_bar),
        )
    }
}
