package app.network;

import android.os.AsyncTask;

import com.MelbeZa.pixeleffect.utilities.CONSTANT;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the web service for this device's address as the service sees it. A failure throws, so
 * that get() fails and the caller falls back to its own address.
 */
public class IpAddressTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(CONSTANT.IP_ADDRESS_URL).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            connection.disconnect();
            String response = body.toString("UTF-8");
            // the address sits inside <string ...>...</string>
            return response.substring(response.indexOf("/\">") + 3, response.indexOf("</")).trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
