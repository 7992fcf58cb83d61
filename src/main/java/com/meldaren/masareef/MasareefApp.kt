/*
 * Sets up the application process at start-up and holds app-wide services and helpers that screens
 * call. onCreate loads the user record first. It then configures analytics, ads and the local
 * database, loads fonts and currency rates on a background thread, and registers Firebase Realtime
 * Database listeners that copy server flags into the user record and save it. As the reminder
 * listener it builds a fixed set of seven reminder tasks, and turns a fired task into a
 * notification whose tap opens a main screen with a report or entry form above it. It also pushes
 * the user's configuration to Firebase, rebuilds debt totals from their transactions, and applies
 * Remote Config values.
 */
package com.meldaren.masareef

import com.meldaren.masareef.manager.logAction
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.util.CategoryUtils
import app.util.DatabaseUtil
import app.util.DateUtils
import app.util.EventBus
import app.util.convertCurrency
import app.util.isDeviceRooted
import app.util.refreshFragments
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.meldaren.masareef.billing.BillingRepository
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.AppOpenManager
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.workers.HourlyWorker
import com.meldaren.masareef.model.AppConfiguration
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.model.PeriodStats
import com.meldaren.masareef.model.PeriodsStats
import com.meldaren.masareef.model.dataBackups
import com.meldaren.masareef.model.ads.AdsConfiguration
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.ListsAdsContainer
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.data.DetailedStatsActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.startup.SplashActivity
import com.meldaren.support.reminders.ReminderListener
import com.meldaren.support.reminders.RemindersHandler
import com.meldaren.support.reminders.Task
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import rating.RateDialog
import startup.StartupInitializer
import io.branch.referral.Branch
import me.leolin.shortcutbadger.ShortcutBadger
import org.jetbrains.anko.doAsync
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Application subclass that the reminders library calls back into through onRepeatAlarm,
 * buildReminderTasks and showReminderNotification, once RemindersHandler.initialize has registered
 * it at the end of onCreate.
 */
class MasareefApp : DatabaseApplication(), ReminderListener {

    /**
     * Filled in by the background block in onCreate; reading any of the four fonts before that
     * block has run throws, since lateinit has no default.
     */
    lateinit var appRegularFont: Typeface
    lateinit var appBoldFont: Typeface
    lateinit var englishRegularFont: Typeface
    lateinit var englishMediumFont: Typeface

    val items = mutableListOf<Any>()
    fun hasItems() = items.isNotEmpty()

    lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var sAnalytics: GoogleAnalytics

    var appData: EventBus? = null

    private var gson : Gson? = null
    var counter = 0

    /**
     * Rates object used for currency conversion, set by loadCurrencyRates; it stays unset until
     * the background block in onCreate reaches that call, and is replaced again after Remote
     * Config delivers new rates.
     */
    lateinit var currenciesRates : JSONObject

    private var appOpenManager : AppOpenManager? = null

    private lateinit var remoteConfig : FirebaseRemoteConfig

    override fun onCreate() {
        super.onCreate()
        StartupInitializer.initialize(this)

        val firebaseDatabase = DatabaseUtil.getDatabase().reference
        appData = EventBus()
        gson = Gson()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        sAnalytics = GoogleAnalytics.getInstance(this)

        // UserDataManager must be initialised before anything below calls getUser or isPro, which
        // nearly every following step does.
        UserDataManager.init(this)
        applyNightMode()

        // A nightMode of null counts as day here, the same as in applyNightMode.
        firebaseAnalytics.setUserProperty("DayNightMode", if(UserDataManager.getUser().nightMode == true) "night" else "day")

        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        firebaseAnalytics.setUserId(UserDataManager.getUser().id)
        firebaseAnalytics.setUserProperty("subscribed", UserDataManager.isPro().toString())
        FirebaseCrashlytics.getInstance().setUserId(UserDataManager.getUser().id)

        MobileAds.initialize(this) {
        }

        appOpenManager = AppOpenManager(this)
        // The mute setting is applied now from the saved configuration and again in
        // loadRemoteConfig when a fresh configuration arrives.
        MobileAds.setAppMuted(UserDataManager.getUser().appConfiguration.appBehavior.mutedAds)

        // Building the database object opens nothing yet, so it is set before any screen can read
        // it; the first query below opens the file off the main thread.
        database = AppDatabase.getDatabase(applicationContext)
        // Font loading and the first database query run on a background thread, so the main thread
        // neither reads asset files nor opens the database file during start-up.
        doAsync {
            appRegularFont = Typeface.createFromAsset(assets, "fonts/helvatica_r.ttf")
            appBoldFont = Typeface.createFromAsset(assets, "fonts/helvatica_b.ttf")
            englishRegularFont = Typeface.createFromAsset(assets, "fonts/english/Roboto-Regular.ttf")
            englishMediumFont = Typeface.createFromAsset(assets, "fonts/english/Roboto-Medium.ttf")

            // The result is discarded; the query is there to make the database open on this
            // thread.
            database.categoryDao.getAll().isEmpty()
            // Runs only after the query above, so currenciesRates is unset until this background
            // block reaches this line.
            loadCurrencyRates()
        }
        // Uses the Firebase reference taken at the top of onCreate; the user id read inside comes
        // from the record that UserDataManager.init loaded.
        startDatabaseListeners(firebaseDatabase)

        // Configures the rating dialog texts and records the user's answer; see showRateDialog.
        showRateDialog()

        AdManager.initialize(this)

        Branch.getAutoInstance(this)

        try {
            // Every conversion and attribution callback only writes to the debug log; none of them
            // changes app state.
            val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                    for (attrName in conversionData.keys)
                        Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData[attrName])
                }

