/*
 * A single cleanup hook: implementers free their resources when destroy is called.
 */
package unnamed;

@Deprecated
public interface Releasable {
    void destroy();
}
