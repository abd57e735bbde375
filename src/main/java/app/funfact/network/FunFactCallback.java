/*
 * Turns a fun-fact response into an in-app local broadcast, using the Context that
 * FunFactIntentService exposes. Unsuccessful responses, missing bodies or data, and network
 * failures are dropped silently.
 */
package app.funfact.network;

import com.tcs.marathonproduct.common.features.fun_fact.FunFactIntentService;
import com.tcs.marathonproduct.common.features.fun_fact.beans.Funfactresponse;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FunFactCallback implements Callback<Funfactresponse> {

    @Override
    public void onResponse(Call<Funfactresponse> call, Response<Funfactresponse> response) {
        try {
            if (!response.isSuccessful()) return;
            Funfactresponse data = response.body();
            if (data == null || data.getData() == null) return;
            // Receivers registered for fun-fact-broadcast-action get the data in the
            // fun_fact_broadcast_string extra; any exception here is printed, not thrown.
            LocalBroadcastManager.getInstance(FunFactIntentService.getContext()).sendBroadcast(
                    new Intent("fun-fact-broadcast-action").putExtra("fun_fact_broadcast_string", data.getData()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<Funfactresponse> call, Throwable t) {}
}
