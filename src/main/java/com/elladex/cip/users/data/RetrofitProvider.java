/*
 * Builds and caches the Retrofit clients, one per backend base URL. The default, api, secondary
 * and tertiary URLs come from string resources read when the class is initialised; the mobile and
 * app-daike URLs are read on first use, and the upload URL comes from AppConfig. Each getter
 * builds its Retrofit on first call and returns the stored one after that. Each build gets a fresh
 * OkHttpClient with HeaderInterceptor and the shared cache, Gson conversion and
 * RxCallAdapterFactory. Callers reach the single instance through RetrofitProviderHolder.
 */
package com.elladex.cip.users.data;

import android.app.Application;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.adapter.RxCallAdapterFactory;
import com.elladex.cip.users.util.AppConfig;
import com.ralmebex.App;

import java.io.File;
import java.util.MissingResourceException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitProvider 提供所有Http Client客户端
 * 使用Retrofit从服务器中拉取、推送数据
 *
 * @see Retrofit
 */
public class RetrofitProvider {
    /**
     * Read during class initialisation, so App.getAppContext must already return a context when
     * this class is first touched.
     */
    public final static String defaultUrl = App.getAppContext().getString(2131689509);
    public final static String apiUrl = App.getAppContext().getString(2131689740);
    public final static String secondaryUrl;
  public final static String tertiaryUrl;


    static {
        App.getAppContext().getString(2131690255);
        // Resolved once here; later changes to the resource are not seen by this field.
        secondaryUrl = App.getAppContext().getString(2131690212);
        tertiaryUrl = App.getAppContext().getString(2131690222);
        App.getAppContext().getString(2131690154);
        App.getAppContext().getString(2131689810);
    }

    private Retrofit defaultRetrofit;
    private Retrofit apiRetrofit;
    private Retrofit uploadRetrofit;
    private Retrofit mobileRetrofit;
    private Retrofit secondaryRetrofit;
    private Retrofit tertiaryRetrofit;
    private Retrofit appDaikeRetrofit;


    /**
     * Created on the first buildOkHttpClient call and reused by every later client, so all hosts
     * share one cache directory and size limit.
     */
    private static Cache httpCache;

    /**
     * Each call builds a new client. Every Retrofit below gets its own client, all sharing one
     * cache in the "http" directory.
     */
    static synchronized OkHttpClient buildOkHttpClient(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor());

        //setup cache
        File cacheDirectory = new File(application.getCacheDir(), "http");
        // 50 * 1024 * 1024 = 52,428,800 bytes; the int product is well below Integer.MAX_VALUE
        // before it widens to long.
        long cacheSize = 50 * 1024 * 1024; // 50 MiB
        // Only the first call's application sets the cache directory; on later calls the directory
        // built above is ignored.
        if (httpCache == null) httpCache = new Cache(cacheDirectory, cacheSize);

        builder.cache(httpCache);

        return builder.build();
    }

    private OkHttpClient createClient() {
        // App.getInstance() supplies the Application whose cache directory holds the shared cache.
        OkHttpClient client = buildOkHttpClient(App.getInstance());
        return client;
    }

    protected Retrofit getApiRetrofit() {
        // Built once per provider; later calls return the same Retrofit.
        if (apiRetrofit != null) return apiRetrofit;

        try {
            apiRetrofit = newRetrofitBuilder()
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxCallAdapterFactory.create())
                    .baseUrl(apiUrl)
                    .build();
        } catch (NullPointerException ex) {
            // Retrofit.Builder.baseUrl throws NullPointerException on a null URL; the catch
            // rethrows it as MissingResourceException.
            throw new MissingResourceException("Define your endpoint in api_url string resource.",
                    RetrofitProvider.class.getName(), "api_url");
        }

        return apiRetrofit;
    }


    protected Retrofit getAppDaikeRetrofit() {
        if (appDaikeRetrofit != null) return appDaikeRetrofit;

        try {
            // The trailing "/" is kept because Retrofit requires base URLs to end with a slash.
            appDaikeRetrofit = newRetrofitBuilder()
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxCallAdapterFactory.create())
                    .baseUrl(App.getAppContext().getString(R.string.agent_url))
                    .build();
        } catch (NullPointerException ex) {
            throw new MissingResourceException("Define your endpoint in api_url string resource.",
                    RetrofitProvider.class.getName(), "api_url");
        }

        return appDaikeRetrofit;
    }
    protected Retrofit getUploadRetrofit() {
        if (uploadRetrofit != null) return uploadRetrofit;

        try {
            // The "/" is appended to the configured upload address because Retrofit requires base
            // URLs to end with a slash.
            uploadRetrofit = newRetrofitBuilder()
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxCallAdapterFactory.create())
                    .baseUrl(AppConfig.getConfig().urlUpfile + "/")
                    .build();
        } catch (NullPointerException ex) {
            throw new MissingResourceException("Define your endpoint in api_url string resource.",
                    RetrofitProvider.class.getName(), "api_url");
        }

        return uploadRetrofit;
    }

    protected Retrofit getMobileRetrofit() {
        // Lazily built like the other getters and shared by every mobile-host service.
        if (mobileRetrofit != null) return mobileRetrofit;

        try {
            // Shared by most services in ApiServiceFactory.
            mobileRetrofit = newRetrofitBuilder()
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxCallAdapterFactory.create())
                    .baseUrl(App.getAppContext().getString(R.string.mobile_url))
                    .build();
        } catch (NullPointerException ex) {
            throw new MissingResourceException("Define your endpoint in api_url string resource.",
                    RetrofitProvider.class.getName(), "api_url");
        }

        return mobileRetrofit;
    }


    protected Retrofit getSecondaryRetrofit() {
        if (secondaryRetrofit != null) return secondaryRetrofit;

        try {
            secondaryRetrofit = newRetrofitBuilder()
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxCallAdapterFactory.create())
                    .baseUrl(secondaryUrl)
                    .build();
        } catch (NullPointerException ex) {
            throw new MissingResourceException("Define your endpoint in api_url string resource.",
                    RetrofitProvider.class.getName(), "api_url");
        }

        return secondaryRetrofit;
    }



    /**
     * Same lazy pattern, using the tertiaryUrl read in the static block.
     */
    protected Retrofit getTertiaryRetrofit() {
        if (this.tertiaryRetrofit != null) {
            return this.tertiaryRetrofit;
        }

        try {
            this.tertiaryRetrofit = newRetrofitBuilder()
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxCallAdapterFactory.create())
                    .baseUrl(tertiaryUrl)
                    .build();
        } catch (NullPointerException ex) {
            throw new MissingResourceException("Define your endpoint in api_url string resource.",
                    RetrofitProvider.class.getName(), "api_url");
        }

        return this.tertiaryRetrofit;
    }




    /**
     * Every getter starts from this builder, so a subclass that overrides it changes all seven
     * Retrofit instances.
     */
    protected Retrofit.Builder newRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * 获取一个默认的服务器接口访问Retrofit对象
     *
     * @see Retrofit
     */
    protected Retrofit getDefaultRetrofit() {
        // The default Retrofit backs createCommonApi.
        if (defaultRetrofit != null) return defaultRetrofit;

        try {
            defaultRetrofit = newRetrofitBuilder()
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxCallAdapterFactory.create())
                    .baseUrl(defaultUrl)
                    .build();
        } catch (NullPointerException ex) {
            throw new MissingResourceException("Define your endpoint in api_url string resource.",
                    RetrofitProvider.class.getName(), "api_url");
        }

        return defaultRetrofit;
    }
}
