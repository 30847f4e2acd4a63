/*
 * Calls postEmpty on this video's like path and returns the JSON reply unchanged.
 */
package com.talrario.app.ui.detail

import com.talrario.app.core.Api
import org.json.JSONObject

internal suspend fun DetailActivity.postLike(): JSONObject = Api.postEmpty("/video/$videoId/like")
