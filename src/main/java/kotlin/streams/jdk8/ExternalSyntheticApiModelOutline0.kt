/*
 * Offers static helpers that build an empty CompletableFuture or an SNIHostName, plus an empty
 * method.
 */
package kotlin.streams.jdk8

import java.util.concurrent.CompletableFuture

import javax.net.ssl.SNIHostName

object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun createCompletableFuture(): CompletableFuture<Any?> =
        CompletableFuture<Any?>()

    /**
     * The SNIHostName constructor throws on a null or malformed hostname, so callers must pass a
     * valid name.
     */
    @JvmStatic
    fun createSniHostName(str: String?): SNIHostName =
        SNIHostName(str)

    @JvmStatic
    fun noOp() {
    }
}