                override fun onConversionDataFail(errorMessage: String) {
                    Log.d("LOG_TAG", "error getting conversion data: $errorMessage")
                }

                override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                    for (attrName in attributionData.keys)
                        Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData[attrName])
                }

                override fun onAttributionFailure(errorMessage: String) {
                    Log.d("LOG_TAG", "error onAttributionFailure : $errorMessage")
                }
            }
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this)
            AppsFlyerLib.getInstance().start(this)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Comes last, after the user record, database and rate loading have been started, because
        // the reminders library calls back into buildReminderTasks and the other listener methods
        // of this object.
        RemindersHandler.initialize(this, this)
    }

    /**
     * Registers one listener per server flag. The global flags live at the root (periodicRepeat,
     * showYoutube, youtubeUrl) and the per-user flags under users/<id>/local or users/<id>/remote.
     * Each listener fires once with the current value after registration and again on every change
     * for the life of the process, since none is removed.
     */
    private fun startDatabaseListeners(fireDB: DatabaseReference){
        listenPeriodicRepeat(fireDB)
        listenYoutube(fireDB)
        val databaseUsers = fireDB.child("users")
        listenPinEnabled(databaseUsers, UserDataManager.getUser().id)
        listenLocalSubscribed(databaseUsers, UserDataManager.getUser().id)
        listenRemoteSubscribed(databaseUsers, UserDataManager.getUser().id)
    }

    @Synchronized
    fun getTracker(): Tracker {
        if (tracker == null) {
            tracker = sAnalytics.newTracker(R.xml.global_tracker)
        }
        return tracker!!
    }

    private var tracker: Tracker? = null

    /**
     * keepSynced keeps this path cached and refreshed locally, so the last known value is
     * available on offline starts; every listen method here does the same except for youtubeUrl.
     */
    private fun listenLocalSubscribed(myRef : DatabaseReference, userId : String) {
        val query = myRef.child(userId).child("local").child("subscribed")
        query.keepSynced(true)
        query.addValueEventListener(LocalSubscribedListener())
    }

    private fun listenPeriodicRepeat(myRef : DatabaseReference) {
        val query = myRef.child("periodicRepeat")
        query.keepSynced(true)
        query.addValueEventListener(PeriodicRepeatListener())
    }

    private fun listenPinEnabled(myRef : DatabaseReference, userId : String) {
        val query = myRef.child(userId).child("remote").child("pinEnabled")
        query.keepSynced(true)
        query.addValueEventListener(PinEnabledListener())
    }

    private fun listenRemoteSubscribed(myRef : DatabaseReference, userId : String) {
        val query = myRef.child(userId).child("remote").child("subscribed")
        query.keepSynced(true)
        query.addValueEventListener(RemoteSubscribedListener())

    }

    /**
     * Only showYoutube is kept synced; youtubeUrl is read through its listener without keepSynced.
     */
    private fun listenYoutube(myRef : DatabaseReference) {
        val query = myRef.child("showYoutube")
        query.keepSynced(true)
        query.addValueEventListener(ShowYoutubeListener())
        val query1 = myRef.child("youtubeUrl")
        query1.addValueEventListener(YoutubeUrlListener())
    }

    /**
     * Prefers the rates string saved in the user record; when that string is empty or not valid
     * JSON, the bundled currencies/rates.json asset is parsed instead. Example: a saved value of
     * {} parses, so it gives an empty rates object rather than the asset rates.
     */
    fun loadCurrencyRates() {
        if(UserDataManager.getUser().currenciesRates.length > 0){
            try {
                currenciesRates = JSONObject(UserDataManager.getUser().currenciesRates)
            }catch (e : Exception){
                loadRatesFromAssets()
            }
        }else {
            loadRatesFromAssets()
        }
    }

    /**
     * An unreadable or malformed asset is not caught here, so the exception reaches the caller,
     * which in onCreate is the background block.
     */
    private fun loadRatesFromAssets() {
        currenciesRates = JSONObject(applicationContext.assets.open("currencies/rates.json").bufferedReader().use { it.readText() })
    }

    /**
     * updateChildren under root/<user id> replaces only the local, remote and rooted children and
     * leaves any other child of that node as it is. The write is started without waiting, and its
     * result listeners do nothing, so a failed push is not retried here.
     */
    private fun pushFirebaseDb(root: String) {
        val database = FirebaseDatabase.getInstance().reference
        val myRef = database.child(root)
        myRef.child(UserDataManager.getUser().id).updateChildren(
                mapOf(
                      "local" to UserDataManager.getUser().userLocalConfig,
                      "remote" to UserDataManager.getUser().userRemoteConfig,
                      "rooted" to try {
                          isDeviceRooted()
                      }catch (e : Exception) {
                          FirebaseCrashlytics.getInstance().recordException(e)
                      }
                )
        ).addOnCompleteListener {
        }.addOnCanceledListener {
        }.addOnSuccessListener {
        }.addOnFailureListener {
        }
    }

    /**
     * Pushes only when UserDataManager reports pending changes; pushDataIfNeeded(true) pushes
     * regardless.
     */
    fun pushData() {
        pushDataIfNeeded(false)
    }

    private fun flushPendingSync() {
        // Currently a no-op.
    }

    /**
     * Writes the user's configuration to users/<id> when needsUpdate is true or
     * UserDataManager.needsSync() returns true, and otherwise returns without network traffic.
     * Exceptions from the pro-only step before the check are caught and reported, so they cannot
     * stop the push.
     */
    fun pushDataIfNeeded(needsUpdate: Boolean) {
        try {
            if (UserDataManager.isPro()) {
                flushPendingSync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        if (!needsUpdate && !UserDataManager.needsSync()) {
            UserDataManager.needsSync()
            return
        }
        pushFirebaseDb("users")
    }

    /**
     * Set while the user is in another app on this app's behalf (such as the e-mail chooser), so
     * coming back is not treated as a new visit that shows the app-open ad.
     */
    var externalActionInProgress = false

    /** Asks billing again whether the full version is bought and reports the answer. */
    fun refreshProStatus() {
        // The billing repository is asked to query the in-app products again; the two analytics
        // properties below are set from the state UserDataManager holds at the moment of this
        // call.
        BillingRepository.obtain(this).queryInAppProducts()
        firebaseAnalytics.setUserProperty("subscribed", UserDataManager.isPro().toString())
        updateProUserProperty()
    }

    /**
     * Another account signed in: the backup bookkeeping of the previous one starts over, so every
     * backup is due at once for the new account.
     */
    fun resetData() {
        UserDataManager.getUser().dataBackups = dataBackups()
        UserDataManager.save()
    }

    /**
     * ShortcutBadger reports whether the launcher badge could be changed; an exception is reported
     * to Crashlytics and counted as false, so callers only ever see a Boolean.
     */
    fun removeBadgeCount(): Boolean {
        return try {
            ShortcutBadger.removeCount(this)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }

    /**
     * Removes the user's node under users and under subscribed_users. Both removals are started
     * without waiting for a result, and only exceptions thrown while starting them are reported.
     */
    fun deleteFirebaseUserData() {
        try {
            val reference = FirebaseDatabase.getInstance().reference
            val id = UserDataManager.getUser().id
            reference.child("users").child(id).removeValue()
            reference.child("subscribed_users").child(id).removeValue()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Same pattern as removeBadgeCount: the badge library's success value, or false after a
     * reported exception.
     */
    fun applyBadgeCount(count: Int): Boolean {
        return try {
            ShortcutBadger.applyCount(this, count)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }

    /**
     * Guards workOnRepeatedTransactions so that only one pass over repeated transactions runs at a
     * time.
     */
    internal var workRunning = false

    /**
     * A call made while a pass is running returns at once and is dropped, not queued. The flag is
     * set under the lock and cleared by the background thread when the pass ends, whether it
     * succeeded or threw.
     */
    @Synchronized
    fun workOnRepeatedTransactions() {
        if (!workRunning) {
            workRunning = true
            doAsync {
                try {
                    //Worker thread
                    if (hourlyWorker == null) hourlyWorker = HourlyWorker(this@MasareefApp)
                    hourlyWorker?.loadRepeatedTransactions()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                workRunning = false
            }
        }
    }

    var hourlyWorker: HourlyWorker? = null

    /**
     * Called by the reminders library when its periodic repeat alarm fires; it only starts the
     * background pass, so the try here covers starting the work, not the work itself.
     */
    override fun onRepeatAlarm() {
        try {
            workOnRepeatedTransactions()
            Log.d("Reminders", "Periodic Repeated")
        } catch (e: Exception) {
            Log.d("Reminders", "Catch Periodic")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns the seven tasks in a fixed order, reusing the stored task of each name when
     * RemindersHandler has one, so that hour, minute and on/off choices survive. Fields such as
     * repeatType, titles, messages and the weekly and monthly days are set again on every call, so
     * they follow the current language and calendar.
     */
    override fun buildReminderTasks(originalTasks: List<Task>?): List<Task> {
        val existingFirstAlarm = RemindersHandler.tasks?.find { it.name == "dailyAlarm1" }
        // Defaults are applied only when the first alarm has never been stored.
        val initializingState = existingFirstAlarm == null

        val firstAlarm = existingFirstAlarm ?: Task("dailyAlarm1", 11)
        if (initializingState) {
            firstAlarm.hour = 11
            firstAlarm.minute = 0
            firstAlarm.isActive = false
        }
        firstAlarm.repeatType = 1// daily

        // Whether dailyAlarm1 is stored decides the defaults for every task. If it is stored, a
        // later task that is missing is built by its constructor and keeps the constructor's
        // values rather than the defaults below.
        val secondAlarm = RemindersHandler.tasks?.find { it.name == "dailyAlarm2" } ?: Task("dailyAlarm2", 22)
        if (initializingState) {
            secondAlarm.hour = 15
            secondAlarm.minute = 0
            secondAlarm.isActive = true
        }
        secondAlarm.repeatType = 1// daily

        val firstDailyAlarm = RemindersHandler.tasks?.find { it.name == "dailyAlarm3" } ?: Task("dailyAlarm3", 33)
        if (initializingState) {
            firstDailyAlarm.hour = 18
            firstDailyAlarm.minute = 0
            firstDailyAlarm.isActive = false
        }
        firstDailyAlarm.repeatType = 1// daily

        val secondDailyAlarm = RemindersHandler.tasks?.find { it.name == "dailyAlarm4" } ?: Task("dailyAlarm4", 44)
        if (initializingState) {
            secondDailyAlarm.hour = 21
            secondDailyAlarm.minute = 30
            secondDailyAlarm.isActive = true
        }
        secondDailyAlarm.repeatType = 1// daily

        val dailyReport = RemindersHandler.tasks?.find { it.name == "dailyReport" } ?: Task("dailyReport", 55)
        if (initializingState) {
            dailyReport.hour = 22
            dailyReport.minute = 0
            dailyReport.isActive = false
        }
        dailyReport.title = getString(R.string.daily_report)
        dailyReport.message = getString(R.string.daily_report_ready)
        dailyReport.repeatType = 1// daily

        val weeklyReport = RemindersHandler.tasks?.find { it.name == "weeklyReport" } ?: Task("weeklyReport", 66)
        // Set to 5 days in milliseconds, 432,000,000, on every call rather than only on first
        // build.
        weeklyReport.minPeriodAfterLastRepeat = TimeUnit.MILLISECONDS.convert(5, TimeUnit.DAYS)
        if (initializingState) {
            weeklyReport.hour = 22
            weeklyReport.minute = 0
            // The weekly and monthly reports start on or off according to the user's showAlerts
            // setting, while the daily tasks get fixed defaults.
            weeklyReport.isActive = UserDataManager.getUser().showAlerts
        }

        // The weekly report goes on the day before the current week starts, the last day of the
        // previous week. Example: if thisWeek starts on a Saturday, one day back is Friday, so
        // dayOfWeek becomes Calendar.FRIDAY, which is 6.
        var cal = Calendar.getInstance()
        cal.time = PeriodsStats().thisWeek.startTime
        cal.add(Calendar.DAY_OF_MONTH, -1)
        weeklyReport.dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        weeklyReport.title = getString(R.string.weekly_report_reminder)
        weeklyReport.message = getString(R.string.weekly_report_ready)
        weeklyReport.repeatType = 2// weekly

        val monthEndReminder = RemindersHandler.tasks?.find { it.name == "monthlyReport" } ?: Task("monthlyReport", 77)
        // Set to 20 days in milliseconds, 1,728,000,000, on every call.
        monthEndReminder.minPeriodAfterLastRepeat = TimeUnit.MILLISECONDS.convert(20, TimeUnit.DAYS)
        if (initializingState) {
            monthEndReminder.hour = 22
            monthEndReminder.minute = 0
            monthEndReminder.isActive = UserDataManager.getUser().showAlerts
        }
        monthEndReminder.title = getString(R.string.monthly_report_reminder)
        monthEndReminder.message = getString(R.string.monthly_report_ready)
        // dayOfMonth becomes the day on which the current month period from DateUtils ends,
        // recomputed on each build. Example: a period ending on the 30th gives 30.
        cal = Calendar.getInstance()
        cal.time = DateUtils.getPeriodOfMonth(Date()).second
        monthEndReminder.dayOfMonth = cal[Calendar.DAY_OF_MONTH] //End of month
        monthEndReminder.repeatType = 3// monthly

        return listOf(firstAlarm, secondAlarm, firstDailyAlarm, secondDailyAlarm, dailyReport, weeklyReport, monthEndReminder)
    }

    /**
     * Sets the launcher badge to 1, then builds a two-screen back stack. The bottom screen is the
     * splash screen for a user with no transactions yet and the home screen otherwise; the top
     * screen depends on the task.
     */
    override fun showReminderNotification(task: Task?) {
        applyBadgeCount(1)
        val mainActivity = if(UserDataManager.getUser().numberOfTransactions == 0) SplashActivity::class.java else HomeActivity::class.java
        val notificationIntent = Intent(this, mainActivity)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        var reportIntent = Intent(this, DetailedStatsActivity::class.java)
        var period: PeriodStats? = null
        // Only the three report tasks get a period; any other name, and a null task, leave period
        // null.
        when (task?.name) {
            "dailyReport" -> period = PeriodsStats().today
            "weeklyReport" -> period = PeriodsStats().thisWeek
            "monthlyReport" -> period = PeriodsStats().thisMonth
        }
        // The four daily alarms open the transaction form with transactionType 0 instead of the
        // stats screen; a task with any other name and no period keeps the stats intent with no
        // filter.
        if(period == null && task?.name in listOf("dailyAlarm1", "dailyAlarm2", "dailyAlarm3", "dailyAlarm4")){
            reportIntent = Intent(this, TransactionFormActivity::class.java)
            reportIntent.putExtra("transactionType", 0)
        }

        // The filter spans the report period in epoch milliseconds, uses the task title as its
        // name and uses the last filter currency the user chose.
        if (period != null) {
            reportIntent.putExtra("filterItem", FilterData(task?.title?: "", UserDataManager.getUser().lastFilterCurrency,
                    null, null, null, null, null, period.startTime?.time, period.endTime?.time, null))
        }

        // getActivities starts both intents with the last one on top. The task's uniqueCode is the
        // request code, so each task keeps its own PendingIntent instead of overwriting another's.
        // FLAG_ONE_SHOT lets it be used once, and Android 12 and later require a mutability flag
        // to be given.
        val pendingIntent = PendingIntent.getActivities(this, task?.uniqueCode ?: 0, arrayOf(notificationIntent, reportIntent), PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE)

        val motivationMessages = resources.getStringArray(R.array.reminder_notification_messages)
        var reminderMessage: String
        // Reminders without a report period show a random entry from the motivation messages
        // array; reports show their own message instead.
        if (period == null)
            reminderMessage = motivationMessages[Random().nextInt(motivationMessages.size)]
        else
            reminderMessage = task?.message ?: ""

        // Every task with repeatType 1 shares id 8888, so a newer daily reminder, including the
        // daily report, replaces one still shown. The weekly and monthly reports use their own
        // uniqueCode and can stay visible together. The elvis binds inside the else branch, so a
        // null task gives 0.
        val groupKey = if(task?.repeatType == 1) 8888 else task?.uniqueCode ?: 0
        showNotification(groupKey, getString(R.string.app_name), reminderMessage, pendingIntent)
    }

    /**
     * Posts with the given id, so a later call with the same id replaces the earlier notification.
     * The channel id is the app name. On Android 8 and later the channel is created on first use
     * with notificationType as its visible name, and later calls with another type do not rename
     * it. PRIORITY_MAX only matters below Android 8; from there on the channel's high importance
     * governs.
     */
    fun showNotification(notificationId: Int, notificationType: String, messageBody: String, pendingIntent: PendingIntent) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelId = getString(R.string.app_name)

        val mBuilder = NotificationCompat.Builder(this, channelId)
        mBuilder.setAutoCancel(true)
        mBuilder.setContentTitle(resources.getString(R.string.app_name))
                .setContentText(messageBody)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(messageBody))
                .setPriority(NotificationCompat.PRIORITY_MAX)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val notificationChannel = NotificationChannel(channelId, notificationType, NotificationManager.IMPORTANCE_HIGH)

                notificationManager.createNotificationChannel(notificationChannel)
            }
            mBuilder.setChannelId(channelId)
        }
        mBuilder.setSmallIcon(R.drawable.wallet_icon)
        mBuilder.color = ContextCompat.getColor(this, R.color.colorMainGreen)
        mBuilder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE)

        mBuilder.setContentIntent(pendingIntent)
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * A nightMode of null or false selects day mode; only an explicit true selects night.
     */
    fun applyNightMode() {
        if (UserDataManager.getUser().nightMode == true)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Pro users never get this ad, and forceShow skips only the adsConfiguration.showPopupAd flag.
     * The ad comes from the first entry of the detailed_transactions list and is cached under
     * popupAdID before being loaded under the same key.
     */
    fun showPopupAd(forceShow: Boolean) {
        if(UserDataManager.isPro()) return
        if (forceShow || UserDataManager.getUser().adsConfiguration.showPopupAd){
            val ad = UserDataManager.getUser().listsAds.detailed_transactions.adsList[0] as ListAd
            AdManager.cacheAd("popupAdID", ad.adId, null, false)
            AdManager.loadAd(this, "popupAdID", ad, null)
        }
    }

    /**
     * Rebuilds a debt's totals from its transactions and repairs transaction data on the way. Each
     * counted transaction first gets the right new_dept flag and sign: negative when outside its
     * category group, positive when inside. Its amount is then converted into the debt's currency
     * and added, as an absolute value, to totalAmount when outside the group or to totalPaid when
     * inside it.
     */
    private fun recalculateDebt(debt: Dept, logDiff: Boolean, canDeleteDebt: Boolean){
        val list = database.transactionDao.getByDept(debt.uid)
        var totalAmount = 0.0
        var totalPaid = 0.0
        var fixNeeded = false

        // Only calculated transactions are counted; the last (oldest) of them opens the debt.
        val counted = list.filter { it.is_calculated }
        counted.forEachIndexed { index, currentTransaction ->
            val isLast = index == counted.size - 1

            // new_dept must be true only for the last counted transaction; any other value is
            // corrected and marks the list for saving.
            if(isLast != currentTransaction.new_dept){
                currentTransaction.new_dept = isLast
                fixNeeded = true
            }

            // A transaction with no category_id keeps its stored sign, but in the totals below it
            // is checked as category 0.
            currentTransaction.category_id?.let { categoryId ->
                if(!CategoryUtils.matchesCategoryGroup(categoryId, currentTransaction.parent_category_id, currentTransaction.category_type_id)){
                    if((currentTransaction.amount ?: 0.0) > 0){
                        currentTransaction.amount = (currentTransaction.amount ?: 0.0) * -1
                        this.logAction("debt", "changed_transaction_ex")
                        fixNeeded = true
                    }
                } else {
                    if((currentTransaction.amount ?: 0.0) < 0){
                        currentTransaction.amount = abs(currentTransaction.amount ?: 0.0)
                        this.logAction("debt", "changed_transaction_in")
                        fixNeeded = true
                    }
                }
            }
            // Missing currency ids are passed as empty strings; the sign of the result does not
            // matter, since only its absolute value is added.
            val convertedAmount = convertCurrency(this, currentTransaction.amount?:0.0,
                currentTransaction.currency_id?:"", debt.currency_id?:"")
            if(!CategoryUtils.matchesCategoryGroup(currentTransaction.category_id ?: 0, currentTransaction.parent_category_id, currentTransaction.category_type_id)){
                totalAmount += abs(convertedAmount)
            }else{
                totalPaid += abs(convertedAmount)
            }
        }
        // The whole list is written back, including transactions that were not counted, and the
        // write sits between refreshFragments(true) and refreshFragments(false).
        if(fixNeeded) {
            refreshFragments(true)
            database.transactionDao.updateAll(list)
            refreshFragments(false)
        }
        // The linked contact's balance is reset to 0 below and set again only when the two totals
        // differ.
        val contactLinked = debt.contact_id?.let { database.contactDao.getById(it) }

        val previousTotal = debt.total_amount
        val previousPaid = debt.paid_amount
        debt.total_amount = totalAmount
        debt.paid_amount = totalPaid
        contactLinked?.balance = 0.0
        // The larger total always becomes total_amount, and for_me records which side is larger.
        // Example: outside-group amounts of 100 and inside-group amounts of 30 give total 100,
        // paid 30, for_me true and a contact balance of 70; 30 outside and 100 inside give total
        // 100, paid 30, for_me false and balance 70. When both totals are equal neither branch
        // runs: the values set above stay and for_me keeps its old value.
        if (totalAmount > totalPaid) {
            if (logDiff && (previousTotal != totalAmount || previousPaid != totalPaid || debt.for_me != true) ) {
                this.logAction("debt", "changed")
            }
            debt.apply {
                total_amount = totalAmount
                paid_amount = totalPaid
                for_me = true
                contactLinked?.for_me = true
                contactLinked?.balance = totalAmount - totalPaid
            }
        } else if (totalAmount < totalPaid) {
            // Compared crosswise because this branch stores the two totals swapped.
            if (logDiff && (previousTotal != totalPaid || previousPaid != totalAmount || debt.for_me != false) ) {
                this.logAction("debt", "changed")
            }
            debt.apply {
                total_amount = totalPaid
                paid_amount = totalAmount
                for_me = false
                contactLinked?.for_me = false
                contactLinked?.balance = totalPaid - totalAmount
            }
        }

        // The debt is saved even when none of its values changed.
        database.deptDao.update(debt)
        contactLinked?.let {
            Log.d("CheckDebts", "update contact ${it.name} ${it.balance}")
            database.contactDao.update(it)
        }

        // Deletion looks at every transaction of the debt, not only the counted ones, so a debt
        // whose transactions are all uncounted is kept; the debt has already been updated above
        // when it is deleted.
        if(canDeleteDebt){
            if (list.isEmpty()) {
                database.deptDao.delete(debt)
            }
        }
    }

    /**
     * Recalculates every debt on a background thread. A single try wraps the loop, so an exception
     * on one debt is reported and the debts after it are skipped for this pass.
     */
    fun checkDebtsBalance(logDiff: Boolean, canDeleteDebt: Boolean){
        doAsync {
            try {
                database.deptDao.getAll().forEach { debt ->
                    recalculateDebt(debt, logDiff, canDeleteDebt)
                }
            }catch (e : Exception){
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Runs on the caller's thread and never logs differences; exceptions are printed and reported
     * instead of thrown.
     */
    fun recalculateDebtQuietly(debt: Dept, canDeleteDebt: Boolean) {
        try {
            recalculateDebt(debt, false, canDeleteDebt)
        }catch (e : Exception){
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Records the tag of the active pro offer, or no when there is none.
     */
    private fun updateProUserProperty() {
        firebaseAnalytics.setUserProperty("hasOffer", UserDataManager.getUser().appConfiguration.appBehavior.proConfig.activeProBehavior?.tag ?: "no")
    }

    /**
     * Sets the rating dialog's texts and store page; each answer is stored as the rate_popup user
     * property and also logged as an action.
     */
    private fun showRateDialog() {
        val config = RateDialog.RateDialogConfig(2, 2).apply {
            setTitleResId(R.string.rate_app_now)
            setMessageResId(R.string.rate_app_message)
            setPossitiveButtonTextResId(R.string.rate)
            setNegativeButtonTextResId(R.string.no_thanks)
            setNeutralButtonTextResId(R.string.not_now)
            setRepeatMessage(false)
            setUrl("http://play.google.com/store/apps/details?id=$packageName")
        }
        RateDialog.init(config)
        RateDialog.setListener(object : RateDialog.RateDialogListener {
            override fun onNoClicked() {
                firebaseAnalytics.setUserProperty("rate_popup", "no")
                this@MasareefApp.logAction("rate_popup", "no")
            }

            override fun onYesClicked() {
                firebaseAnalytics.setUserProperty("rate_popup", "yes")
                this@MasareefApp.logAction("rate_popup", "yes")
            }

            override fun onNotNowClicked() {
                firebaseAnalytics.setUserProperty("rate_popup", "not_now")
                this@MasareefApp.logAction("rate_popup", "not_now")
            }
        })
    }

    /**
     * Asset PNG paths found under directory, followed by the extra image names from the current
     * app configuration, which are appended as given.
     */
    fun listCategoryImages(directory: String) : MutableList<String> {
        val list = listAssetImages(directory)
        list.addAll(UserDataManager.getUser().appConfiguration.categoriesImages)
        return list
    }

    /**
     * Recurses into each entry. AssetManager.list returns an empty array for a file, so a
     * non-empty result means a folder whose images are taken, and an empty one means a leaf kept
     * only if it ends in .png. Example: icons holding food/a.png and b.txt yields
     * icons/food/a.png. An empty folder adds nothing.
     */
    private fun listAssetImages(directory: String) : MutableList<String> {
        val list = mutableListOf<String>()
        assets?.let {
            it.list(directory)?.forEach{ file ->
                with(listAssetImages(directory + "/" + file)) {
                    if(isNotEmpty()) {
                        list.addAll(this)
                    } else {
                        if(file.endsWith(".png")) {
                            list.add(directory + "/" + file)
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Fetches with a minimum interval of 3600 seconds, activates only after a successful fetch,
     * and reports through a listener tied to the activity, so it is not called after that activity
     * stops.
     */
    fun loadRemoteConfig(activity: Activity) {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .build()
        remoteConfig.fetch(3600).onSuccessTask { remoteConfig.activate() }.addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                // Parsing and saving run in the background. Each key is applied only when its
                // string is non-empty and is saved on its own, so a value that fails to parse
                // stops the keys after it but not those already saved. Rates are saved before
                // loadCurrencyRates reads them back from the user record.
                doAsync {
                    val configSettingsString = remoteConfig.getString("app_configuration")
                    val remoteConfigCurrencies = remoteConfig.getString("currencies_rates")
                    val remoteConfigAdsConfiguration = remoteConfig.getString("adsConfiguration")
                    val remoteConfigListsAds = remoteConfig.getString("listsAds")
                    if(configSettingsString.isNotEmpty()) {
                        UserDataManager.getUser().appConfiguration = Gson().fromJson(configSettingsString, AppConfiguration::class.java)
                        MobileAds.setAppMuted(UserDataManager.getUser().appConfiguration.appBehavior.mutedAds)
                        UserDataManager.save()
                    }
                    if(remoteConfigAdsConfiguration.isNotEmpty()) {
                        UserDataManager.getUser().adsConfiguration = Gson().fromJson(remoteConfigAdsConfiguration, AdsConfiguration::class.java)
                        UserDataManager.save()
                    }
                    if(remoteConfigListsAds.isNotEmpty()) {
                        UserDataManager.getUser().listsAds = Gson().fromJson(remoteConfigListsAds, ListsAdsContainer::class.java)
                        UserDataManager.save()
                    }
                    if(remoteConfigCurrencies.isNotEmpty()) {
                        UserDataManager.getUser().currenciesRates = remoteConfigCurrencies
                        UserDataManager.save()
                        loadCurrencyRates()
                    }
                }
                // Runs at once on the listener's thread without waiting for the background block,
                // so it reads whatever configuration is stored at that moment.
                updateProUserProperty()
            }
        }
    }

    /**
     * The snapshot value is turned into text; a missing node becomes the string null and is
     * ignored, so a deleted flag leaves the saved value unchanged. parseBoolean gives true only
     * for true in any letter case, and false for anything else.
     */
    class LocalSubscribedListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            var value = dataSnapshot.value.toString().trim()
            if (value != "null" && value.isNotEmpty()) {
                UserDataManager.getUser().userLocalConfig.subscribed = java.lang.Boolean.parseBoolean(value)
                UserDataManager.save()
            }
        }

        /**
         * Cancellation is ignored, so the last saved value stays in use.
         */
        override fun onCancelled(databaseError: DatabaseError) {

        }
    }

    /**
     * Same parsing as LocalSubscribedListener, writing the remote subscribed flag instead.
     */
    class RemoteSubscribedListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            var value = dataSnapshot.value.toString().trim()

            if (value != "null" && value.isNotEmpty()) {
                UserDataManager.getUser().userRemoteConfig.subscribed = java.lang.Boolean.parseBoolean(value)
                UserDataManager.save()
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {

        }
    }

    /**
     * Unlike the other flags, only the exact lowercase text true enables the PIN; TRUE or True
     * turn it off.
     */
    class PinEnabledListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            var value = dataSnapshot.value.toString().trim()

            if (value != "null" && value.isNotEmpty()) {
                UserDataManager.getUser().userRemoteConfig.pinEnabled = value == "true"
                UserDataManager.save()
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {

        }
    }

    /**
     * Copies the global periodicRepeat flag into the user record with the same null and case rules
     * as the subscribed listeners.
     */
    class PeriodicRepeatListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            var value = dataSnapshot.value.toString().trim()

            if (value != "null" && value.isNotEmpty()) {
                UserDataManager.getUser().repeatPeriodicTransactions = java.lang.Boolean.parseBoolean(value)
                UserDataManager.save()
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {

        }
    }

    class ShowYoutubeListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            var value = dataSnapshot.value.toString().trim()

            if (value != "null" && value.isNotEmpty()) {
                UserDataManager.getUser().showYoutube = java.lang.Boolean.parseBoolean(value)
                UserDataManager.save()
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
        }
    }

    /**
     * Stores the trimmed text as given; any non-empty value other than the word null replaces the
     * saved URL.
     */
    class YoutubeUrlListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            var value = dataSnapshot.value.toString().trim()

            if (value != "null" && value.isNotEmpty()) {
                UserDataManager.getUser().youtubeUrl = value
                UserDataManager.save()
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
        }
    }
}
