package unnamed;

import com.android.volley.VolleyError;

/**
 * A failed request: no connection, a timeout, an error status or an unreadable response.
 */
public class RequestFailure extends VolleyError {

    public RequestFailure(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }
}
