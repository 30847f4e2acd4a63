package com.talrario.app

import android.app.Activity
import android.content.Intent
import com.talrario.app.core.Api
import com.talrario.app.core.Store
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.Host
import java.util.concurrent.atomic.AtomicInteger

/** Runs the app under Robolectric against the stub site; App and Store start fresh per test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        private val users = AtomicInteger()
        @JvmStatic @BeforeClass fun site() { Host.site() }
    }

    /** What would crash the app: exceptions left uncaught on the main thread, e.g. in a coroutine. */
    private val crashes = mutableListOf<Throwable>()
    @Before fun watchCrashes() { Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e } }
    @After fun noCrash() { assertEquals(emptyList<Throwable>(), crashes) }

    /** Registers a new user on the stub site and keeps its login as AuthActivity does. */
    fun login(invite: String = ""): JSONObject {
        val name = "t${System.nanoTime() % 100000}_${users.incrementAndGet()}"
        val r = Api.post("/auth/register", JSONObject().put("username", name).put("password", "secret1").put("invite", invite))
        Store.token = r.getString("token")
        Store.saveUser(r.getJSONObject("user"))
        return r.getJSONObject("user")
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get()

    fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
    fun text(a: Activity, id: Int) = a.findViewById<android.widget.TextView>(id).text.toString()
    fun until(ms: Long = 10_000, done: () -> Boolean) = Host.until(ms, done)
}
