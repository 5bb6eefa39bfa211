package unnamed;

/**
 * Listeners that receive the outcome of a request on the main thread.
 */
public class RequestResult {

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    public interface FailureListener {
        void onErrorResponse(RequestFailure error);
    }
}
