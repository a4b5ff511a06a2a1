/*
 * Abstract tree node with a parent link and selection, expansion and pending flags. Most query and
 * edit hooks are no-op defaults that return false, an empty string, null or -1, for subclasses to
 * override. The non-trivial behaviour climbs the parent chain: status and root text lookup, Hand
 * owner search, focus, expand or collapse to the root, and visitTree and collectTo, which handle
 * ancestors before this node.
 */
import java.awt.Container;
import java.io.RandomAccessFile;
import java.util.Vector;

public abstract class BaseNode implements Cloneable, Listener, Observer, Localizable {
   public static final int MODE_NONE = -1;
   public static final int MODE_FIRST = 0;
   public static final int MODE_SECOND = 1;
   /**
    * A null parent marks a root. Several methods stop their upward walk there.
    */
   protected ParentNode parent = null;
   protected String text = "";
   protected boolean selected = false;
   protected boolean expanded = false;
   protected boolean pending = false;
   public int index;
   /**
    * -1 means no saved index; reset restores this value.
    */
   public int savedIndex = -1;
   public Bid context;

   @Override
   public String toString() {
      return "";
   }

   public String getLabel() {
      return describe();
   }

   public String getShortLabel() {
      return describe();
   }

   public String debugString() {
      return "  " + getClass().getName() + " " + describe();
   }

   public String getStatusText() {
      return "not set";
   }

   /**
    * Picks whose status to show. If the parent is a GroupItem or a root, it uses the parent's
    * status; otherwise it uses the grandparent's. For example, with node N under X under Y, where
    * X is not a GroupItem and Y has a parent, the result is Y's status.
    */
   public String getParentStatusText() {
      if (parent instanceof GroupItem) {
         return parent.getStatusText();
      } else if (parent.getParent() == null) {
         return parent.getStatusText();
      } else {
         return parent.getParent().getStatusText();
      }
   }

   /**
    * Recurses up to the node with no parent and returns that root's getStatusText.
    */
   public String getRootText() {
      if (parent == null) {
         return getStatusText();
      } else {
         return parent.getRootText();
      }
   }

   public abstract String getNodeName();

   public boolean hasChildren() {
      return false;
   }

   public abstract String describe();

   public abstract String resolve(String variableName);

   public boolean isReadOnly() {
      return false;
   }

   public boolean isMultiline() {
      return false;
   }

   public boolean isVisible() {
      return false;
   }

   public boolean canMoveNext() {
      return parent.canMoveNext(this);
   }

   public boolean canMovePrevious() {
      return parent.canMovePrevious(this);
   }

   /**
    * Uses the same parent check as canMovePrevious.
    */
   public boolean canMoveBack() {
      return parent.canMovePrevious(this);
   }

   public boolean isLeaf() {
      return false;
   }

   public boolean isEditable() {
      return false;
   }

   public boolean isRoot() {
      return false;
   }

   public boolean isGroup() {
      return false;
   }

   public boolean isHidden() {
      return false;
   }

   public String getFooter() {
      return "";
   }

   public void setFlag(boolean flag) {
   }

   public void setParent(ParentNode parent) {
      this.parent = parent;
   }

   public ParentNode getParent() {
      return parent;
   }

   /**
    * Returns this node if it is a Hand, else the nearest Hand ancestor.
    */
   public Hand findOwnerOfType() {
      if (this instanceof Hand) {
         return (Hand) this;
      }
      BaseNode ancestor;
      for (ancestor = parent; ancestor != null; ancestor = ancestor.getParent()) {
         if (ancestor instanceof Hand) {
            return (Hand) ancestor;
         }
      }
      // Reached only when the loop ran off the root, so ancestor is null and the result is null.
      return (Hand) ancestor;
   }

   /**
    * A root never reports focus. Any other node reports whatever its parent does, so the answer
    * comes from the root's direct child level upward.
    */
   public boolean hasFocus() {
      if (parent == null) {
         return false;
      }
      return parent.hasFocus();
   }

   public boolean matchesName(String name) {
      return false;
   }

   public boolean matchesKind(String kind) {
      return false;
   }

   public boolean matchesValue(String value) {
      return false;
   }

   public boolean matchesPattern(String pattern) {
      return false;
   }

   public boolean matchesFilter(String filter) {
      return false;
   }

   public void moveValue(String value, String direction) {
   }

   public boolean canRemove(String value) {
      return false;
   }

   public boolean canInsert(String value) {
      return false;
   }

   public boolean canRename(String newName) {
      return false;
   }

