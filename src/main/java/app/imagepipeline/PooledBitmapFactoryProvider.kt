/*
 * Builds a PooledBitmapFactory from the PoolFactory's bitmap pool and the given reference factory,
 * and returns it typed as a plain BitmapFactory.
 */
package app.imagepipeline

import com.facebook.imagepipeline.platform.PlatformDecoder
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.core.CloseableReferenceFactory

object PooledBitmapFactoryProvider {

    @JvmStatic
    fun create(
        poolFactory: PoolFactory,
        platformDecoder: PlatformDecoder,
        closeableReferenceFactory: CloseableReferenceFactory
    ): BitmapFactory {
        val bitmapPool = poolFactory.bitmapPool
        return PooledBitmapFactory(bitmapPool, closeableReferenceFactory)
    }
}
