/*
 * Gets the play JSON for episode ep of the activity's current videoId.
 */
package com.talrario.app.ui.detail

import com.talrario.app.core.Api
import org.json.JSONObject

internal suspend fun DetailActivity.fetchPlay(ep: Int): JSONObject = Api.play(videoId, ep)
