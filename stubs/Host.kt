// Stand-in for the Android device (the host that can't be had here): points the app at the stub
// site, starts the manifest's launcher activity under Robolectric as Android does, and runs the
// main looper while the app's background work finishes.
package stubs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object Host {
    /** Starts the stub site and points SITE_BASE at it; call before the app's App starts. */
    fun site(): String = StubSite.start().also { System.setProperty("talrario.site", it) }

    /** The activity the manifest names as launcher, created, started and resumed. */
    fun launch(): Activity {
        val ctx = RuntimeEnvironment.getApplication()
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper, its clock moving on, until [done] holds or [ms] real ms pass. */
    fun until(ms: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** Item [i] of [rv]'s adapter, bound as the list would show it. */
    fun row(rv: RecyclerView, i: Int): View {
        @Suppress("UNCHECKED_CAST")
        val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
    }

    /** The text of [id] in each item of [rv]'s adapter, as each row would show it. */
    fun texts(rv: RecyclerView, id: Int): List<String> =
        (0 until (rv.adapter?.itemCount ?: 0)).map { row(rv, it).findViewById<TextView?>(id)?.text?.toString().orEmpty() }

    fun click(v: View) { v.performClick(); until(300) { false } }
}
