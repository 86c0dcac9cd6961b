/*
 * Creates Handlers for a Looper. They can be asynchronous, so their messages are not held back by
 * synchronization barriers. It also builds one dispatcher on the main looper's asynchronous
 * Handler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Built once when the object initializes; any exception yields null instead of failing
     * initialization.
     */
    private val main: AbstractDispatcher? = runCatching {
        val looper = Looper.getMainLooper()
        HandlerDispatcher(looper.asHandler(async = true), null, false)
    }.getOrNull()

    @JvmStatic
    fun Looper.asHandler(async: Boolean): Handler = if (async) {
        if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, this) as Handler
        } else {
            // Below API 28 the three-argument constructor is reached through reflection.
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(this, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(this)
            }
        }
    } else {
        Handler(this)
    }
}
