/*
 * Reads and writes app settings in the private SharedPreferences file named PixelEffect. Most
 * setters share a literal key with a matching getter or is-method, so the two strings must stay
 * identical. Each getter supplies its own default for keys never written, and a fresh install sees
 * those defaults until a setter runs. Every setter except setStoragePath saves with apply, which
 * updates memory at once and writes to disk in the background.
 */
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
        // Defaults to "1" while no version has been stored.
        return prefs.getString("app_version", "1");
    }

    public void setDisplayDate(int day) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Display_Date", day);
        editor.apply();
    }

    public void setAppVersion(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("app_version", version);
        editor.apply();
    }

    public void setInstallFirstTimeMore(boolean firstTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("app_install_first_time_more", firstTime);
        editor.apply();
    }

    public String getAppVersionSplash() {
        return prefs.getString("app_version_splash", "1");
    }

    public void setAppVersionSplash(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("app_version_splash", version);
        editor.apply();
    }

    public void setInstallFirstTime(boolean firstTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("app_install_first_time", firstTime);
        editor.apply();
    }

    public void setStoragePath(String path) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("storage path key", path);
        // commit writes synchronously on the calling thread and returns a success flag that is
        // ignored here; the key, spaces included, must match getStoragePath exactly.
        editor.commit();
    }

    public void setLoadMoreFinished(boolean finished) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("load_more_finished", finished);
        editor.apply();
    }

    public void setNotificationEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Notification_Enable", enabled);
        editor.apply();
    }

    public boolean isInstallFirstTimeMore() {
        // Stays true until false is stored; this key is separate from app_install_first_time.
        return prefs.getBoolean("app_install_first_time_more", true);
    }

    public void setVersionCheckDate(String date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("version_check_date", date);
        editor.apply();
    }

    public void setNeverAskVersionUpdate(boolean neverAsk) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("never_Ask_version_update", neverAsk);
        editor.apply();
    }

    public boolean isInstallFirstTime() {
        return prefs.getBoolean("app_install_first_time", true);
    }

    public void setVersionUpdateDescription(String description) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("version_update_description", description);
        edit.apply();
    }

    public void setDbUpdateCall(boolean dbUpdateCall) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("DB_update_call", dbUpdateCall);
        editor.apply();
    }

    public boolean isNotificationEnabled() {
        // Notifications count as enabled until false is stored.
        return prefs.getBoolean("Notification_Enable", true);
    }

    public int getDisplayDate() {
        // Returns 0 while no day has been stored.
        return prefs.getInt("Display_Date", 0);
    }

    public void setVersionUpdatePackageName(String packageName) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("version_update_packagename", packageName);
        edit.apply();
    }

    public boolean isNeverAskVersionUpdate() {
        // Defaults to false until true is stored through setNeverAskVersionUpdate.
        return prefs.getBoolean("never_Ask_version_update", false);
    }

    public String getStoragePath() {
        // Falls back to CONSTANT.appDir until a path is stored.
        return prefs.getString("storage path key", CONSTANT.appDir);
    }

    public boolean isDbUpdateCall() {
        return prefs.getBoolean("DB_update_call", false);
    }

    public String getVersionCheckDate() {
        // The default is the four-letter text "NULL", not a null reference, so callers have to
        // compare against that string.
        return prefs.getString("version_check_date", "NULL");
    }

    public String getVersionUpdateDescription() {
        // Both update fields default to the empty string.
        return prefs.getString("version_update_description", "");
    }

    public String getVersionUpdatePackageName() {
        return prefs.getString("version_update_packagename", "");
    }
}
