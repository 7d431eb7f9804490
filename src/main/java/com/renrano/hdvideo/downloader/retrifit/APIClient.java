package com.renrano.hdvideo.downloader.retrifit;

import app.core.AppConfig;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

public class APIClient {

    private static Retrofit retrofit = null,retrofit1 = null,retrofit2 = null,retrofit3 = null,retrofit4=null;

    public static Retrofit getClient_status_video() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.level = 4;

        OkHttpClient.Builder okbuilder = new OkHttpClient.Builder();
        okbuilder.interceptors.add(interceptor);
        OkHttpClient client = new OkHttpClient(okbuilder);

        Retrofit.Builder builder = new Retrofit.Builder();
        String baseUrl = AppConfig.ConnectionBaseURL_statusVideo;
        builder.baseUrl("http://203.0.113.10:1133");
        builder.converterFactories.add(GsonConverterFactory.create());
        builder.callFactory = client;
        retrofit3 = builder.build();
        return retrofit3;
    }

    public static Retrofit getClient_video() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.level = 4;

        OkHttpClient.Builder okbuilder = new OkHttpClient.Builder();
        okbuilder.interceptors.add(interceptor);
        OkHttpClient client = new OkHttpClient(okbuilder);

        Retrofit.Builder builder = new Retrofit.Builder();
        String baseUrl = AppConfig.ConnectionBaseURL_statusVideo;
        builder.baseUrl("http://203.0.113.10:1452");
        builder.converterFactories.add(GsonConverterFactory.create());
        builder.callFactory = client;
        retrofit2 = builder.build();
        return retrofit2;
    }

}
