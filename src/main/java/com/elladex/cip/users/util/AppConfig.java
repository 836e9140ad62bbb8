package com.elladex.cip.users.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.google.gson.Gson;
import com.ralmebex.App;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's settings store: the server config from app.svc/init, the privacy consent, and the
 * recently chosen places of each chooser. Kept in shared preferences.
 */
public class AppConfig {
    // H5 pages opened with the member's token appended; the hosts are settings.
    public static final String AUTHORIZE_URL = App.getAppContext().getString(R.string.url_authorize);
    public static final String AUTH_URL = App.getAppContext().getString(R.string.url_auth);
    public static final String BASE_WEB_URL = App.getAppContext().getString(R.string.url_base_web);

    /**
     * Chooser history keeps this many ids, newest first.
     */
    private static final int HISTORY_SIZE = 3;

    /**
     * The home page's link for adding an airport, as the last home page reply gave it.
     */
    public static String airportAddUrl;

    private static AppConfig instance;

    /**
     * Base for relative image paths; the basePath of the saved config.
     */
    public String basePath;

    private com.elladex.cip.users.model.AppConfig config;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
        String configStr = prefs().getString("key_config_json", null);
        if (configStr != null) {
            config = new Gson().fromJson(configStr, com.elladex.cip.users.model.AppConfig.class);
            basePath = config.basePath;
        }
    }

    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("storage_app_config", Context.MODE_PRIVATE);
    }

    /**
     * The last saved server config, or null before the first one arrived.
     */
    public static com.elladex.cip.users.model.AppConfig getConfig() {
        return getInstance().config;
    }

    public static void saveConfig(com.elladex.cip.users.model.AppConfig config) {
        getInstance().config = config;
        getInstance().basePath = config.basePath;
        prefs().edit().putString("key_config_json", new Gson().toJson(config)).apply();
    }

    /**
     * The distribution channel sent with every request.
     */
    public static String getChannel() {
        return App.getAppContext().getString(R.string.app_channel);
    }

    /**
     * Null until the user agreed to the privacy policy.
     */
    public String getPrivacyAgreement() {
        return prefs().getString("key_privacy_agreement", null);
    }

    public void savePrivacyAgreement() {
        prefs().edit().putString("key_privacy_agreement", String.valueOf(System.currentTimeMillis())).apply();
    }

    /**
     * The ids last saved under key, newest first. Each key already names one chooser and
     * direction, so the type and site do not narrow it further.
     */
    public ArrayList<String> getHistoryIds(String key, ServiceCategory type, ServiceCategory.CategoryFilter site) {
        String ids = prefs().getString(key, "");
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    /**
     * Puts id first in the history under key, dropping an older copy of it and the oldest ids
     * beyond the history size.
     */
    public void saveHistory(String id, String key) {
        ArrayList<String> ids = getHistoryIds(key, null, null);
        ids.remove(id);
        ids.add(0, id);
        while (ids.size() > HISTORY_SIZE) {
            ids.remove(ids.size() - 1);
        }
        prefs().edit().putString(key, TextUtils.join(",", ids)).apply();
    }
}
