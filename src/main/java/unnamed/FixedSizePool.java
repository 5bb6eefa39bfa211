package unnamed;

/**
 * Holds up to a fixed number of released objects; acquire takes the last one released.
 */
public class FixedSizePool<T> implements ObjectPool<T> {
    public final Object[] items;
    public int count;

    public FixedSizePool(int size) {
        super();
        this.items = new Object[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        if (count == 0) {
            return null;
        }
        count--;
        T item = (T) items[count];
        items[count] = null;
        return item;
    }

    @Override
    public boolean release(T item) {
        for (int i = 0; i < count; i++) {
            if (items[i] == item) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (count == items.length) {
            return false;
        }
        items[count++] = item;
        return true;
    }
}
