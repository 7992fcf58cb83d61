package app.attribution

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri

/**
 *
 * Factory responsible for creating [AttributionInfo] instances from various sources.
 * It aggregates different types of data into a single object.
 *
 * **Malayalam / മലയാളം:**
 * വിവിധ ഉറവിടങ്ങളിൽ നിന്ന് [AttributionInfo] ഇൻസ്റ്റൻസുകൾ സൃഷ്ടിക്കുന്നതിനുള്ള ഫാക്ടറി.
 * ഇത് വ്യത്യസ്ത തരത്തിലുള്ള ഡാറ്റയെ ഒരൊറ്റ ഒബ്ജക്റ്റ് ആക്കി മാറ്റുന്നു.
 */
object AttributionFactory {
    
    /**
     * Creates an [AttributionInfo] object by aggregating various attribution sources.
     *
     * @param srcRect Bounds whose width and height are copied; skipped when null.
     * @param nodePos Point whose coordinates are copied; skipped when null.
     * @return The populated [AttributionInfo].
     */
    @JvmStatic
    fun create(
        componentAttribution: Map<*, *>,
        shortcutAttribution: Map<*, *>,
        contextAttribution: Map<*, *>?,
        launchAttribution: Map<*, *>?,
        srcRect: Rect?,
        windowLabel: String?,
        nodePos: PointF?,
        extrasAttribution: Map<*, *>?,
        parsedUrls: Any?,
        isScreenBlock: Boolean,
        font: Uri?
    ): AttributionInfo {
        val attributionInfo = AttributionInfo()
        // When srcRect is null, width and height keep the values AttributionInfo() starts with. A
        // zero-sized Rect is different and stores 0 for both.
        if (srcRect != null) {
            attributionInfo.width = srcRect.width()
            attributionInfo.height = srcRect.height()
        }
        attributionInfo.label = windowLabel
        // A null nodePos likewise leaves x and y at their initial values rather than setting them
        // to 0.
        if (nodePos != null) {
            attributionInfo.x = nodePos.x
            attributionInfo.y = nodePos.y
        }
        attributionInfo.payload = parsedUrls
        attributionInfo.flag = isScreenBlock
        attributionInfo.uri = font
        // The nullable maps, label and uri are assigned even when null, so a null argument
        // replaces any initial value.
        attributionInfo.contextAttribution = contextAttribution
        attributionInfo.extrasAttribution = extrasAttribution
        attributionInfo.launchAttribution = launchAttribution
        attributionInfo.shortcutAttribution = shortcutAttribution
        attributionInfo.componentAttribution = componentAttribution
        return attributionInfo
    }
}
