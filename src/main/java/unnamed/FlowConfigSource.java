/*
 * Element node that exposes a classifier descriptor as its flow configuration.
 */
package unnamed;

public interface FlowConfigSource extends ElementNode {
    ClassifierDescriptor getFlowConfig();
}
