/*
 * Mutable cursor state for a layout pass: space left, current adapter position, fill directions
 * and the start and end lines.
 */
package unnamed;

public final class LayoutState {
	public int available;
	public int currentPosition;
	public boolean infinite;
	public int itemDirection;
	public int layoutDirection;
	public boolean preLayout;

	/**
	 * Defaults to true.
	 */
	public boolean recycle = true;

	public int startLine = 0;

	public int endLine = 0;
	@Override
	public final String toString() {
		// Only six fields are printed; infinite, preLayout and recycle are left out.
		final StringBuilder sb = new StringBuilder("LayoutState{");
		sb.append("mAvailable=");
		sb.append(available);
		sb.append(", mCurrentPosition=");
		sb.append(currentPosition);
		sb.append(", mItemDirection=");
		sb.append(itemDirection);
		sb.append(", mLayoutDirection=");
		sb.append(layoutDirection);
		sb.append(", mStartLine=");
		sb.append(startLine);
		sb.append(", mEndLine=");
		sb.append(endLine);
		sb.append('}');
		return sb.toString();
	}
}
