/*
 * Listener for the alert's URI image load; onFailure only defers to the base class.
 */
package app.ui.dialog

import com.meldaren.masareef.ui.custom.zoomable.ZoomableDraweeView

class AlertImageListener(): ZoomableDraweeView.ImageLoadListener(){
    override fun onFailure(id: String?, ex: Throwable?) {
        super.onFailure(id, ex)
    }
}
