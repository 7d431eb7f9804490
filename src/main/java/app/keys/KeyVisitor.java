/*
 * Callbacks for visiting tree nodes in context and values through accessors.
 */
package app.keys;

import access.Accessor;

import java.util.List;

public interface KeyVisitor {
   void visitNode(Node node, int index, List<Node> children, Node parent);

   <T> void visit(T value, Accessor<T> accessor);
}
