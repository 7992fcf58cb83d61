package com.meldaren.masareef.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfWriter
import com.itextpdf.text.pdf.PdfPageEventHelper
import java.io.ByteArrayOutputStream

class PdfIconPageEvent(
        private val context: Context, private val font: BaseFont
) : PdfPageEventHelper() {
    override fun onStartPage(writer: PdfWriter?, document: Document?) {
        super.onStartPage(writer, document)
        // The base call always runs. The icon is added only on page 1 and the document
        // is present.
        if (writer != null && writer.pageNumber == 1 && document != null) {
            val bitmap = context.assets.open("masareef_icon_circle.png").use { ims ->
                BitmapFactory.decodeStream(ims)
            }
            val stream = ByteArrayOutputStream()
            // Image.getInstance is given PNG bytes, so the asset is decoded and compressed again. PNG ignores
            // the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val image: Image = Image.getInstance(stream.toByteArray())
            image.alignment = Image.RIGHT
            document.add(image)
            // An empty title at size 20 follows the icon.
            document.add(createTitle("", font, 20f))
        }
    }
}
