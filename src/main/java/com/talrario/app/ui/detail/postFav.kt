/*
 * Calls postEmpty on this video's fav path and returns the JSON reply unchanged.
 */
package com.talrario.app.ui.detail

import com.talrario.app.core.Api
import org.json.JSONObject

internal suspend fun DetailActivity.postFav(): JSONObject = Api.postEmpty("/video/$videoId/fav")
