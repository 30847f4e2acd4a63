/*
 * Hosts four tab pages in one container and a bottom navigation bar whose icon and label colors
 * follow the selected tab. Each nav click, and any child page calling switchTo, goes through
 * select, which hides every other fragment, adds or shows the target, then repaints the bar and
 * records a page event. The fields tab and current together decide whether a selection is a no-op.
 * Window insets only resize the bottom bar, and a delayed Updater.check runs on a fresh start
 * only.
 */
package com.talrario.app.ui

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.talrario.app.R
import com.talrario.app.core.AppTracker
import com.talrario.app.core.Track
import com.talrario.app.core.Updater
import com.talrario.app.databinding.ActivityMainBinding
import com.talrario.app.ui.home.HomeFragment
import com.talrario.app.ui.library.LibraryFragment
import com.talrario.app.ui.mine.MineFragment
import com.talrario.app.ui.theater.TheaterFragment

/**
 * 主框架：4 Tab + 底部导航栏。
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or select call runs, so every method reading it
     * depends on that order.
     */
    private lateinit var b: ActivityMainBinding
    /**
     * Starts as "home" while current is null, so the first select("home") in onCreate still goes
     * past the early return.
     */
    private var tab = "home"
    private var current: Fragment? = null
    private var pageEnteredAt = 0L

    // 页面 Fragment 懒加载；重建后沿用 FragmentManager 恢复的同 tag 页面
    private val home       by lazy { supportFragmentManager.findFragmentByTag("home") as? HomeFragment ?: HomeFragment() }
    private val library    by lazy { supportFragmentManager.findFragmentByTag("library") as? LibraryFragment ?: LibraryFragment() }
    private val theater    by lazy { supportFragmentManager.findFragmentByTag("theater") as? TheaterFragment ?: TheaterFragment() }
    private val mine       by lazy { supportFragmentManager.findFragmentByTag("mine") as? MineFragment ?: MineFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.navHome.setOnClickListener { select("home") }
        b.navLibrary.setOnClickListener { select("library") }
        b.navTheater.setOnClickListener { select("theater") }
        b.navMine.setOnClickListener { select("mine") }

        // === 进场计时 ===
        pageEnteredAt = System.currentTimeMillis()

        // === 沉浸式：边缘到边缘绘制，状态栏透明 ===
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = ContextCompat.getColor(this, R.color.bg_2)

        // 底部 Nav：仅对自身加高度与 padding 避让底部手势条 / 虚拟按键
        ViewCompat.setOnApplyWindowInsetsListener(b.navBar) { v, insets ->
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val lp = v.layoutParams
            // 64dp bar plus the navigation inset, e.g. density 2.75 and a 48px inset give 176 + 48
            // = 224px.
            lp.height = (64 * resources.displayMetrics.density).toInt() + nav
            v.layoutParams = lp
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, nav)
            insets
        }
        ViewCompat.requestApplyInsets(b.navBar)

        select("home")

        // === 进入后延迟自动检查更新 ===
        if (savedInstanceState == null) {
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs 1500 ms after onCreate; only non-empty callback messages become a toast.
                Updater.check(this, { msg -> if (msg.isNotEmpty()) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() })
            }, 1500)
        }
    }

    /** 切换 Tab */
    private fun select(k: String) {
        // Reselecting the visible tab does nothing, but after recreation current is null, so the
        // same key is still re-applied.
        if (tab == k && current != null) return
        tab = k
        // Any unknown key falls back to the home page.
        val target: Fragment = when (k) {
            "theater"  -> theater
            "mine"     -> mine
            "library"  -> library
            else       -> home
        }
        val tx = supportFragmentManager.beginTransaction()
        // Every other page is hidden, including pages restored after recreation that current
        // does not know yet.
        supportFragmentManager.fragments.forEach { if (it !== target) tx.hide(it) }
        // The tag equals the key, which is what the lazy findFragmentByTag lookups rely on after
        // recreation.
        if (!target.isAdded) tx.add(R.id.container, target, k)
        else tx.show(target)
        // Allows the transaction after state has been saved instead of throwing.
        tx.commitAllowingStateLoss()
        current = target
        // Must follow tab = k, since paintNav reads tab.
        paintNav()
        Track.add("page", name = k)
        AppTracker.page("/$k")
    }

    private fun paintNav() {
        val gold = getColor(R.color.gold)
        val dim  = getColor(R.color.txt_dim)
        // Icons use a color filter, while labels below use text color; both pick the selected
        // variant only for the tab equal to tab.
        b.icHome.setColorFilter(if (tab=="home") gold else dim)
        b.icLibrary.setColorFilter(if (tab=="library") gold else dim)
        b.icTheater.setColorFilter(if (tab=="theater") gold else dim)
        b.icMine.setColorFilter(if (tab=="mine") gold else dim)
        // 选中文字用主文字色
        b.txHome.setTextColor(getColor(if (tab=="home") R.color.txt else R.color.txt_dim))
        b.txLibrary.setTextColor(getColor(if (tab=="library") R.color.txt else R.color.txt_dim))
        b.txTheater.setTextColor(getColor(if (tab=="theater") R.color.txt else R.color.txt_dim))
        b.txMine.setTextColor(getColor(if (tab=="mine") R.color.txt else R.color.txt_dim))
    }

    override fun onResume() {
        super.onResume()
        (current as? MineFragment)?.refresh()
    }

    /** 供子页切换 Tab */
    fun switchTo(key: String) { select(key) }
}
