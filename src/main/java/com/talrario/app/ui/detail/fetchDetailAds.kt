/*
 * Requests all four detail-screen ad slots in one call by passing their names joined with commas.
 * The result may be null.
 */
package com.talrario.app.ui.detail

import com.talrario.app.core.Ads
import org.json.JSONObject

internal suspend fun DetailActivity.fetchDetailAds(): JSONObject? =
    Ads.fetch("app_detail_preroll,app_detail_related_native,app_detail_pause,app_detail_pause_square")
