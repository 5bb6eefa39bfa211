/*
 * Holds an int state that changeState overwrites, with no checks or callbacks.
 */
package unnamed;

public class StateController {
    public int state;

    public void changeState(int state) {
        this.state = state;
    }
}
