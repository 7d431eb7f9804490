/*
 * Builds Retrofit clients for two backends, each with Gson JSON conversion and full request and
 * response logging. Every call makes a fresh OkHttp client and Retrofit instance, and the static
 * fields only keep the most recent one.
 */
package com.renrano.hdvideo.downloader.retrifit;

import app.core.AppConfig;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

public class APIClient {

    /**
     * Each holds the instance built by the latest call to its getter.
     */
    private static Retrofit videoRetrofit = null,statusVideoRetrofit = null;

    public static Retrofit getClient_status_video() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okbuilder = new OkHttpClient.Builder();
        okbuilder.addInterceptor(interceptor);
        OkHttpClient client = okbuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // When the stub.api.status system property is set, it replaces the configured base URL.
        builder.baseUrl(System.getProperty("stub.api.status", AppConfig.ConnectionBaseURL_statusVideo));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        statusVideoRetrofit = builder.build();
        return statusVideoRetrofit;
    }

    public static Retrofit getClient_video() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okbuilder = new OkHttpClient.Builder();
        okbuilder.addInterceptor(interceptor);
        OkHttpClient client = okbuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // Same pattern as above: the stub.api.video system property, when set, overrides the
        // built-in default base URL.
        builder.baseUrl(System.getProperty("stub.api.video", "http://203.0.113.10:1452"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        videoRetrofit = builder.build();
        return videoRetrofit;
    }

}
