/*
 * Loads the JSON record for the video named by the activity's videoId.
 */
package com.talrario.app.ui.detail

import com.talrario.app.core.Api
import org.json.JSONObject

internal suspend fun DetailActivity.fetchVideo(): JSONObject = Api.video(videoId)
