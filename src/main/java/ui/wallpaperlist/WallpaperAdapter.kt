/*
 * Creates grid cells with a fixed height taken from wallpaperSize, applied before each holder is
 * built. Binding loads a cell's small preview through Glide, with the decoded blur as its
 * placeholder. The adapter keeps the caller's list itself and reads it on every bind and count, so
 * callers must notify it after changing the list.
 */
package ui.wallpaperlist

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.function.Function2
import app.ui.listener.ReportClickListener
import com.bumptech.glide.Glide
import com.pribefen.lionwallpapers.R
import imaging.decodeBase64Bitmap
import wallpaper.model.Wallpaper

/**
 * Grid cells of wallpaper previews, each wallpaperSize pixels high. A tap calls onClick with 0 and
 * the cell's position.
 */
class WallpaperAdapter(
    private val onClick: Function2<Int, Int, Unit>,
    private val wallpapers: MutableList<Wallpaper>,
    private val wallpaperSize: Int
) : RecyclerView.Adapter<WallpaperAdapter.ItemViewHolder>() {

    class ItemViewHolder(view: View, onClick: Function2<Int, Int, Unit>) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.wallpaper_list_item_image)

        init {
            // The listener is attached once per holder, when it is created, so rebinding adds
            // none.
            view.setOnClickListener(ReportClickListener(onClick, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wallpaper_list_item, parent, false)
        // Inflating with the parent gives the view layout params, so this is non-null. For
        // example, a wallpaperSize of 360 makes every cell 360 pixels high whatever the layout
        // declares.
        view.layoutParams.height = wallpaperSize
        return ItemViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val wallpaper = wallpapers[position]
        // The blur placeholder shows until the small preview loads.
        Glide.with(holder.image).load(wallpaper.urlPreviewSmall).placeholder(
            BitmapDrawable(holder.image.resources, decodeBase64Bitmap(wallpaper.blurBase64))
        ).into(holder.image)
    }

    /**
     * The count is read from the shared list each time.
     */
    override fun getItemCount(): Int = wallpapers.size
}
