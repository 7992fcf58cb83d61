/*
 * Reports whether a named class can be loaded by Class.forName, logging an error and returning
 * false otherwise.
 */
package app.compat

import logging.Logger

object ClassChecker {
    fun isClassAvailable(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            Logger.e("Could not find $className. If expected, import the dependency into your app.")
            false
        }
    }
}
