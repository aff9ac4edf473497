/*
 * Keeps an open counter in the "app_rating" preferences and shows a rating prompt once the counter
 * reaches five. init loads the stored count, and track raises it, saves it and shows the prompt on
 * each open. The prompt's buttons call back into rateNow and remindLater through listener objects
 * that hold this tracker. rateApp shows a star bar dialog whose Submit goes to FeedbackListener.
 * openStore opens the store page and sets KEY_WAS_RATED, which makes track return early from then
 * on.
 */
package app.rating;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.MelbeZa.pixeleffect.ScaleRateBar.ScaleRateBarView;

/**
 * Counts app opens and asks for a rating when due; the rating dialog leads low ratings to the
 * feedback mail and the others to the store page. Once rated, it asks no more.
 */
public class AnalyticsTracker {

    /**
     * Opens needed before the first prompt and after each Later; with the count stored at 4, the
     * next track makes it 5 and the dialog shows.
     */
    static final int OPENS_UNTIL_PROMPT = 5;

    final Context context;
    final String packageName;
    final String appName;
    final String appVersion;
    SharedPreferences preferences;
    float rating;
    /**
     * In-memory copy of KEY_OPEN_COUNT, valid only after init: track writes it back, so a call
     * before init would store 1 over any saved count.
     */
    int opens;

    public AnalyticsTracker(Context context, String packageName, String appName, String appVersion) {
        this.context = context;
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        preferences = context.getSharedPreferences("app_rating", Context.MODE_PRIVATE);
    }

    public void init() {
        opens = preferences.getInt("KEY_OPEN_COUNT", 0);
    }

    /**
     * Once the count reaches the threshold, the prompt shows on every further open until Later
     * resets the count or the rated flag is set; closing the dialog without a button leaves the
     * count as it is.
     */
    public void track() {
        if (preferences.getBoolean("KEY_WAS_RATED", false)) return;
        opens++;
        preferences.edit().putInt("KEY_OPEN_COUNT", opens).apply();
        if (opens >= OPENS_UNTIL_PROMPT) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate " + appName)
                    .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                    .setPositiveButton("Rate Now", new RateNowListener(this))
                    .setNegativeButton("Later", new RemindLaterListener(this))
                    .show();
        }
    }

    public void rateApp() {
        // Starts each dialog at 0 so a value from an earlier dialog is not carried into this one.
        rating = 0;
        ScaleRateBarView rateBar = new ScaleRateBarView(context);
        rateBar.setOnRateChangeListener(new RatingChangeListener(this));
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setView(rateBar)
                .setPositiveButton("Submit", new FeedbackListener(this, context))
                .setNegativeButton("Later", new RemindLaterListener(this))
                .show();
    }

    void rateNow() {
        rateApp();
    }

    // asks again after as many opens as the first time
    void remindLater() {
        opens = 0;
        preferences.edit().putInt("KEY_OPEN_COUNT", 0).apply();
    }

    void openStore() {
        try {
            // The rated flag is written only after startActivity returns, so if no app can open
            // the link the toast shows and prompting goes on.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            preferences.edit().putBoolean("KEY_WAS_RATED", true).apply();
        } catch (Exception e) {
            Toast.makeText(context, "No store app installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
