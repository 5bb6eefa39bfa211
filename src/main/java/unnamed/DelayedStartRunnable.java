/*
 * When run, calls changeState(3) on the controller of the given StateOwner, reading that field at
 * run time.
 */
package unnamed;

public class DelayedStartRunnable implements Runnable {
    public final StateOwner target;

    public DelayedStartRunnable(StateOwner owner) {
        super();
        this.target = owner;
    }

    @Override
    public void run() {
        this.target.controller.changeState(3);
    }
}
