/*
 * Room's open-helper delegate for the theme database. It creates the theme_resource table and
 * Room's master table, and drops theme_resource when asked. On open, it first attaches the opened
 * SQLite database to ThemeResourceDatabase_Impl and then runs the registered callbacks.
 */
package themedata

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanvovio.ime.ui.theme.db.ThemeResourceDatabase_Impl

/** Creates the theme_resource table (schema version 1) and hands the opened database to Room. */
class ThemeOpenCallback(private val database: ThemeResourceDatabase_Impl) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // theme_name is the primary key, so a theme has at most one row, and all three columns are
        // NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `theme_resource` (`theme_name` TEXT NOT NULL, `path` TEXT NOT NULL, `download_url` TEXT NOT NULL, PRIMARY KEY(`theme_name`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row, however often creation runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2abe0c812169c40da7f4543ba0fede2c')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `theme_resource`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        ThemeResourceDatabase_Impl.callbacks(database)?.forEach { (it as RoomDatabase.Callback).onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is attached before the callbacks run, so they see it already set.
        ThemeResourceDatabase_Impl.setDatabase(database, db)
        ThemeResourceDatabase_Impl.callbacks(database)?.forEach { (it as RoomDatabase.Callback).onOpen(db) }
    }

    /**
     * Any existing schema is accepted without being checked.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)
}
