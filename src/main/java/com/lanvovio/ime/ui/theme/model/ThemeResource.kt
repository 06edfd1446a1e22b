/*
 * Room entity that maps a theme name to a local path and a download URL. The name is the primary
 * key, so each theme has at most one row.
 */
package com.lanvovio.ime.ui.theme.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "theme_resource")
class ThemeResource(
    @PrimaryKey
    @ColumnInfo(name = THEME_NAME)
    var themeName: String = "",

    @ColumnInfo(name = PATH)
    var path: String = "",

    @ColumnInfo(name = DOWNLOAD_URL)
    var downloadUrl: String = ""
) {
    companion object {
        const val THEME_NAME = "theme_name"
        const val PATH = "path"
        const val DOWNLOAD_URL = "download_url"
    }

}
