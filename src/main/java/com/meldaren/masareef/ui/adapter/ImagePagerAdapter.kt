/*
 * Supplies ViewPager pages, inflating one tut_image layout per image URI and loading each into its
 * SimpleDraweeView.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.meldaren.masareef.R
import com.facebook.drawee.view.SimpleDraweeView

class ImagePagerAdapter(private val context: Context,
                        private val imageUrls: List<Any>
                            ) : PagerAdapter() {


    /**
     * Removes the view that instantiateItem returned as the page key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) = container.removeView(view as View)


    override fun getCount(): Int = imageUrls.size


    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // Entries must be Strings, and the value goes to setImageURI as given, with no asset
        // prefix added.
        val imageUrl = imageUrls[position] as String
        val layout = inflater.inflate(R.layout.tut_image, collection, false)
        layout.findViewById<SimpleDraweeView>(R.id.image).setImageURI(imageUrl)

        collection.addView(layout)
        return layout
    }

    /**
     * The page view itself serves as its key, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
