/*
 * Shows a login/register screen that posts the username, password and device id to the auth
 * endpoint picked by the current mode. On success it stores the returned token and user, then
 * finishes with RESULT_OK. The mode string, switched by the two tabs, sets the submit endpoint,
 * the button label, and whether the invite field and the forgot-password link are shown. A
 * forgot-password dialog first sends a code to an email and then resets the password, copying that
 * email into the username field on success. Network calls run on Dispatchers.IO inside
 * lifecycleScope, and their errors appear as tip text or toasts.
 */
package com.talrario.app.ui.auth

import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.talrario.app.R
import com.talrario.app.core.Api
import com.talrario.app.core.ApiException
import com.talrario.app.core.AppTracker
import com.talrario.app.core.Store
import com.talrario.app.core.Track
import com.talrario.app.core.dp
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.databinding.ActivityAuthBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** 登录 / 注册页。注册时可填邀请码。 */
class AuthActivity : AppCompatActivity() {
    private lateinit var b: ActivityAuthBinding
    /**
     * Holds "login" or "register", the only values setMode is given here; submit reads it when it
     * builds the request.
     */
    private var mode = "login"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.btnClose.setOnClickListener { finish() }
        b.tabLogin.setOnClickListener { setMode("login") }
        b.tabRegister.setOnClickListener { setMode("register") }
        b.btnSubmit.setOnClickListener { submit() }
        b.btnForgot.setOnClickListener { showForgot() }
        // Sets the tabs, the invite field and the tip into login state; otherwise the layout's
        // default state would show until a tab is tapped.
        setMode("login")
    }

    private fun setMode(m: String) {
        mode = m
        val login = m == "login"
        // A resource id of 0 clears the background, so only the active tab keeps the pill.
        b.tabLogin.setBackgroundResource(if (login) R.drawable.bg_primary_pill else 0)
        b.tabLogin.setTextColor(getColor(if (login) R.color.white else R.color.txt_muted))
        b.tabRegister.setBackgroundResource(if (login) 0 else R.drawable.bg_primary_pill)
        b.tabRegister.setTextColor(getColor(if (login) R.color.txt_muted else R.color.white))
        b.edtInvite.showIf(!login)
        b.btnSubmit.text = if (login) "登录" else "注册并登录"
        b.btnForgot.showIf(login)  // 找回密码只在登录模式
        // Hides any error left from the previous mode.
        b.txtTip.showIf(false)
    }

    private fun submit() {
        val u = b.edtUsername.text.toString().trim()
        val p = b.edtPassword.text.toString()
        // The username is trimmed but the password is not, so spaces in the password are sent as
        // typed.
        if (u.isEmpty() || p.isEmpty()) { tip("请输入用户名和密码"); return }
        // Stays disabled while the request runs so it cannot be sent twice; the finally block
        // turns it back on after both success and failure.
        b.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            try {
                val body = JSONObject().put("username", u).put("password", p)
                    .put("device_id", Store.getDeviceId())
                // The invite is sent only in register mode, and it is sent even when the field is
                // empty.
                if (mode == "register") body.put("invite", b.edtInvite.text.toString().trim())
                val res = withContext(Dispatchers.IO) {
                    Api.post(if (mode == "login") "/auth/login" else "/auth/register", body)
                }
                Store.token = res.optString("token")
                res.optJSONObject("user")?.let { Store.saveUser(it) }
                val uid = res.optJSONObject("user")?.optString("id") ?: ""
                // The tracker is told of a registration only when the response's user object
                // carries a non-empty id.
                if (mode == "register" && uid.isNotEmpty()) AppTracker.register(uid)
                Track.add("page", name = if (mode == "login") "login_ok" else "register_ok")
                toast(if (mode == "login") "登录成功" else "注册成功，已赠送金币")
                setResult(RESULT_OK)
                finish()
            } catch (e: Exception) {
                // The generic network message is used only when the exception carries no message.
                tip(if (e is ApiException) e.message else e.message ?: "网络异常，请重试")
            } finally {
                b.btnSubmit.isEnabled = true
            }
        }
    }

    private fun tip(msg: String) { b.txtTip.text = msg; b.txtTip.showIf(true) }

    /** 找回密码对话框：发送验证码、重置密码。 */
    private fun showForgot() {
        val pad = dp(16)
        val box = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val etEmail = EditText(this).apply { hint = "绑定邮箱"; inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        val etCode = EditText(this).apply { hint = "6 位验证码"; inputType = InputType.TYPE_CLASS_NUMBER }
        val etNew = EditText(this).apply { hint = "新密码（6-32 位）"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        box.addView(etEmail); box.addView(etCode); box.addView(etNew)
        lateinit var dlg: AlertDialog
        // The send and reset listeners are set on the buttons after show(), so a tap does not
        // dismiss the dialog; only a successful reset closes it.
        dlg = AlertDialog.Builder(this).setTitle("找回密码").setView(box)
            .setPositiveButton("重置密码", null)
            .setNeutralButton("发送验证码", null)
            .setNegativeButton("取消", null).create()
        // Widens the dialog to full screen width; this is applied after create() and before
        // show().
        dlg.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dlg.show()
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { showForgotReset(etEmail, etCode, etNew, dlg) }
        dlg.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener { showForgotSendCode(etEmail, etCode) }
    }

    private fun showForgotSendCode(etEmail: EditText, etCode: EditText) {
        val email = etEmail.text.toString().trim()
        if (email.isEmpty()) { toast("请输入邮箱"); return }
        lifecycleScope.launch {
            try {
                val res = withContext(Dispatchers.IO) {
                    Api.post("/auth/forgot/send", JSONObject().put("email", email))
                }
                // If the response has a debug_code, it is written into the code field so the reset
                // step can be submitted directly.
                val debug = res.optString("debug_code")
                if (debug.isNotEmpty()) {
                    // 后端返回 debug_code 时自动填入验证码
                    etCode.setText(debug)
                    toast("测试环境验证码已填入：$debug")
                } else {
                    toast("验证码已发送，10 分钟内有效")
                }
            } catch (e: Exception) { toast(e.message ?: "发送失败") }
        }
    }

    private fun showForgotReset(etEmail: EditText, etCode: EditText, etNew: EditText, dlg: AlertDialog) {
        val email = etEmail.text.toString().trim()
        val code = etCode.text.toString().trim()
        val np = etNew.text.toString()
        // The fields are read on the main thread and sent as entered, so an invalid email, code or
        // password shows up only as the exception message in a toast.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    Api.post("/auth/forgot/reset", JSONObject().put("email", email).put("code", code).put("password", np))
                }
                toast("密码已重置，请用新密码登录")
                dlg.dismiss()
                // Puts the reset email into the login username and clears the password, since the
                // toast asks the user to log in with the new password.
                b.edtUsername.setText(email)
                b.edtPassword.setText("")
            } catch (e: Exception) { toast(e.message ?: "重置失败") }
        }
    }
}
