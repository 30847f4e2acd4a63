// Stand-in for starting the app on a device: the README start command runs this under
// Robolectric. It starts the stub site and the app as Android does, confirms the age gate, lets
// the splash hand over to MainActivity and prints what the home tab shows.
package stubs

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrario.app.R
import com.talrario.app.ui.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        @JvmStatic @BeforeClass fun site() { println("stub site: " + Host.site()) }
    }

    @Test fun start() {
        val splash = Host.launch()
        Host.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAgeOk))
        var next: Intent? = null
        Host.until(20_000) { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val sections = main.findViewById<ViewGroup>(R.id.sections)
        Host.until { sections.childCount > 0 }
        println("hero: " + Host.texts(main.findViewById<ViewPager2>(R.id.heroPager).getChildAt(0) as RecyclerView, R.id.txtTitle))
        for (i in 0 until sections.childCount) {
            val s = sections.getChildAt(i)
            val rv = s.findViewById<RecyclerView?>(R.id.recycler) ?: continue
            println(s.findViewById<android.widget.TextView>(R.id.txtSectionTitle).text.toString() + ": " +
                Host.texts(rv, R.id.txtTitle).take(3).joinToString(" / "))
        }
    }
}
