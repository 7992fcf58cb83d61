package com.meldaren.masareef.manager

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.meldaren.masareef.billing.BillingRepository
import com.meldaren.masareef.model.User
import java.util.UUID

/**
 * The user's profile and settings, kept as JSON in the app's preferences. init must run (the
 * application does it in onCreate) before anything reads the user.
 */
object UserDataManager {
    private const val PREFERENCES = "UserData"
    private const val USER_KEY = "user"

    private lateinit var preferences: SharedPreferences
    private val gson = Gson()
    private var user: User? = null
    private var pendingSync = false

    fun init(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        user = null
        getUser()
    }

    /** A first start creates the user with a new key. */
    @Synchronized
    fun getUser(): User {
        user?.let { return it }
        val stored = preferences.getString(USER_KEY, null)
        val loaded = stored?.let { gson.fromJson(it, User::class.java) } ?: User()
        user = loaded
        if (loaded.id.isEmpty()) {
            loaded.id = UUID.randomUUID().toString()
            save()
        }
        return loaded
    }

    @Synchronized
    fun save() {
        preferences.edit().putString(USER_KEY, gson.toJson(getUser())).apply()
        pendingSync = true
    }

    /** Writes the user now, so the next push to the remote database carries it. */
    fun syncUserData() {
        save()
    }

    /** True once after each save, so a change is pushed once. */
    @Synchronized
    fun needsSync(): Boolean {
        val needed = pendingSync
        pendingSync = false
        return needed
    }

    fun getPreferences(): SharedPreferences = preferences

    fun getUserKey(): String = getUser().id

    /** Only a purchase that billing confirmed unlocks the full version. */
    fun isPro(): Boolean = BillingRepository.isFullVersionPurchased()

    /** Ads are asked for without personalisation where consent is required and was not given. */
    fun shouldUseNpa(): Boolean = getUser().isSubjectToGdpr == true && !getUser().grantedConsent
}