   public void renameTo(String oldName, String newName) {
   }

   public boolean isSelectable(String criteria) {
      return false;
   }

   public boolean isMatching(String criteria) {
      return false;
   }

   public boolean isAccepted(String criteria) {
      return false;
   }

   public void replaceValue(String oldValue, String newValue) {
   }

   public void attach(Bid bid) {
   }

   public void detach(Bid bid) {
   }

   public int indexOfChild(BaseNode child) {
      return -1;
   }

   public Vector<Integer> findChildIndices(BaseNode child, boolean forAdd) {
      return null;
   }

   public void setText(String value) {
      text = value;
   }

   public void select() {
      selected = true;
   }

   public void deselect() {
      selected = false;
   }

   public boolean isSelected() {
      return selected;
   }

   public void expand() {
      expanded = true;
   }

   public void collapse() {
      expanded = false;
   }

   /**
    * Sets expanded on this node and on every ancestor up to the root, so the node becomes
    * reachable in an expanded tree.
    */
   public void expandToRoot() {
      expanded = true;
      if (parent != null) {
         parent.expandToRoot();
      }
   }

   public void collapseToRoot() {
      expanded = false;
      if (parent != null) {
         parent.collapseToRoot();
      }
   }

   public boolean isExpanded() {
      return expanded;
   }

   /**
    * Clears only the pending flag and savedIndex; selection and expansion are kept.
    */
   public void reset() {
      pending = false;
      savedIndex = -1;
   }

   public void markPending() {
      pending = true;
   }

   public void clearPending() {
      pending = false;
   }

   public boolean isPending() {
      return pending;
   }

   public void setSize(int height) {
   }

   public void setSizeText(String value) {
   }

   public int getCount() {
      return 0;
   }

   public String getDetail() {
      return "";
   }

   public Clause getClause() {
      return null;
   }

   public String getTitle() {
      return "";
   }

   public String getSubtitle() {
      return "";
   }

   public String getDefaultStatus() {
      return "not set";
   }

   /**
    * Delegates to the first provider of filter, so providers must hold at least one element.
    */
   public String[] getOptions(Bid bid, MenuItem2 filter) {
      return filter.providers[0].fetchOptions(bid, filter);
   }

   public String[] getLabels(Bid bid, MenuItem2 filter) {
      return emptyLabels;
   }

   public void applyTo(Bid target, BiddingEditor editor, MenuItem2 filter) {
   }

   public String describeState() {
      return toString();
   }

   /**
    * The recursion reaches the root before any visitNode call, so nodes are visited from the root
    * down, with this node last.
    */
   public void visitTree(Bid bid, TreeVisitor visitor) {
      if (parent != null) {
         parent.visitTree(bid, visitor);
      }
      visitor.visitNode(this);
   }

   /**
    * The root returns before adding, so it is never collected. Its descendants on the path are
    * added top-down, all with the same depth and filter.
    */
   public void collectTo(Collector collector, Container container, int depth, ConditionItem filter) {
      if (parent == null) {
         return;
      }
      parent.collectTo(collector, container, depth, filter);
      collector.add(this, depth, filter);
   }

   public String format(String method, boolean fullSize, AssessmentItem target) {
      return null;
   }

   public String formatToFile(RandomAccessFile out, String method, boolean fullSize, AssessmentItem target) {
      return null;
   }

   public String formatWithContext(int playerSeat, boolean fullSize, Bid bid, String method, AssessmentItem target) {
      return null;
   }

   public String formatToFileWithContext(RandomAccessFile out, int playerSeat, boolean fullSize, Bid bid, String method, AssessmentItem target) {
      return null;
   }

   public String getValue() {
      return null;
   }

   public String getValue(boolean forDisplay) {
      return null;
   }

   public void collectStrings(Bid bid, Vector<String> out) {
   }

   /**
    * Shallow copy through Object.clone: fields such as parent and context are shared with the
    * copy. Returns null if cloning throws.
    */
   protected Object copyObject() {
      try {
         return super.clone();
      } catch (Exception ignored) {
         return null;
      }
   }

   public void handleEvent(Seat seat, GameEvent event) {
   }

   public void handleEvent(CardSet cardSet) {
   }

   /**
    * Prints the marker line, with the trace prefix and the current marker id, between two blank
    * lines.
    */
   protected void printMarker(String status) {
      System.out.println("");
      System.out.println(TextFormat.tracePrefix() + "=============== Marker " + BidText.getMarkerId() + " " + status);
      System.out.println("");
   }
}
