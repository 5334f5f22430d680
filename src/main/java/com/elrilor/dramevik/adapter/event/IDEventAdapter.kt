/*
 * Shows a searchable list of events, one radio-style row per event, and checks the row whose name
 * equals the selected event's name. The constructor copies the given events into two lists:
 * eventListData is what gets counted and bound, and searchedData is the pool that filter scans.
 * Calling filter rebuilds eventListData and refreshes the list. Tapping a row passes its event to
 * the optional callback and then redraws every row.
 */
package com.elrilor.dramevik.adapter.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.response.application.Event
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView
import java.util.Locale

class IDEventAdapter(
    val context: Context,
    private val eventList: ArrayList<Event>,
    private val selectedEvent: Event?,
    private val onItemClick: ((Event) -> Unit)? = null
) : RecyclerView.Adapter<IDEventAdapter.ViewHolder>() {

    /**
     * These are the rows currently shown. filter clears and refills this list, so the count and
     * the binding follow the last search.
     */
    private var eventListData: ArrayList<Event>? = arrayListOf()
    /**
     * This copy is taken once at construction and only read afterwards, by filter.
     */
    private var searchedData: ArrayList<Event>? = arrayListOf()

    init {
        eventListData?.let { searchedData?.addAll(eventList) }
        eventListData?.let { eventListData?.addAll(eventList) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.event_list_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return eventListData?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            eventListData!![holder.adapterPosition],
            holder.adapterPosition
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            event: Event,
            adapterPosition: Int
        ) {
            // Selection is matched by name, not identity. A null selectedEvent gives a null name,
            // which matches any event whose name is also null.
            if (selectedEvent?.name == event.name) {
                itemView.findViewById<ImageView>(R.id.selectRadio)
                    .setImageResource(R.drawable.radio_checked)
            } else {
                itemView.findViewById<ImageView>(R.id.selectRadio)
                    .setImageResource(R.drawable.radio_unchecked)
            }

            itemView.findViewById<IDAvenirHeavyTextView>(R.id.eventName).visible()
            // A null name sets no text, so the view keeps whatever text it already holds.
            event.name?.let {
                IDUtils.setValueToView(
                    itemView.findViewById<IDAvenirHeavyTextView>(R.id.eventName),
                    it
                )
            }
            itemView.setOnClickListener {
                onItemClick?.invoke(event)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Both the query and each name are lowercased with the default locale. For example, the query
     * "Con" becomes "con", which keeps "Annual Conference" and drops "Gala". An empty query
     * restores every event from the constructor list.
     */
    fun filter(charText: String) {
        val charText = charText.lowercase(Locale.getDefault())
        eventListData?.clear()
        if (charText.isEmpty()) {
            eventListData?.addAll(eventList)
        } else {
            for (item in searchedData!!) {
                if (item.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                    eventListData?.add(item)
                }
            }
        }
        notifyDataSetChanged()
    }

}
