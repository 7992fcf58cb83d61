/*
 * A BitmapFactory subclass built from a bitmap pool and a closeable-reference factory, both held
 * privately.
 */
package app.imagepipeline

import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.core.CloseableReferenceFactory

class PooledBitmapFactory(
    private val bitmapPool: BitmapPool,
    private val closeableReferenceFactory: CloseableReferenceFactory
) : BitmapFactory()
