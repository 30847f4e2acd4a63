/*
 * Runs once when Android starts the app process, initializing Store, Api and AppTracker in that
 * order, each given this Application as context.
 */
package com.talrario.app

import android.app.Application
import com.talrario.app.core.Api
import com.talrario.app.core.AppTracker
import com.talrario.app.core.Store

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Store.init(this)
        Api.init(this)
        AppTracker.init(this)
    }
}
