package unnamed;

import android.os.SystemClock;

import com.android.volley.ClientError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

/**
 * Performs requests on the given stack. A timeout is retried as the request's retry policy allows;
 * no connection gives a NoConnectionError, a 4xx status a ClientError and any other status outside
 * 2xx a ServerError.
 */
public class HttpNetwork implements Network {

    public final UrlConnectionStack stack;

    public HttpNetwork(UrlConnectionStack stack) {
        this.stack = stack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long start = SystemClock.elapsedRealtime();
        while (true) {
            HttpResponse response;
            try {
                response = stack.executeRequest(request);
            } catch (SocketTimeoutException e) {
                // Throws once the policy has no retries left.
                request.getRetryPolicy().retry(new TimeoutError());
                continue;
            } catch (MalformedURLException e) {
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
            int status = response.getStatusCode();
            byte[] data = response.getContentBytes() != null ? response.getContentBytes() : new byte[0];
            NetworkResponse networkResponse = new NetworkResponse(status, data, false,
                    SystemClock.elapsedRealtime() - start, response.getHeaders());
            if (status >= 200 && status < 300) {
                return networkResponse;
            }
            if (status >= 400 && status < 500) {
                throw new ClientError(networkResponse);
            }
            throw new ServerError(networkResponse);
        }
    }
}
