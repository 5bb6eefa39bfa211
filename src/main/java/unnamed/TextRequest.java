package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A request whose response body is read as text. For a POST, the map from getParams() is sent as
 * the form body.
 */
public class TextRequest extends StringRequest {

    public TextRequest(int method, String url, final RequestResult.SuccessListener<String> successListener,
                       final RequestResult.FailureListener failureListener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                successListener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failureListener.onErrorResponse(error instanceof RequestFailure
                        ? (RequestFailure) error : new RequestFailure(error));
            }
        });
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
