package app.imagepipeline

import app.decoder.PlatformDecoder
import app.memory.PoolFactory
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
