/*
 * Sends text as the content field to this video's comments path and returns the JSON reply.
 */
package com.talrario.app.ui.detail

import com.talrario.app.core.Api
import org.json.JSONObject

internal suspend fun DetailActivity.postComment(text: String): JSONObject =
    Api.post("/video/$videoId/comments", JSONObject().put("content", text))
