package com.meldaren.masareef.model

import com.meldaren.masareef.model.ads.ADMOB
import com.meldaren.masareef.model.ads.BANNER_AD
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.NATIVE_AD
import com.meldaren.masareef.model.ads.NetworkAd
import com.meldaren.masareef.model.ads.RECTANGLE_AD
import com.meldaren.masareef.model.ads.SQUARE_AD

/**
 * The list ads a user starts with, until the remote configuration replaces them: one native ad in
 * the medium layout after the first row, or in the mini form one large banner. Each read builds new
 * ListAd objects, because a ListAd keeps its own loading state.
 */
val defaultListAds: List<ListAd>
    get() = listOf(
        ListAd("list_native", NATIVE_AD, 1,
            listOf(NetworkAd(ADMOB, "ca-app-pub-0000000000000000/0000000010", SQUARE_AD)))
    )

val defaultListAdsMini: List<ListAd>
    get() = listOf(
        ListAd("list_banner", BANNER_AD, 1,
            listOf(NetworkAd(ADMOB, "ca-app-pub-0000000000000000/0000000011", RECTANGLE_AD)))
    )
