package com.talrario.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talrario.app.core.Store
import com.talrario.app.ui.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubs.Host
import stubs.StubSite

class AuthTest : AppTest() {
    private fun AuthActivity.fill(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun AuthActivity.tip() = findViewById<TextView>(R.id.txtTip).text.toString()

    @Test fun emptyFieldsAndWrongPasswordShowMessagesThenLoginStoresTheUser() {
        val a = start(AuthActivity::class.java)
        val asked = Seen.requests("/auth/login")
        Host.click(a.findViewById(R.id.btnSubmit))
        assertEquals("请输入用户名和密码", a.tip())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txtTip).visibility)
        assertEquals(asked, Seen.requests("/auth/login"))
        a.fill(R.id.edtUsername, "demo"); a.fill(R.id.edtPassword, "wrong99")
        Host.click(a.findViewById(R.id.btnSubmit))
        assertTrue(until { a.tip() == "用户名或密码错误" })
        assertFalse(Store.loggedIn); assertFalse(a.isFinishing)
        a.fill(R.id.edtPassword, "demo123")
        Host.click(a.findViewById(R.id.btnSubmit))
        assertTrue(until { a.isFinishing })
        assertEquals("demo", Store.getUsername())
        assertEquals(1, StubSite.read { tokens[Store.token] })
    }

    @Test fun registerWithInviteCodeStoresTokenAndUserAndRewardsTheInviter() {
        val demoCoins = { StubSite.read { users.first { it.username == "demo" }.coins } }
        val before = demoCoins()
        val name = "reg${System.nanoTime() % 1_000_000}"
        val a = start(AuthActivity::class.java)
        Host.click(a.findViewById(R.id.tabRegister))
        a.fill(R.id.edtUsername, name); a.fill(R.id.edtPassword, "secret1"); a.fill(R.id.edtInvite, "TALRA1")
        Host.click(a.findViewById(R.id.btnSubmit))
        assertTrue(until { a.isFinishing })
        assertEquals(name, Store.getUsername())
        assertEquals(120, Store.getCoins())
        assertEquals(Store.getUserId(), StubSite.read { tokens[Store.token] })
        assertEquals(before + 100, demoCoins())
    }

    @Test fun forgotPasswordSendCodeFillsTheCodeAndResetKeepsTheDialogUntilDone() {
        val a = start(AuthActivity::class.java)
        Host.click(a.findViewById(R.id.btnForgot))
        val dlg = ShadowDialog.getLatestDialog() as AlertDialog
        val (email, code, password) = Seen.all(dlg.window!!.decorView).filterIsInstance<EditText>()
        email.setText("demo@example.com")
        Host.click(dlg.getButton(AlertDialog.BUTTON_NEUTRAL))
        assertTrue(until { code.text.isNotEmpty() })
        assertEquals(StubSite.read { resetCodes["demo@example.com"] }, code.text.toString())
        assertTrue(dlg.isShowing)
        password.setText("demo123")
        Host.click(dlg.getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(until { lastToast() == "密码已重置，请用新密码登录" })
        assertFalse(dlg.isShowing)
        assertEquals("demo@example.com", a.findViewById<EditText>(R.id.edtUsername).text.toString())
    }
}
