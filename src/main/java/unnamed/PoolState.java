/*
 * Pool bookkeeping; Default holds a single released flag and nothing more.
 */
package unnamed;

public abstract class PoolState {
    public static class Default extends PoolState {
        public boolean released;
    }
}
