/*
 * Relays each posted object to current events subscribers through a PublishSubject, without
 * replaying earlier posts.
 */
package app.util

import io.reactivex.subjects.PublishSubject
import rx.EventSource

class EventBus {
    private val subject: PublishSubject<Any> = PublishSubject.create()
    val events: EventSource<Any>
        get() = subject

    fun post(`object`: Any) {
        subject.onNext(`object`)
    }
}
