/*
 * Builds the picker from its layout, titles it from the arguments that newInstance stores, and
 * refills a RecyclerView adapter from Currency.currencyList whenever the search text changes. The
 * listener is read only when a row is tapped, so setListener may be called before or after the
 * dialog is shown. It is not kept in the arguments, so a dialog the framework recreates has no
 * listener until setListener is called again.
 */
package currencypicker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import currency.Currency

/**
 * A dialog listing the currencies (in Currency.currencyList order) with a search field that
 * filters them by name, code or symbol. A tapped currency goes to the listener as name, code,
 * symbol and flag drawable id; closing the dialog is left to the listener.
 */
class CurrencyPickerDialog : DialogFragment() {

    /**
     * Null until setListener is called; until then, taps do nothing.
     */
    private var listener: ((name: String, code: String, symbol: String, flagRes: Int) -> Unit)? = null
    private val adapter = CurrencyAdapter()

    fun setListener(listener: (name: String, code: String, symbol: String, flagRes: Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.currency_picker, container, false)
        val title = view.findViewById<TextView>(R.id.currency_picker_title)
        // A missing or empty title hides the title view. The same text is also set as the dialog
        // window's title.
        val titleText = arguments?.getString(titleKey)
        title.text = titleText
        title.visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        dialog?.setTitle(titleText)

        val list = view.findViewById<RecyclerView>(R.id.currency_picker_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Fills the list at once with every currency, because an empty query matches all of them.
        adapter.filter("")

        view.findViewById<EditText>(R.id.currency_picker_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit filters again. A null Editable counts as an empty query.
                adapter.filter(s?.toString().orEmpty())
            }
        })
        return view
    }

    private inner class CurrencyAdapter : RecyclerView.Adapter<CurrencyAdapter.Holder>() {
        private var shown: List<Currency> = emptyList()

        fun filter(query: String) {
            // Spaces at either end are ignored, so "  usd " matches the same rows as "usd", and a
            // blank query shows the whole list.
            val text = query.trim()
            // Matches a case-insensitive substring of the name, code or symbol. For example, "eu"
            // matches code EUR and any name that contains "eu".
            shown = Currency.currencyList.filter {
                text.isEmpty() || it.name.contains(text, true) || it.code.contains(text, true) || it.symbol.contains(text, true)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val currency = shown[position]
            holder.name.text = currency.name
            // The symbol is shown only when it differs from the code. USD with symbol "$" shows
            // "USD  $"; a currency whose symbol is its code shows the code alone.
            holder.code.text = if (currency.symbol == currency.code) currency.code else "${currency.code}  ${currency.symbol}"
            // The closure captures this row's currency, so a recycled holder gets a new listener
            // for the currency it now shows.
            holder.itemView.setOnClickListener {
                listener?.invoke(currency.name, currency.code, currency.symbol, currency.flag)
            }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(android.R.id.text1)
            val code: TextView = view.findViewById(android.R.id.text2)
        }
    }

    companion object {
        private const val titleKey = "title"

        @JvmStatic
        fun newInstance(title: String): CurrencyPickerDialog {
            val picker = CurrencyPickerDialog()
            // The title is kept in the arguments bundle, so the framework restores it when it
            // recreates the dialog.
            picker.arguments = Bundle().apply { putString(titleKey, title) }
            return picker
        }
    }
}
