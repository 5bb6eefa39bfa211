package unnamed;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * Takes requests from the network queue, performs them and delivers the results. Set quit and
 * interrupt the thread to stop it.
 */
public class NetworkDispatchThread extends NetworkDispatcher {

    public volatile boolean quit;
    private boolean quitCalled;

    public NetworkDispatchThread(BlockingQueue<Request<?>> queue, Network network, Cache cache,
                                 ResponseDelivery delivery) {
        super(queue, network, cache, delivery);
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
