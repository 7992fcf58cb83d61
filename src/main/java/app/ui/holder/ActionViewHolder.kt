package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MainActionItemBinding
import listener.OnItemClickListener
import com.meldaren.masareef.model.Action

class ActionViewHolder(private val binding: MainActionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * An empty root listener still makes the root clickable, so taps outside the card and buttons
     * stop here.
     */
    fun bind(action: Action, position: Int, onItemClickListener: OnItemClickListener) {
        // Click listener for root
        binding.root.setOnClickListener {
            // Consume root clicks without any action
        }

        // Bind action image visibility
        if (action.img.isNullOrEmpty()) {
            binding.actionImage.visibility = View.GONE
        } else {
            binding.actionImage.visibility = View.VISIBLE
        }

        // Bind image
        binding.actionImage.setImageURI(action.img)

        // Bind message
        binding.message.text = action.message

        // Bind action button
        binding.actionButton.text = action.action

        // Bind dismiss button visibility
        binding.dismissButton.visibility = if (action.canDismiss) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Dismiss button click
        binding.dismissButton.setOnClickListener {
            // Dismiss goes through onItemAction with the "dismissAction" key, unlike a plain
            // click.
            onItemClickListener.onItemAction(position, action, "dismissAction")
        }

        // Card click
        binding.cardView.setOnClickListener {
            // The card and the action button send the same onItemClick, so the listener cannot
            // tell them apart.
            onItemClickListener.onItemClick(position, action)
        }

        // Action button click
        binding.actionButton.setOnClickListener {
            onItemClickListener.onItemClick(position, action)
        }
    }
}
