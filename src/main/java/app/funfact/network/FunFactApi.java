/*
 * Retrofit endpoint that POSTs a FunFactRequestBody, serialized as the request body, to
 * funFactOfTheDay and returns a Funfactresponse.
 */
package app.funfact.network;

import com.tcs.marathonproduct.common.features.fun_fact.beans.FunFactRequestBody;
import com.tcs.marathonproduct.common.features.fun_fact.beans.Funfactresponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FunFactApi {
    @POST("funFactOfTheDay")
    Call<Funfactresponse> fetchFunFact(@Body FunFactRequestBody requestBody);
}
