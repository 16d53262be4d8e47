/*
 * Maps each operation state's ordinal to a branch number from 1 to 4, filled once at class load,
 * so a switch can use plain ints.
 */
package unnamed;

import androidx.fragment.app.SpecialEffectsController;

public abstract class FragmentStateSwitchMap {
	// 操作状态到 switch 分支序号的映射
	public static final int[] $SwitchMap$androidx$fragment$app$SpecialEffectsController$Operation$State;

	static {
		int[] map = new int[SpecialEffectsController.Operation.State.values().length];
		try {
			// A state absent at run time throws NoSuchFieldError, which is skipped; its slot stays
			// 0.
			map[SpecialEffectsController.Operation.State.REMOVED.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			map[SpecialEffectsController.Operation.State.VISIBLE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
		try {
			map[SpecialEffectsController.Operation.State.GONE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {}
		try {
			map[SpecialEffectsController.Operation.State.INVISIBLE.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {}
		$SwitchMap$androidx$fragment$app$SpecialEffectsController$Operation$State = map;
	}
}
