package app.adapter

import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvovio.ime.ui.theme.model.HomeTheme
import com.talrovan.input.R

/**
 * Keyboard skins of the theme page. Reads [themes] on every bind, so changes to that list need a
 * notify; the enabled skin is shown selected and a tap hands the skin to [onThemeClick].
 */
class ThemeListAdapter(
    val themes: List<HomeTheme>,
    val imageSize: Size,
    val onThemeClick: (Any?) -> Unit
) : RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder>() {

    class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.requireViewById(R.id.theme_thumb)
        val name: TextView = view.requireViewById(R.id.theme_name)
    }

    override fun getItemCount() = themes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val holder = ThemeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_theme, parent, false))
        holder.thumb.layoutParams = holder.thumb.layoutParams.apply {
            width = imageSize.width
            height = imageSize.height
        }
        return holder
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val theme = themes[position]
        holder.name.text = theme.name
        holder.itemView.isSelected = theme.themeIsEnabled
        Glide.with(holder.thumb).load(theme.thumb).override(imageSize.width, imageSize.height).into(holder.thumb)
        holder.itemView.setOnClickListener { onThemeClick(theme) }
    }
}
