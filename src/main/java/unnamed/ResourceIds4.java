/*
 * Two public static int fields, not final, so any code can reassign them.
 */
package unnamed;

public abstract class ResourceIds4
{

	public static int report_drawn = 2131297569;
	public static int view_tree_on_back_pressed_dispatcher_owner = 2131298872;

}
