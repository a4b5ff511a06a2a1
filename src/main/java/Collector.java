/**
 * Receives the nodes BaseNode.collectTo gathers, with their depth and the condition they are
 * collected for.
 */
public interface Collector {
    void add(BaseNode node, int depth, ConditionItem filter);
}
