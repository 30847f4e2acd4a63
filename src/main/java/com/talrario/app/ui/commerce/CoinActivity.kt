package com.talrario.app.ui.commerce

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.Api
import com.talrario.app.core.Store
import com.talrario.app.core.list
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.databinding.ActivityCoinBinding
import com.talrario.app.ui.common.Row
import com.talrario.app.ui.common.RowsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 我的金币：余额 + 金币流水（GET /me/coins 分页） */
class CoinActivity : AppCompatActivity() {
    private lateinit var b: ActivityCoinBinding
    private val adapter = RowsAdapter()
    private var page = 0
    private var loading = false
    private var endReached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityCoinBinding.inflate(layoutInflater); setContentView(b.root)
        b.btnBack.setOnClickListener { finish() }
        b.txtBalance.text = Store.getCoins().toString()
        b.recycler.layoutManager = LinearLayoutManager(this)
        b.recycler.adapter = adapter
        b.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (!rv.canScrollVertically(1)) loadMore()
            }
        })
        loadMore()
    }

    private fun loadMore() {
        if (loading || endReached) return
        loading = true
        lifecycleScope.launch {
            try {
                val d = withContext(Dispatchers.IO) { Api.coins(page + 1) }
                val rows = d.list().map { e ->
                    val amt = e.optInt("amount", 0)
                    Row(e.optString("remark").ifEmpty { e.optString("type") }, e.optString("time_text"), (if (amt > 0) "+" else "") + amt)
                }
                if (!d.optBoolean("has_more", false)) endReached = true
                if (d.has("balance")) b.txtBalance.text = d.optInt("balance", 0).toString()
                adapter.append(rows)
                page++
                b.txtEmpty.showIf(adapter.itemCount == 0)
            } catch (e: Exception) {
                b.txtEmpty.showIf(adapter.itemCount == 0)
                toast(e.message ?: "加载失败")
            } finally { loading = false }
        }
    }
}
