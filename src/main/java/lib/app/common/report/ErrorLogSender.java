/*
 * A thread that POSTs a text as a UTF-8 plain-text body to a URL whose spaces are replaced by %20.
 * It starts itself in the constructor, so constructing it is enough to send. Any exception is only
 * printed, and callers get no outcome back.
 */
package lib.app.common.report;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a text to the web service in the background (started on construction).
 */
public class ErrorLogSender extends Thread {

    final String url;
    final String text;

    public ErrorLogSender(String url, String text) {
        this.url = url.replace(" ", "%20");
        this.text = text;
        start();
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(text.getBytes("UTF-8"));
            out.close();
            // Reading the response code waits for the server's answer before the connection is
            // dropped.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
