/*
 * Fills one wallet-balance row: the header text and the formatted amount come from the
 * BalanceData, while the currency label is read from the current user's lastFilterCurrency on each
 * bind.
 */
package app.stats

import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.manager.UserDataManager
import app.databinding.WalletsBalanceItemBinding
import listener.OnItemClickListener
import app.util.formatCurrency

class BalanceViewHolder(private val binding: WalletsBalanceItemBinding) : RecyclerView.ViewHolder(binding.root) {

  fun bind(
    balanceData: BalanceData,
    position:Int,
    onItemClickListener: OnItemClickListener
  ) {
    binding.balanceHeader.text = balanceData.header
    binding.balanceValue.text = formatCurrency(balanceData.value)
    binding.balanceCurrency.text = UserDataManager.getUser().lastFilterCurrency
  }

}
