/*
 * Robolectric tests of the age gate on the first screen, each polling with until for the dialog
 * before clicking it. Confirming must set Store.ageConfirmed and lead to a MainActivity intent.
 * Declining must toast, finish that screen and leave the consent unset.
 */
package com.talrario.app

import android.view.View
import com.talrario.app.core.Store
import com.talrario.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubs.Host

class StartTest : AppTest() {
    @Test fun ageGateConfirmStoresConsentAndSplashHandsOverToMain() {
        val splash = Host.launch()
        assertTrue(until { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAgeOk).performClick()
        assertTrue(Store.ageConfirmed)
        var target: String? = null
        // Polls with a longer limit than the other waits, keeping the class name of whatever
        // intent next(splash) reports.
        assertTrue(until(20_000) { next(splash)?.component?.className?.also { target = it } != null })
        assertEquals(MainActivity::class.java.name, target)
    }

    @Test fun ageGateDeclineToastsAndCloses() {
        val splash = Host.launch()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAgeNo).performClick()
        assertEquals("未满 18 岁无法浏览本站内容", lastToast())
        assertTrue(splash.isFinishing)
        assertFalse(Store.ageConfirmed)
    }
}
