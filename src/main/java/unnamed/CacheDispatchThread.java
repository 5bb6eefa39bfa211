package unnamed;

import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * Answers requests from the cache, and passes the rest on to the network queue. Set quit and
 * interrupt the thread to stop it.
 */
public class CacheDispatchThread extends CacheDispatcher {

    public volatile boolean quit;
    private boolean quitCalled;

    public CacheDispatchThread(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
                               Cache cache, ResponseDelivery delivery) {
        super(cacheQueue, networkQueue, cache, delivery);
    }

    @Override
    public void interrupt() {
        // quit() sets the dispatcher's own stop flag and comes back here to interrupt.
        if (quit && !quitCalled) {
            quitCalled = true;
            quit();
            return;
        }
        super.interrupt();
    }
}
