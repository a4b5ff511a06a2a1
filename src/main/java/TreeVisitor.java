/**
 * Visits the nodes of a rule-set tree (BaseNode.visitTree).
 */
public interface TreeVisitor {
    void visitNode(BaseNode node);
}
