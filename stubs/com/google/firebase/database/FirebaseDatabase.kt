// Stand-in for Firebase Realtime Database (a remote service that can't be reached here): one
// in-memory tree of nested maps per process. Written values are turned into maps and leaves the
// way the real client stores them (numbers become Long or Double, lists become maps keyed by
// index, other objects become maps of their getters and public fields). A listener gets the value
// at its path on the main thread when it is added and again each time a write changes that value.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Modifier

class FirebaseDatabase private constructor() {
    private val lock = Any()
    // Never changed in place: each write copies the maps along its path.
    private var root: Any? = null
    private val listeners = ArrayList<Pair<List<String>, ValueEventListener>>()
    private val mainThread by lazy { Handler(Looper.getMainLooper()) }

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    /** Nothing is written to disk; the tree lasts as long as the process. */
    fun setPersistenceEnabled(isEnabled: Boolean) {}

    internal fun addListener(path: List<String>, listener: ValueEventListener) {
        synchronized(lock) {
            listeners.add(path to listener)
            deliver(listener, valueAt(root, path))
        }
    }

    internal fun write(updates: List<Pair<List<String>, Any?>>) {
        synchronized(lock) {
            val before = root
            var after = before
            for ((path, value) in updates) after = withValue(after, path, 0, normalize(value))
            root = after
            for ((path, listener) in listeners) {
                if (updates.none { overlaps(it.first, path) }) continue
                val newValue = valueAt(after, path)
                if (newValue != valueAt(before, path)) deliver(listener, newValue)
            }
        }
    }

    private fun deliver(listener: ValueEventListener, value: Any?) {
        val snapshot = DataSnapshot(copy(value))
        mainThread.post { listener.onDataChange(snapshot) }
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance

        internal fun split(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        private fun overlaps(a: List<String>, b: List<String>): Boolean {
            val n = minOf(a.size, b.size)
            return a.subList(0, n) == b.subList(0, n)
        }

        private fun valueAt(node: Any?, path: List<String>): Any? {
            var current = node
            for (key in path) current = (current as? Map<*, *>)?.get(key) ?: return null
            return current
        }

        /** The tree with [value] at [path] (null removes it); emptied parents are dropped. */
        private fun withValue(node: Any?, path: List<String>, index: Int, value: Any?): Any? {
            if (index == path.size) return value
            val map = HashMap<String, Any?>()
            (node as? Map<*, *>)?.forEach { (k, v) -> map[k as String] = v }
            val child = withValue(map[path[index]], path, index + 1, value)
            if (child == null) map.remove(path[index]) else map[path[index]] = child
            return if (map.isEmpty()) null else map
        }

        private fun copy(value: Any?): Any? =
            if (value is Map<*, *>) HashMap(value.entries.associate { (k, v) -> k as String to copy(v) }) else value

        private fun normalize(value: Any?): Any? = when (value) {
            null, is String, is Boolean, is Long, is Double -> value
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Number -> value.toDouble()
            is Char -> value.toString()
            is Enum<*> -> value.name
            is Map<*, *> -> node(value.entries.map { (k, v) -> k.toString() to v })
            is Collection<*> -> node(value.mapIndexed { i, v -> i.toString() to v })
            is Array<*> -> node(value.mapIndexed { i, v -> i.toString() to v })
            else -> node(properties(value))
        }

        private fun node(children: List<Pair<String, Any?>>): Map<String, Any?>? {
            val map = HashMap<String, Any?>()
            for ((key, child) in children) normalize(child)?.let { map[key] = it }
            return if (map.isEmpty()) null else map
        }

        /** Public getters (getX/isX) and public fields of a plain object. */
        private fun properties(bean: Any): List<Pair<String, Any?>> {
            val result = LinkedHashMap<String, Any?>()
            for (field in bean.javaClass.fields) {
                if (!Modifier.isStatic(field.modifiers)) result[field.name] = field.get(bean)
            }
            for (method in bean.javaClass.methods) {
                if (Modifier.isStatic(method.modifiers) || method.parameterCount != 0 ||
                    method.declaringClass == Any::class.java || method.returnType == Void.TYPE) continue
                val name = method.name
                val property = when {
                    name.startsWith("get") && name.length > 3 -> name.substring(3)
                    name.startsWith("is") && name.length > 2 -> name.substring(2)
                    else -> continue
                }
                result[property.replaceFirstChar { it.lowercaseChar() }] = method.invoke(bean)
            }
            return result.toList()
        }
    }
}
