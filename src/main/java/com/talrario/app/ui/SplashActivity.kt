/*
 * Runs the app's start screen: an age confirmation dialog comes first unless Store.ageConfirmed is
 * already set, then startFlow fetches the config and the "app_splash" ad. Both fetches run on the
 * IO dispatcher. The splash stays up for at least 700 ms. If the ad has an image it is shown with
 * a countdown. Otherwise, or when the countdown ends, goMain opens MainActivity. The wentMain flag
 * and the shared timer make that hand-off happen once.
 */
package com.talrario.app.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.talrario.app.core.AdItem
import com.talrario.app.core.Ads
import com.talrario.app.core.Api
import com.talrario.app.core.Store
import com.talrario.app.core.Track
import com.talrario.app.core.load
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.databinding.ActivitySplashBinding
import com.talrario.app.databinding.DialogAgeGateBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {
  private lateinit var b: ActivitySplashBinding
  private var timer: CountDownTimer? = null
  /**
   * Set by goMain on its first call so later calls return at once.
   */
  private var wentMain = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    b = ActivitySplashBinding.inflate(layoutInflater)
    setContentView(b.root)
    if (!Store.ageConfirmed) showAgeGate() else startFlow()
  }

  private fun showAgeGate() {
    val d = DialogAgeGateBinding.inflate(layoutInflater)
    // Not cancelable, so the gate is left only through its two buttons.
    val dialog = AlertDialog.Builder(this).setView(d.root).setCancelable(false).create()
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    d.btnAgeOk.setOnClickListener { Store.ageConfirmed = true; dialog.dismiss(); startFlow() }
    d.btnAgeNo.setOnClickListener { toast("未满 18 岁无法浏览本站内容"); finishAffinity() }
    dialog.show()
  }

  private fun startFlow() {
    b.txtStatus.text = "正在加载片单"
    lifecycleScope.launch {
      val start = System.currentTimeMillis()
      // Any failure in either fetch turns into null, so the flow still reaches goMain.
      val cfg = runCatching { withContext(Dispatchers.IO) { Api.config() } }.getOrNull()
      Track.add("page", name = "splash")
      val ads = runCatching { withContext(Dispatchers.IO) { Ads.fetch("app_splash") } }.getOrNull()
      val obj = Ads.payload(ads, "app_splash")
      val ad = Ads.items(obj).firstOrNull()
      val cost = System.currentTimeMillis() - start
      // keep the splash on screen for at least 700 ms
      if (cost < 700) delay(700 - cost)
      cfg?.let { b.txtStatus.text = it.optString("site_name", "红楼TV") }
      // auto_close defaults to 5 and is clamped to 2..10, so 30 becomes 10 and 1 becomes 2.
      if (ad != null && ad.image.isNotEmpty()) showAd(ad, (obj?.optInt("auto_close", 5) ?: 5).coerceIn(2, 10)) else goMain()
    }
  }

  private fun showAd(ad: AdItem, seconds: Int) {
    b.progress.showIf(false)
    b.imgSplashAd.load(ad.image)
    b.imgSplashAd.showIf(true)
    b.txtAdBadge.showIf(true)
    b.txtSkip.showIf(false)
    b.imgSplashAd.setOnClickListener { Ads.open(this, ad); Track.add("ad_click", name = "app_splash") }
    Ads.imp(ad.id, "app_splash", lifecycleScope)
    Track.add("ad_imp", name = "app_splash")
    b.txtStatus.showIf(true)
    b.txtStatus.bringToFront()
    b.txtStatus.elevation = 12f
    b.txtStatus.text = "${seconds}s 后自动进入"
    timer = object : CountDownTimer(seconds * 1000L, 1000L) {
      // Adds one to the floored remaining seconds, so 4999 ms shows 5s.
      override fun onTick(ms: Long) { b.txtStatus.text = "${(ms / 1000).toInt() + 1}s 后自动进入" }
      override fun onFinish() = goMain()
    }.start()
  }

  private fun goMain() {
    // Cancelling here stops a running countdown from calling goMain again.
    if (wentMain) return; wentMain = true; timer?.cancel()
    // Does nothing more if the activity is already finishing.
    if (isFinishing) return
    startActivity(Intent(this, MainActivity::class.java))
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    finish()
  }
  /**
   * Cancels the timer so onFinish cannot fire after destruction.
   */
  override fun onDestroy() { timer?.cancel(); super.onDestroy() }
  /**
   * An empty body makes back presses do nothing here.
   */
  @Deprecated("Deprecated in Java")
  override fun onBackPressed() = Unit
}
