/*
 * Pool factory that gives a new, empty ArrayList each time one is requested.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListFactory<T> implements FactoryPools.Factory<List<T>> {
    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
