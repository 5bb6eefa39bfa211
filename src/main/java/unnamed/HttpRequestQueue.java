package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Request queue whose queues and dispatchers are open to the screen that runs them: add() puts a
 * request on cacheQueue (or networkQueue when it is not cached), and the dispatchers started on
 * those queues do the work. Results are delivered on the main thread.
 */
public class HttpRequestQueue extends RequestQueue {

    public final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<>();
    public final Cache cache;
    public final Network network;
    public final ResponseDelivery delivery;
    public CacheDispatchThread cacheDispatcher;
    public final NetworkDispatchThread[] networkDispatchers;

    public HttpRequestQueue(DiskCache cache, HttpNetwork network) {
        this(cache, network, 4, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    private HttpRequestQueue(DiskCache cache, HttpNetwork network, int threadPoolSize, ResponseDelivery delivery) {
        super(cache, network, threadPoolSize, delivery);
        this.cache = cache;
        this.network = network;
        this.delivery = delivery;
        this.networkDispatchers = new NetworkDispatchThread[threadPoolSize];
    }

    @Override
    public <T> Request<T> add(Request<T> request) {
        request.setRequestQueue(this);
        request.setSequence(getSequenceNumber());
        request.addMarker("add-to-queue");
        if (request.shouldCache()) {
            cacheQueue.add(request);
        } else {
            networkQueue.add(request);
        }
        return request;
    }
}
