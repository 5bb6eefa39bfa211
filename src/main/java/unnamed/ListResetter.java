/*
 * Gets a pooled list ready for reuse by removing all its elements.
 */
package unnamed;

import java.util.List;

public class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override
    public void reset(List<T> item) {
        item.clear();
    }
}
