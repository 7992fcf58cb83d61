package app.imagepipeline

import app.memory.BitmapPool
import com.facebook.imagepipeline.core.CloseableReferenceFactory

/**
 * Holds the bitmap pool and the reference factory that the BitmapFactory base works with.
 */
class PooledBitmapFactory(
    private val bitmapPool: BitmapPool,
    private val closeableReferenceFactory: CloseableReferenceFactory
) : BitmapFactory()
