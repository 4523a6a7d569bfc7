package com.galvanor.app252098

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.LoginFragment
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import app.util.Session
import app.dashboard.DashboardFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.ShopServer
import java.io.File
import java.io.FileOutputStream

/** Starts the shop-server stand-in and the app from its launcher, as a user would, and reads the screen. */
object AppRun {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** A fresh stub with its data, and a fresh install of the app pointed at it. */
    fun startServer(): ShopServer {
        val server = ShopServer.start()
        System.setProperty(Session.LOCAL_SERVER, server.baseUrl())
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().clear().commit()
        return server
    }

    /** Starts the stand-in before each test (see startServer) and stops it after. */
    class Stub : ExternalResource() {
        lateinit var server: ShopServer
        override fun before() { server = startServer() }
        override fun after() = server.stop()
    }

    fun prefs() = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    fun launch(): ActivityController<MainActivity> {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Starts the app from its launcher and waits until the splash has opened the home with its sections. */
    fun home(): HomeActivity {
        val main = launch().get()
        waitUntil("the splash to open the home") { shadowOf(main).peekNextStartedActivity() != null }
        val home = next(main, HomeActivity::class.java)
        waitUntil("the home sections") {
            (shown(home) as? DashboardFragment)?.binding?.llContainer?.childCount ?: 0 > 0
        }
        return home
    }

    /** The screen in the activity's container. */
    fun shown(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Runs the main looper (and waits for the network) until done() holds, or fails after 15 s. */
    fun waitUntil(what: String, done: () -> Boolean) = waitUntil({ what }, done)

    fun waitUntil(what: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for ${what()}")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity the app would show next, started from the given one, brought up. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Saves the window as a PNG under target/screenshots. */
    fun screenshot(activity: Activity, name: String): File {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        decor.draw(android.graphics.Canvas(bitmap))
        val dir = File(System.getProperty("screenshotDir") ?: "target/screenshots").apply { mkdirs() }
        val file = File(dir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The rows a list lays out at phone size. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the home's bottom-bar entry titled title. */
    fun tab(home: HomeActivity, title: String) =
        click(descendants(home.mBinding.bottomNavigation).first { it is TextView && it.text == title })

    /** The store asks for login first; the customer signs in on the login screen and lands on the home. */
    fun signedInHome(server: ShopServer): HomeActivity {
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
            .addProperty("is_login_first_screen", 1)
        val main = launch().get()
        waitUntil("the login screen") { shown(main) is LoginFragment }
        val login = (shown(main) as LoginFragment).binding.amsLoginView
        fun field(hint: String) = descendants(login).filterIsInstance<EditText>().first { it.hint == hint && it.visibility == View.VISIBLE }
        fun tap(text: String) = descendants(login).filterIsInstance<TextView>().first { it.text == text && it.visibility == View.VISIBLE }.performClick()
        field("Email").setText("maren.holt@mail.example")
        tap("Continue")
        waitUntil("the password step") { descendants(login).any { it is EditText && it.hint == "Password" && it.visibility == View.VISIBLE } }
        field("Password").setText("harbor-lane-1")
        tap("Continue")
        waitUntil("the home") { shadowOf(main).peekNextStartedActivity() != null }
        val home = next(main, HomeActivity::class.java)
        waitUntil("the home sections") { home.supportFragmentManager.fragments.isNotEmpty() }
        return home
    }

    /** Every view below view, depth first. */
    fun descendants(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { listOf(view.getChildAt(it)) + descendants(view.getChildAt(it)) } else emptyList()

    /** The shown icon below bar whose image is the drawable icon. */
    fun iconIn(bar: View, icon: Int): View =
        descendants(bar).filterIsInstance<android.widget.ImageView>()
            .first { it.visibility == View.VISIBLE && it.drawable != null && shadowOf(it.drawable).createdFromResId == icon }

    /** The semantics nodes of the Compose roots below view. */
    fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun nodeTexts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The Compose texts on screen, after a frame is drawn (lists lay out their late rows on drawing). */
    fun composeTexts(activity: Activity): List<String> {
        val decor = activity.window.decorView
        decor.draw(android.graphics.Canvas(Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)))
        return composeNodes(decor).flatMap { nodeTexts(it) }
    }

    /** Taps the Compose element that shows text, as a finger would. */
    fun tap(activity: Activity, text: String) {
        waitUntil({ "\"$text\" among ${composeTexts(activity)}" }) {
            composeNodes(activity.window.decorView).any { text in nodeTexts(it) && SemanticsActions.OnClick in it.config }
        }
        composeNodes(activity.window.decorView).first { text in nodeTexts(it) && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
