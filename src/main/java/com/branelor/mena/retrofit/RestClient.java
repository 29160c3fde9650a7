package com.branelor.mena.retrofit;

import com.branelor.mena.api.API;
import com.google.gson.Gson;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds the API once and hands out the same instance. Callbacks run on the main thread and
 * requests on Retrofit's own executor, as Retrofit sets up by default on Android.
 */
public class RestClient {
    /**
     * SpecialSectionsFragment strips this prefix from the forms links it gets from the server.
     */
    private static final String BASE_URL = "http://www.svc.example/api";
    /**
     * A Java system property that replaces BASE_URL, e.g. to reach a local server.
     */
    private static final String ENDPOINT_PROPERTY = "mena.api.endpoint";

    private static API api;
    private static String apiEndpoint;

    /**
     * The endpoint is read on every call, and the API is built again when it differs from the one
     * the cached API was built with. Called from the main thread and from
     * RegistrationIntentService's worker thread, hence synchronized.
     */
    public static synchronized API getApi() {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY, BASE_URL);
        if (api == null || !endpoint.equals(apiEndpoint)) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(endpoint)
                    .setConverter(new GsonConverter(new Gson()))
                    .build();
            api = restAdapter.create(API.class);
            apiEndpoint = endpoint;
        }
        return api;
    }
}
