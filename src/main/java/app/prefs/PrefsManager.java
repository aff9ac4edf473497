package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelbeZa.pixeleffect.utilities.CONSTANT;

public class PrefsManager {

    SharedPreferences prefs;
    Context context;

    public PrefsManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("PixelEffect", Context.MODE_PRIVATE);
    }

    public String getAppVersion() {
        return prefs.getString("app_version", "1");
    }

    public void setDisplayDate(int i) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Display_Date", i);
        editor.apply();
    }

    public void setAppVersion(String str) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("app_version", str);
        editor.apply();
    }

    public void setInstallFirstTimeMore(boolean z) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("app_install_first_time_more", z);
        editor.apply();
    }

    public String getAppVersionSplash() {
        return prefs.getString("app_version_splash", "1");
    }

    public void setAppVersionSplash(String str) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("app_version_splash", str);
        editor.apply();
    }

    public void setInstallFirstTime(boolean z) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("app_install_first_time", z);
        editor.apply();
    }

    public void setStoragePath(String str) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("storage path key", str);
        editor.commit();
    }

    public void setLoadMoreFinished(boolean z) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("load_more_finished", z);
        editor.apply();
    }

    public void setNotificationEnabled(boolean z) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Notification_Enable", z);
        editor.apply();
    }

    public boolean isInstallFirstTimeMore() {
        return prefs.getBoolean("app_install_first_time_more", true);
    }

    public void setVersionCheckDate(String str) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("version_check_date", str);
        editor.apply();
    }

    public void setNeverAskVersionUpdate(boolean z) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("never_Ask_version_update", z);
        editor.apply();
    }

    public boolean isInstallFirstTime() {
        return prefs.getBoolean("app_install_first_time", true);
    }

    public void setVersionUpdateDescription(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("version_update_description", str);
        edit.apply();
    }

    public void setDbUpdateCall(boolean z) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("DB_update_call", z);
        editor.apply();
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean("Notification_Enable", true);
    }

    public int getDisplayDate() {
        return prefs.getInt("Display_Date", 0);
    }

    public void setVersionUpdatePackageName(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("version_update_packagename", str);
        edit.apply();
    }

    public boolean isNeverAskVersionUpdate() {
        return prefs.getBoolean("never_Ask_version_update", false);
    }

    public String getStoragePath() {
        return prefs.getString("storage path key", CONSTANT.appDir);
    }

    public boolean isDbUpdateCall() {
        return prefs.getBoolean("DB_update_call", false);
    }

    public String getVersionCheckDate() {
        return prefs.getString("version_check_date", "NULL");
    }

    public String getVersionUpdateDescription() {
        return prefs.getString("version_update_description", "");
    }

    public String getVersionUpdatePackageName() {
        return prefs.getString("version_update_packagename", "");
    }
}
