/*
 * Robolectric tests that pass a RemoteMessage straight to the app's messaging service and then
 * inspect what the shadow NotificationManager holds. Each check calls receive first and tapOf
 * second. receive builds the message from a data map and an optional body. tapOf finds the one
 * notification showing that body and returns the single intent its tap fires, read from the
 * content PendingIntent through the AppWaits helpers.
 */
package com.meldaren.masareef.push

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.manager.fcm.MyFirebaseMessagingService
import com.meldaren.masareef.recurring.AppWaits.notifications
import com.meldaren.masareef.recurring.AppWaits.opens
import com.meldaren.masareef.recurring.AppWaits.text
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.startup.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A push message shows a notification whose tap opens what its "open" key names. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    /**
     * A getter, so each use fetches the current test's application rather than keeping one from an
     * earlier run.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MasareefApp

    private fun receive(data: Map<String, String>, body: String?) {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // A null body adds no Notification part at all, which is how the data-only case is built.
        service.onMessageReceived(RemoteMessage(data, body?.let { RemoteMessage.Notification(it) }))
    }

    /**
     * Both single calls throw when nothing matches or more than one thing matches, so a duplicate
     * notification or a tap that saves several intents fails the test.
     */
    private fun tapOf(body: String): Intent = notifications(app).single { it.text() == body }.opens().single()

    @Test
    fun proOfferPushOpensTheProScreen() {
        receive(mapOf("open" to "pro"), "Full version at half price")

        val tap = tapOf("Full version at half price")
        // With "open" set to "pro", the tap must name the pro screen as an explicit component and
        // mark its source with from=push.
        assertEquals(ProActivity::class.java.name, tap.component?.className)
        assertEquals("push", tap.getStringExtra("from"))
    }

    @Test
    fun pushWithALinkViewsItAndOneWithoutOpensTheApp() {
        receive(mapOf("open" to "https://example.com/tips"), "Five saving tips")
        val link = tapOf("Five saving tips")
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.com/tips", link.dataString)

        // Pushes share one notification, so this one takes the place of the last.
        receive(emptyMap(), "Your budget awaits")
        // An empty data map has no "open" key, so the tap falls back to the splash screen.
        assertEquals(SplashActivity::class.java.name, tapOf("Your budget awaits").component?.className)
    }

    @Test
    fun dataOnlyPushShowsNothing() {
        // The data says "pro" but there is no body, and the assertion below requires that no
        // notification at all is posted.
        receive(mapOf("open" to "pro"), null)

        assertTrue(notifications(app).isEmpty())
    }
}
