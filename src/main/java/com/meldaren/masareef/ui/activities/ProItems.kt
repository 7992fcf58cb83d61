/*
 * Defines the upgrade features shown on the upgrade screen, each with title, description and icon
 * resources and an optional availability check. A null check means the feature is always listed;
 * otherwise its isAvailable result, read from the current user's pro configuration and local
 * settings, decides. The checks read UserDataManager each time they run, so their answers follow
 * whatever user data is loaded then.
 */
package com.meldaren.masareef.ui.activities

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager

enum class ProItems(
    @StringRes val title: Int,
    @StringRes val desc: Int,
    @DrawableRes val icon: Int,
    val proItemValidator: ProFeature?,
) {
    FULL_VERSION(
        R.string.full_version,
        R.string.pro_feature_full_desc,
        R.drawable.feature_full,
        null
    ),
    NO_ADS(
        R.string.remove_ads,
        R.string.pro_feature_remove_ads_desc,
        R.drawable.feature_no_ads,
        null
    ),
    DATA_EXPORTING(
        R.string.pro_feature_data_exporting,
        R.string.pro_feature_data_exporting_desc,
        R.drawable.feature_export,
        object : ProFeature {
            // A maxExporting of zero still counts as available; only negative values hide the
            // entry.
            override fun isAvailable(context: Context): Boolean =
                    UserDataManager.getUser().appConfiguration.appBehavior.proConfig.maxExporting >= 0
        }
    ),
    PIN_CODE(
        R.string.pin_code,
        R.string.pro_feature_pin_code_desc,
        R.drawable.feature_lock,
        object : ProFeature {
            override fun isAvailable(context: Context): Boolean {
                val userConfig = UserDataManager.getUser().userLocalConfig
                // Requires pinLock and either a first app version above 2177 once dots are removed
                // (e.g. "2.1.78" becomes 2178) or a disabled PIN whose code contains "0000".
                return try {
                    (UserDataManager.getUser().appConfiguration.appBehavior.proConfig.pinLock &&
                            (
                                    UserDataManager.getUser().firstAppVersion.replace(".", "").toLong() > 2177
                                            || (!userConfig.pinEnabled
                                            && userConfig.pinCode.contains("0000"))
                                    )
                            )
                } catch (e: Exception) {
                    // A version string that is not numeric after removing dots lands here, and the
                    // version condition is dropped.
                    e.printStackTrace()
                    UserDataManager.getUser().appConfiguration.appBehavior.proConfig.pinLock
                            && !userConfig.pinEnabled && userConfig.pinCode.contains("0000")
                }
            }
        }
    ),
    NIGHT_MODE(
        R.string.night_mode,
        R.string.pro_feature_night,
        R.drawable.feature_night,
        object : ProFeature {
            override fun isAvailable(context: Context): Boolean {
                // Listed when the user's night mode is null or false and the configuration's
                // nightMode flag is set.
                return try {
                    (UserDataManager.getUser().nightMode == null || !UserDataManager.getUser().nightMode!!) && UserDataManager.getUser().appConfiguration.appBehavior.proConfig.nightMode
                } catch (e: Exception) {
                    // On any failure only the configuration flag decides.
                    e.printStackTrace()
                    UserDataManager.getUser().appConfiguration.appBehavior.proConfig.nightMode
                }

            }
        }
    ),
}
