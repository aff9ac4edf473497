/*
 * Once installed as a thread's uncaught-exception handler, this turns a crash into a text report,
 * logs it, relaunches MainActivity with that report and then ends the current process.
 */
package app.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.MelbeZa.pixeleffect.activities.MainActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

	private final Activity activity;
	private final String lineSeparator = "\n";

	public CrashReportHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		StringBuilder errorReport = new StringBuilder();
		// The report is a fixed header line followed by the full stack trace that printStackTrace
		// writes, including any "Caused by" chains.
		errorReport.append("*****CAUSE OF ERROR******" + lineSeparator);
		errorReport.append(stackTrace.toString());
		Log.e("@@@@@@@", "" + errorReport.toString());
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("error", "" + errorReport.toString());
		intent.putExtra("is_error", true);
		// NEW_TASK with CLEAR_TOP, plus CLEAR_TASK from API 11 on, makes MainActivity the root of
		// a fresh task instead of stacking it on the crashed screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		// The launch is requested before killProcess, because nothing after the kill is expected
		// to run.
		activity.startActivity(intent);

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);

	}

}
