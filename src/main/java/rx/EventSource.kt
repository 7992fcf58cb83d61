package rx

import io.reactivex.Observable

/**
 * The stream of events the app's EventBus hands out to its subscribers.
 */
typealias EventSource<T> = Observable<T>
