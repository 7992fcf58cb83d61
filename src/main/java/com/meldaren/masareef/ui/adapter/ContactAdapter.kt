/*
 * A RecyclerView adapter that lists a mix of Contact objects and plain strings, using a contact
 * row for Contact items and a text row for everything else. getItemViewType picks the row type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder and
 * fills it. Every row sends its clicks to the one shared listener, along with the position it was
 * bound at.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContactBinding
import app.databinding.ItemAddMoreBinding
import app.util.formatCurrency
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import listener.OnItemClickListener
import org.jetbrains.anko.textColorResource

class ContactAdapter(
  val context: Context,
  private var items: List<Any>,
  private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val inflater = LayoutInflater.from(context)
  /**
   * Read during each contact bind, so a change only shows on rows bound after it.
   */
  var showDelete = true

  override fun getItemCount(): Int = items.size

  // 0: contact row, 1: plain text row
  override fun getItemViewType(position: Int): Int = if (items[position] is Contact) 0 else 1

  fun setItems(contacts: List<Any>) {
    this.items = contacts
    // The whole list is replaced without a diff, so every visible row is rebound.
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (val item = items[position]) {
      is Contact -> (holder as ContactHolder).bindContact(item, position, onItemClickListener)
      is String -> (holder as TextHolder).bindText(item, position, onItemClickListener)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // 0 matches the value getItemViewType returns for Contact items; any other item gets the text
    // row.
    return if (viewType == 0) {
      val binding = ContactBinding.inflate(inflater, parent, false)
      ContactHolder(binding)
    } else {
      val binding = ItemAddMoreBinding.inflate(inflater, parent, false)
      TextHolder(binding)
    }
  }

  inner class ContactHolder(private val binding: ContactBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindContact(
      contact: Contact,
      position: Int,
      onItemClickListener: OnItemClickListener
    ) {
      // The position is captured at bind time, so the click reports the index the row had when it
      // was last bound.
      binding.root.setOnClickListener {
        onItemClickListener.onItemClick(position, contact)
      }

      // Only the first row hides its separator, so no line sits above the top of the list.
      if (position == 0)
        binding.separator.visibility = View.GONE
      else binding.separator.visibility = View.VISIBLE

      // Default groups can only be deleted from the contact picker
      val defaultGroups = context.resources.getStringArray(R.array.default_groups).asList()
      // The button shows only when showDelete is true and either the name is not in default_groups
      // or the context is a ContactPickerActivity; with showDelete false, every delete button is
      // hidden.
      binding.deleteButton.visibility = if (showDelete && (!defaultGroups.contains(contact.name) || context is ContactPickerActivity)) {
        View.VISIBLE
      } else {
        View.GONE
      }
      binding.deleteButton.setOnClickListener {
        onItemClickListener.onItemAction(position, contact, "delete")
      }

      binding.contactName.text = contact.name
      // A null balance hides the container, and so does a balance that is zero or negative: "0" is
      // hidden, while "12.5" is shown, in green when for_me is true and red otherwise.
      if (contact.balance == null)
        binding.balanceContainer.visibility = View.GONE
      else {
        binding.balanceContainer.visibility = View.VISIBLE
        contact.balance?.takeIf {
          it.toDouble() > 0
        }?.let {
          if (contact.for_me!!) binding.contactBalance.textColorResource = R.color.colorMainGreenDark
          else binding.contactBalance.textColorResource = R.color.colorRed

          binding.contactCurrency.text = contact.currency_id
          binding.contactBalance.text = formatCurrency(contact.balance!!.toDouble())
        } ?: run { binding.balanceContainer.visibility = View.GONE }
      }

      // A null or empty number hides the field.
      if (contact.number == null)
        binding.contactNumber.visibility = View.GONE
      else {
        contact.number?.takeIf { it.isNotEmpty() }?.let {
          binding.contactNumber.visibility = View.VISIBLE
          binding.contactNumber.text = it
        } ?: run { binding.contactNumber.visibility = View.GONE }
      }
    }
  }

  inner class TextHolder(private val binding: ItemAddMoreBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindText(
      text: String,
      position: Int,
      onItemClickListener: OnItemClickListener
    ) {
      binding.name.text = text
      binding.name.setOnClickListener {
        // The click passes an empty string, not the row's text, so the listener cannot tell text
        // rows apart by their item.
        onItemClickListener.onItemClick(position, "")
      }
    }
  }
}
