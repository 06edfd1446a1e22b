/*
 * Reads and writes theme_resource with raw SQL on the writable database, passing values as bound
 * arguments. An insert replaces any row with the same theme name, and a delete matches by name.
 * Both queries go through the shared helper, which maps each cursor row to a ThemeResource.
 */
package themedata

import androidx.room.RoomDatabase
import com.lanvovio.ime.ui.theme.model.ThemeResource

/** The downloaded themes of theme_resource: one row per theme name. */
class ThemeResourceDao(private val database: RoomDatabase) {

    /**
     * This is a getter, so each call fetches the writable database from the open helper again.
     */
    private val db get() = database.openHelper.writableDatabase

    fun insertResource(resource: ThemeResource) {
        db.execSQL(
            "INSERT OR REPLACE INTO `theme_resource` (`theme_name`, `path`, `download_url`) VALUES (?, ?, ?)",
            arrayOf(resource.themeName, resource.path, resource.downloadUrl)
        )
    }

    fun deleteResource(resource: ThemeResource) {
        db.execSQL("DELETE FROM `theme_resource` WHERE `theme_name` = ?", arrayOf(resource.themeName))
    }

    /**
     * Theme name is the key, so at most one row matches; the result is null when none does.
     */
    fun queryResource(themeName: String): ThemeResource? =
        query("SELECT * FROM `theme_resource` WHERE `theme_name` = ?", arrayOf(themeName)).firstOrNull()

    fun queryAllResources(): List<ThemeResource> = query("SELECT * FROM `theme_resource`", emptyArray())

    /**
     * use closes the cursor even when a column lookup throws, and getColumnIndexOrThrow throws for
     * a missing column.
     */
    private fun query(sql: String, args: Array<Any?>): List<ThemeResource> =
        db.query(sql, args).use { cursor ->
            val list = ArrayList<ThemeResource>()
            while (cursor.moveToNext()) {
                list.add(
                    ThemeResource(
                        cursor.getString(cursor.getColumnIndexOrThrow(ThemeResource.THEME_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(ThemeResource.PATH)),
                        cursor.getString(cursor.getColumnIndexOrThrow(ThemeResource.DOWNLOAD_URL)),
                    )
                )
            }
            list
        }
}
