/*
 * Loads one page of comments for the activity's videoId and returns the API's JSON unchanged.
 */
package com.talrario.app.ui.detail

import com.talrario.app.core.Api
import org.json.JSONObject

internal suspend fun DetailActivity.fetchComments(page: Int): JSONObject = Api.comments(videoId, page)
