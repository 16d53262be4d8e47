/*
 * Named vector path node holding an array of PathSegment. The copy constructor and setPathData
 * both take their copies through ColorUtil.copyNodes. setPathData can instead reuse the current
 * array, so any code already holding pathData sees the new segment values.
 */
package unnamed;

public abstract class VectorPathNode extends InputHandler {
    public String pathName;
    public PathSegment[] pathData = null;
    public int revision = 0;

    public VectorPathNode() {
    }

    /**
     * The name is shared, while the segments are duplicated by ColorUtil.copyNodes.
     */
    public VectorPathNode(VectorPathNode node) {
        this.pathName = node.pathName;
        this.pathData = ColorUtil.copyNodes(node.pathData);
    }

    public PathSegment[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathSegment[] nodesToAdopt) {
        // matching node lists are updated in place, others are replaced by a copy
        if (!ColorUtil.haveSameShape(this.pathData, nodesToAdopt)) {
            this.pathData = ColorUtil.copyNodes(nodesToAdopt);
        } else {
            PathSegment[] nodesToRetain = this.pathData;

            for (int i = 0; i < nodesToAdopt.length; i++) {
                nodesToRetain[i].kind = nodesToAdopt[i].kind;

                // For each segment, only as many values as the incoming segment has are copied.
                for (int j = 0, k = nodesToAdopt[i].values.length; j < k; j++) {
                    nodesToRetain[i].values[j] = nodesToAdopt[i].values[j];
                }
            }
        }
    }
}
