/*
 * Lists a class's member properties that have no extension receiver, by casting to the reflection
 * implementation class and filtering its callables.
 */
package app.reflection

import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl

/**
 * The cast throws ClassCastException for any KClass that is not a KClassImpl.
 */
fun KClass<*>.memberProperties(): Collection<KProperty1<*, *>> =
    (this as KClassImpl<*>).I().invoke().h().filter(KCallableImpl<*>::isNotExtension).filterIsInstance<KProperty1<*, *>>()

@Suppress("NOTHING_TO_INLINE")
private inline fun KCallableImpl<*>.hasExtensionReceiver(): Boolean = s().N() != null

@Suppress("NOTHING_TO_INLINE")
private inline fun KCallableImpl<*>.isNotExtension(): Boolean = !hasExtensionReceiver()
