/*
 * Builds the Retrofit service for the push endpoints from a ServerConfig's base URL. It uses an
 * OkHttp client with basic logging and, for the configured push host, certificate pinning.
 * Callbacks are posted to the Android main looper, so listeners passed to register run on the UI
 * thread. The static instance field holds one shared client, which PushRegistrar.getApiClient
 * creates the first time it is needed. The constructor neither reads nor sets that field.
 */
package app.push.api;

import app.settings2.AppConfig;

import com.brimeria.marathon2014.common.beans.push.PushPayload;
import com.brimeria.marathon2014.common.beans.push.PushResponse;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PushClient {

    public final MiddlewareAPI api;

    public PushClient(ServerConfig config) {

        // A null base URL stops construction with a NullPointerException before any builder is
        // made.
        String baseUrl = config.getBaseUrl();
        CertificatePinner certificatePinner;
        if (baseUrl == null) {
            throw new NullPointerException();
        }
        // Pins certificates only when the base URL contains the host from AppConfig.getPushSsl;
        // any other URL, and a plain-http one (its host is ""), gets a client without pinning.
        if (!AppConfig.getPushSsl().isEmpty() && baseUrl.contains(AppConfig.getPushSsl())) {
            // All three pins are for the same host, and OkHttp accepts the connection when any one
            // of them matches a certificate in the served chain.
            CertificatePinner.Builder builder = new CertificatePinner.Builder();
            builder.add(AppConfig.getPushSsl(),"sha256/NWD+CirTw/uyKR9XYUB8gH5RcMPpWHSjhf5/I7nyews=");
            builder.add(AppConfig.getPushSsl(), "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=");
            builder.add(AppConfig.getPushSsl(), "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=");
            certificatePinner = builder.build();
        } else {
            certificatePinner = null;
        }

         Retrofit.Builder builder = new Retrofit.Builder()
                 .baseUrl(config.getBaseUrl())
                 // Callbacks run on the main thread, as Retrofit does by itself on a device.
                 .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                 .addConverterFactory(GsonConverterFactory.create());

        // Both branches add the same BASIC logging interceptor, which logs request and response
        // lines; they differ only in whether the pinner is attached.
        if (certificatePinner!= null) {

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor)
                    .certificatePinner(certificatePinner)
                    .build();
            builder.client(okHttpClient);

        }else {

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
            builder.client(okHttpClient);

        }

        this.api = builder
                .build()
                .create(MiddlewareAPI.class);
    }

    public static final Companion Companion = new Companion();

    /**
     * Queues an asynchronous register call, and the outcome reaches the listener through
     * RegisterCallback on the main thread.
     */
    public final void register(PushPayload payloadBean, RegistrationListener listener) {
        Call<PushResponse> registerCall;
        registerCall = api.register(payloadBean);
        payloadBean.getDeviceToken();
        if (registerCall == null) {
            throw new NullPointerException();
        }
        registerCall.enqueue(new RegisterCallback(listener));
    }

    /**
     * Shared by every PushRegistrar; once it is set, configs passed to later getApiClient calls
     * have no effect.
     */
    public static PushClient instance;

    public static final class Companion {
        public Companion() {

        }
    }
}
