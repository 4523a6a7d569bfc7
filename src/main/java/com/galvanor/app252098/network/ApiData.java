package com.galvanor.app252098.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvanor.app252098.network.models.asyncDashboard.DashboardData;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.settings.SettingsData;
import com.galvanor.app252098.network.models.userProfile.UserProfileData;
import com.google.gson.Gson;
import com.galvanor.app252098.network.models.login.LoginData;

/**
 * The app's local store: the server config, settings, dashboard and session data, kept as JSON in
 * the SharedPreferences file CMS_SHARED_PREFERENCES.
 */
public class ApiData {
    public static final String PREFS = "CMS_SHARED_PREFERENCES";

    public static ApiData instance;

    private static final Gson GSON = new Gson();

    public static ApiData getInstance() {
        if (instance == null) {
            instance = new ApiData();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        String json = prefs(context).getString(key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    private static void write(Context context, String key, String json) {
        prefs(context).edit().putString(key, json).apply();
    }

    public static DefaultData getDefaultData(Context context) {
        return read(context, "default_data", DefaultData.class);
    }

    public static void saveDefaultData(Context context, String json) {
        write(context, "default_data", json);
    }

    public static SettingsData getSettingsData(Context context) {
        return read(context, "settings_data", SettingsData.class);
    }

    public static void saveSettingsData(Context context, String json) {
        write(context, "settings_data", json);
    }

    public static void saveLoginData(Context context, String json) {
        write(context, "login_data", json);
    }

    public static void saveAuthCookies(Context context, String json) {
        write(context, "auth_cookies", json);
    }

    public static void saveUserProfileData(Context context, String json) {
        write(context, "user_profile_data", json);
    }

    public static DashboardData getDashboardData(Context context) {
        return read(context, "dashboard_data", DashboardData.class);
    }

    public static void saveDashboardData(Context context, DashboardData data) {
        write(context, "dashboard_data", GSON.toJson(data));
    }

    public static UserProfileData getUserProfileData(Context context) {
        return read(context, "user_profile_data", UserProfileData.class);
    }

    public static LoginData getLoginData(Context context) {
        return read(context, "login_data", LoginData.class);
    }
}
