/*
 * Builds a Retrofit instance for a base URL, choosing an OkHttp client with certificate pinning
 * when the URL contains one of three configured hosts and an unpinned client otherwise. The pinned
 * client carries the auth-header interceptor and the unpinned one carries the content-type
 * interceptor, so the header set depends on the host match. Every call builds a new instance,
 * stores it in the field and returns it.
 */
package app.network.interceptor

import app.settings2.AppConfig
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {
    /**
     * Holds the most recently built instance; each buildRetrofit call replaces it, so it does not
     * act as a cache.
     */
    private var retrofit: Retrofit? = null

    @JvmStatic
    fun buildRetrofit(baseUrl: String): Retrofit {
        val okHttpClient: OkHttpClient

        // The pin set is chosen by substring match on baseUrl, and the first matching host wins. A
        // URL that matches none of the three gets no pinning; neither does a plain-http one (its host is "").
        val certificatePinner = if (AppConfig.trackingBaseSsl.isNotEmpty() && baseUrl.contains(AppConfig.trackingBaseSsl)) {
            // OkHttp accepts a connection when any one listed pin matches a certificate in the
            // served chain, so this host has three acceptable pins.
            CertificatePinner.Builder()
                .add(AppConfig.trackingBaseSsl, "sha256/YxJ4ehZNUdfpQ36HngfLZLSfaYg5Cs79sRrElmOUU0M=")
                .add(AppConfig.trackingBaseSsl, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                .add(AppConfig.trackingBaseSsl, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .build()
        } else if (AppConfig.nonTrackingBaseSsl.isNotEmpty() && baseUrl.contains(AppConfig.nonTrackingBaseSsl)) {
            CertificatePinner.Builder()
                .add(AppConfig.nonTrackingBaseSsl, "sha256/p9cilUEtn9+uSzxHmTJCqS2sDsWJoh+/AyDp2kMGWfs=")
                .add(AppConfig.nonTrackingBaseSsl, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                .add(AppConfig.nonTrackingBaseSsl, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .build()
        } else if (AppConfig.inspiredBoothSsl.isNotEmpty() && baseUrl.contains(AppConfig.inspiredBoothSsl)) {
            CertificatePinner.Builder()
                .add(
                    AppConfig.inspiredBoothSsl,
                    "sha256/a9EbZlRX7Ir3jgpgWD4I2yOJ1g7Z9WEqWmVJtX7XiCU="
                )
                .add(AppConfig.inspiredBoothSsl, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                .build()
        } else {
            null
        }

        // The auth-header interceptor is added only for pinned hosts, so a URL outside the three
        // configured hosts gets the content-type interceptor and no auth header from this client.
        if (certificatePinner != null)
            okHttpClient = OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .certificatePinner(certificatePinner)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(AuthHeaderInterceptor.INSTANCE)
                .build()
        else
            okHttpClient = OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(ContentTypeInterceptor.INSTANCE)
                .build()

        // Retrofit rejects a base URL whose path does not end in "/" with
        // IllegalArgumentException, and the same happens for an unparsable URL.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            // Callbacks run on the main thread, as Retrofit does by itself on a device.
            .callbackExecutor { command -> android.os.Handler(android.os.Looper.getMainLooper()).post(command) }
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // The field was assigned a non-null instance just above, so this cast does not fail.
        return retrofit as Retrofit
    }
}
