/*
 * Shows asset image names as RecyclerView items and reports taps to a listener. onBindViewHolder
 * passes the work to bindItem. bindItem casts the entry at that position to String and hands it,
 * with the position, to the holder. The holder then sets the click handler and loads the image.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.facebook.drawee.view.SimpleDraweeView
import listener.OnItemClickListener

internal class ImageGridAdapter(private val context: Context,
                                private var items: List<Any>,
                                private val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder>() {


    internal class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindImage(image: String, position: Int, onItemClickListener: OnItemClickListener) {
            itemView.setOnClickListener {
                onItemClickListener.onItemClick(position, image )
            }
            (itemView as SimpleDraweeView).setImageURI("asset:///" + image)
        }


    }

    fun bindItem(holder: ImageViewHolder, position: Int) {
        val image = items[position] as String
        holder.bindImage(image, position, onItemClickListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_image, parent, false)
        return ImageViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = bindItem(holder, position)

}
