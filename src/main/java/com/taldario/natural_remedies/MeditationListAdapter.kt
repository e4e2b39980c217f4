/*
 * Binds the entries of a MeditationDataContainer to card rows showing title, duration and image,
 * and passes card taps to a caller-supplied handler by adapter position. The owner assigns data
 * and must notify the adapter itself. On each bind the entry at the position is looked up again.
 * The title comes from getTitleFor with the current language, and the image URL comes from
 * getImage.
 */
package com.taldario.natural_remedies

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class MeditationListAdapter(var handler: MeditationListAdapterClicker):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: MeditationDataContainer? = null

    override fun getItemCount(): Int {
        // A null container or a null inner list counts as zero rows.
        return data?.data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent, handler)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolder){
            holder.title.text = this.data?.data?.get(position)?.let {
                getTitleFor(
                    it,
                    holder.itemView.context.let { Language.getInstance(it).language})
            }
            // The duration is placed as-is after a fixed label and is not localised like the
            // title.
            holder.duration.text = "Durata: ${this.data?.data?.get(position)?.duration}"
            try {
                // Exceptions thrown while starting the load are caught and ignored, so one bad row
                // does not stop binding.
                Glide.with(holder.image.context).load(this.data?.data?.get(position)?.let { getImage(it, "720x0") }).into(holder.image)
            } catch (e: Exception) { }
        }
    }

    interface MeditationListAdapterClicker{
        fun onCLick(position: Int);
    }

    class ViewHolder(inflater: LayoutInflater, group: ViewGroup, handler: MeditationListAdapterClicker):
        RecyclerView.ViewHolder(inflater.inflate(R.layout.meditation_list_adapter_row, group, false)) {
        var image: ImageView = itemView.findViewById(R.id.image)
        var title: TextView = itemView.findViewById(R.id.title)
        var duration: TextView = itemView.findViewById(R.id.duration)
        var card: CardView = itemView.findViewById(R.id.card)
        init {
            card.setOnClickListener {
                // bindingAdapterPosition is read at click time, so the handler gets the row's
                // current position. It can be NO_POSITION (-1) while the holder is being removed.
                handler.onCLick(bindingAdapterPosition)
            }
        }
    }
}
