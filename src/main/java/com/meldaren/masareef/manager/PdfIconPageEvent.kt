package com.meldaren.masareef.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.itextpdf.text.f
import com.itextpdf.text.k_2
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfWriter
import com.itextpdf.text.pdf.a1_2
import java.io.ByteArrayOutputStream

class PdfIconPageEvent(
        private val context: Context, private val font: BaseFont
) : a1_2() {
    override fun d(writer: PdfWriter?, document: f?) {
        super.d(writer, document)
        // The base call always runs. The icon is added only when writer.h0() is 1 and the document
        // is present.
        if (writer != null && writer.h0() == 1 && document != null) {
            val ims = context.assets.open("masareef_icon_circle.png")
            val bitmap = BitmapFactory.decodeStream(ims)
            val stream = ByteArrayOutputStream()
            // k_2.w0 is given PNG bytes, so the asset is decoded and compressed again. PNG ignores
            // the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val image: k_2 = k_2.w0(stream.toByteArray())
            image.f1(2)
            document.d(image)
            // An empty title at size 20 follows the icon.
            document.d(ReportExporter.createTitle("", font, 20f))
        }
    }
}
