package unnamed;

import com.android.volley.toolbox.BasicNetwork;

/**
 * Performs requests on the given stack, retrying as each request's retry policy allows.
 */
public class HttpNetwork extends BasicNetwork {

    public HttpNetwork(UrlConnectionStack stack) {
        super(stack);
    }
}
