/*
 * Owns one StateController, created with the owner, whose state starts at 0.
 */
package unnamed;

public class StateOwner {
    public StateController controller = new StateController();
}
