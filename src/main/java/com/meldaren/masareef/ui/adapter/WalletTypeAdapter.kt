/*
 * Lists wallet types as rows with a name and an icon loaded from the app's assets, and reports
 * taps to the shared OnItemClickListener. Rows are inflated from the item_wallet_type layout
 * rather than a binding class, so the holder looks its child views up by id on each bind.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.WalletType
import com.meldaren.masareef.ui.custom.AppTextView
import com.facebook.drawee.view.SimpleDraweeView
import listener.OnItemClickListener

class WalletTypeAdapter(private val context: Context, private val items: List<*>, private val itemClickListener: OnItemClickListener):
	RecyclerView.Adapter<WalletTypeAdapter.WalletTypeViewHolder>() {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletTypeViewHolder {
		// Inflates with the parent's context and attaches later, as RecyclerView requires, by
		// passing false.
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_type, parent, false)
		return WalletTypeViewHolder(view)
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: WalletTypeViewHolder, position: Int) {
		holder.bindWalletType(items[position] as WalletType, position, itemClickListener)
	}

	class WalletTypeViewHolder (private val binding: View): RecyclerView.ViewHolder(binding){
		fun bindWalletType(walletType: WalletType, position: Int, onItemClickListener: OnItemClickListener) {
			binding.setOnClickListener {
				onItemClickListener.onItemClick(position, walletType)
			}
			// These lookups run on every bind because the holder keeps only the root view.
			val typeName = binding.findViewById<AppTextView>(R.id.type_name)
			val typeIcon = binding.findViewById<SimpleDraweeView>(R.id.type_icon)
			typeName.text = walletType.name
			typeIcon.setImageURI("asset:///" + walletType.image)
		}
	}


}
