package lib.net.http.client;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One POST to the web service; the handler gets the answer on the caller's thread.
 */
public class JsonRequest {

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        new AsyncHttpClient().post(url, params, handler);
    }
}
