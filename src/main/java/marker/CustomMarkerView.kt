package marker

import android.content.Context
import android.widget.TextView
import app.util.formatCurrency
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.meldaren.masareef.R

/**
 * The popup over a highlighted chart point: the point's x-axis label and its value.
 */
class CustomMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    /**
     * The x-axis labels, indexed by the entries' x values.
     */
    var formattedLabels: List<String> = emptyList()

    private val content: TextView = findViewById(R.id.tvContent)

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        val label = formattedLabels.getOrNull(e.x.toInt())
        val value = formatCurrency(e.y.toDouble())
        content.text = if (label != null) "$label\n$value" else value
        super.refreshContent(e, highlight)
    }

    // Centred horizontally above the highlighted point.
    override fun getOffset(): MPPointF = MPPointF(-(width / 2f), -height.toFloat())
}
