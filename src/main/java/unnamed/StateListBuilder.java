package unnamed;

import android.util.StateSet;

/**
 * Collects state specs with their {@link ShapeAppearanceModel}s and builds a
 * {@link ShapeAppearanceStateList}. Stores the default model as well.
 */
public final class StateListBuilder {
  public StateListDrawableBuilder colorStates;
  public StateListDrawableBuilder alphaStates;
  public StateListDrawableBuilder sizeStates;
  public StateListDrawableBuilder radiusStates;

  public ShapeAppearanceModel defaultSpec;

  public int stateCount;
  public ShapeAppearanceModel[] drawables;
  public int[][] stateSpecs;

  /** Starts the lists with the given model for the wildcard state. */
  public StateListBuilder(ShapeAppearanceModel defaultSpec) {
    // Arrays must exist before the first addState.
    initLists();

    addState(StateSet.WILD_CARD, defaultSpec);
  }

  /**
   * Gives capacity 10 and a new default model; stateCount is left as is.
   */
  public final void initLists() {
    defaultSpec = new ShapeAppearanceModel();
    stateSpecs = new int[10][];
    drawables = new ShapeAppearanceModel[10];
  }

  public final void addState(int[] stateSet, ShapeAppearanceModel drawble) {

    // The first state, or any empty state set (matches every state), becomes the default; a later
    // empty set replaces it.
    if (this.stateCount == 0 || stateSet.length == 0) {
      defaultSpec = drawble;
    }

    // Grows both arrays by 10 to the same length so a spec and its model share an index.
    if (this.stateCount >= stateSpecs.length) {
      int[][] tempStateSpecs = new int[this.stateCount + 10][];
      System.arraycopy(stateSpecs, 0, tempStateSpecs, 0, this.stateCount);
      stateSpecs = tempStateSpecs;
      ShapeAppearanceModel[] tempDrawables = new ShapeAppearanceModel[stateSpecs.length];
      System.arraycopy(drawables, 0, tempDrawables, 0, this.stateCount);
      drawables = tempDrawables;
    }

    stateSpecs[this.stateCount] = stateSet;
    drawables[this.stateCount] = drawble;
    this.stateCount++;
  }

  public final ShapeAppearanceStateList build() {
    // No states added gives null rather than an empty list.
    if (stateCount == 0) {
      return null;
    }

    return new ShapeAppearanceStateList(this);
  }

  /** Creates a builder whose lists are not set up yet. */
  public StateListBuilder() {}
}
