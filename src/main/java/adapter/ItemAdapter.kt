/*
 * Shows a list that mixes app rows and label rows. Each item's own viewType picks its row kind.
 * onCreateViewHolder then builds the matching holder, and onBindViewHolder fills it by checking
 * the holder's class. The adapter keeps the caller's MutableList itself rather than a copy, and
 * reads it on every call. A caller that changes that list must therefore notify the adapter before
 * the rows match it again.
 */
package adapter

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.function.Function2
import app.ui.listener.ReportClickListener
import com.bumptech.glide.Glide
import com.pribefen.lionwallpapers.R
import imaging.decodeBase64Bitmap
import wallpaper.model.AppItem

/**
 * Rows of app items: an item row (image, name, number of wallpapers) for view type 0 and a label
 * row for view type 1. A tap on an item row calls onClick with 0 and the row's position.
 */
class ItemAdapter(
    private val onClick: Function2<Int, Int, Unit>,
    private val items: MutableList<AppItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class WallpaperViewHolder(view: View, onClick: Function2<Int, Int, Unit>) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Only this value gives an app row; onCreateViewHolder turns every other view type
             * into a label row.
             */
            const val ITEM_TYPE = 0
        }

        val image: ImageView = view.findViewById(R.id.app_item_image)
        val name: TextView = view.findViewById(R.id.app_item_name)
        val count: TextView = view.findViewById(R.id.app_item_count)

        init {
            // The listener is attached once, when the holder is created, so rebinding never stacks
            // listeners. It gets the holder rather than a position because no position is bound
            // yet at this point.
            view.setOnClickListener(ReportClickListener(onClick, this))
        }
    }

    class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.app_item_label_text)
    }

    /**
     * The list decides the row kinds: for example, an item with viewType 1 is shown as a label
     * row.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The test is only against 0, so an unknown type such as 5 still becomes a label row.
        return if (viewType == WallpaperViewHolder.ITEM_TYPE) {
            WallpaperViewHolder(inflater.inflate(R.layout.app_item, parent, false), onClick)
        } else {
            LabelViewHolder(inflater.inflate(R.layout.app_item_label, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The holder's class matches item.viewType because both come from getItemViewType for the
        // same position.
        if (holder is WallpaperViewHolder) {
            holder.name.text = item.appName
            // For example, 12 gives "12 wallpapers".
            holder.count.text = "${item.numberOfWallpapers} wallpapers"
            // The blur placeholder shows until the image loads.
            Glide.with(holder.image).load(item.urlImage).placeholder(
                BitmapDrawable(holder.image.resources, decodeBase64Bitmap(item.blurBase64))
            ).into(holder.image)
        } else if (holder is LabelViewHolder) {
            // A label row reuses appName as its text.
            holder.label.text = item.appName
        }
    }

    override fun getItemCount(): Int = items.size
}
