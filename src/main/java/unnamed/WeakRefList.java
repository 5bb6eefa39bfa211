package unnamed;

import java.util.ArrayList;

/**
 * List backing the delegate registry; its iterator supports remove.
 */
public class WeakRefList<E> extends ArrayList<E> {

    public WeakRefList(int initialCapacity) {
        super(initialCapacity);
    }
}
