/*
 * Receives a MenuAction when a soft menu it listens to sends a choice.
 */
package unnamed;

public interface MenuActionListener {
	void onMenuAction(MenuAction action);
}
