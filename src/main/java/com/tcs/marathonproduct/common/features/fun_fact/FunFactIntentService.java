/*
 * Requests a fun fact for the marathon named in the intent's "marathon-name" extra. onHandleIntent
 * runs on the IntentService worker thread: it saves the application context in a static field,
 * builds a Retrofit client for the configured fun-fact base URL and enqueues the request with a
 * FunFactCallback. The response arrives asynchronously, after onHandleIntent has returned.
 */
package com.tcs.marathonproduct.common.features.fun_fact;

import app.settings2.AppConfig;
import app.funfact.network.FunFactApi;
import app.funfact.network.FunFactCallback;
import app.network.interceptor.RetrofitClient;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.tcs.marathonproduct.common.features.fun_fact.beans.FunFactRequestBody;
import com.tcs.marathonproduct.common.features.fun_fact.beans.Funfactresponse;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class FunFactIntentService extends IntentService {
    private static Context appContext;

    public FunFactIntentService() {
        super("FunFactIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        final String marathonName = intent.getStringExtra("marathon-name");
        // Set before the request is enqueued, so getContext returns a context when the callback
        // runs.
        appContext = getApplicationContext();

        try {
            String funFactUrl = AppConfig.BASE_URL_FUN_FACT;
            // The exception is caught below, so a missing URL is only logged and no request is
            // sent.
            if(funFactUrl == null) {
                throw new IllegalStateException("BASE_URL_FUN_FACT has not been initialized");
            }
            Retrofit retrofit = RetrofitClient.buildRetrofit(funFactUrl);
            FunFactApi apiService = retrofit != null ? retrofit.create(FunFactApi.class): null;
            FunFactRequestBody funFactRequestBody = new FunFactRequestBody(marathonName);

            // A null Retrofit client or API leaves call null, and the request is then skipped
            // without any log.
            Call<Funfactresponse> call = apiService != null? apiService.fetchFunFact(funFactRequestBody): null;
            if(call != null) call.enqueue(new FunFactCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The application context of the last handled intent, for FunFactCallback's broadcast; null
     * before any.
     */
    public static final Context getContext() {
        return appContext;
    }
}
