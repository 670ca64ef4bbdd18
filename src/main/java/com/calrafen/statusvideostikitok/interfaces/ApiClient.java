package com.calrafen.statusvideostikitok.interfaces;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Relative service paths such as "category" resolve against this base, so it must keep its
     * trailing slash. The system property statusvideos.api.url points it at another server.
     */
    private static final String API_BASE_URL = System.getProperty("statusvideos.api.url", "https://status-videos.example/api/v1/");

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create());

    private static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder();



    /**
     * Builds a fresh Retrofit and OkHttpClient on every call; nothing is shared with
     * createService.
     */
    public static ApiInterface getAPIInterface() {
        return new Retrofit.Builder()
                .baseUrl(ApiClient.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build()
                .create(ApiInterface.class);

    }



    /**
     * Reuses the shared static builders, so every service made here gets the same base URL and
     * converter.
     */
    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = builder.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }
}
