/*
 * Gives subclasses one shared AppDatabase slot, which they must assign before any read.
 */
package com.meldaren.masareef

import androidx.multidex.MultiDexApplication
import com.meldaren.masareef.data.database.AppDatabase

abstract class DatabaseApplication : MultiDexApplication() {

        lateinit var database: AppDatabase
}
