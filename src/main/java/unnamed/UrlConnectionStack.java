package unnamed;

import com.android.volley.toolbox.HurlStack;

/**
 * Runs requests over HttpURLConnection.
 */
public class UrlConnectionStack extends HurlStack {
}
