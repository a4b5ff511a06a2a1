/*
 * Holds an attribute name and whether it has been set, and adds its menu lines: the "use attr"
 * line, an optional "(not set)" line, then a line break.
 */
import java.util.Vector;

public class AttributeNote extends ConventionNode implements Commandable, Selectable
{
  public String attributeName;
  public boolean attributeSet;

  public AttributeNote(String name)
  {
    attributeName = name;
    attributeSet = false;
  }

  @Override
  public void addMenuItems(DisplaySettings formatter, Vector<MenuItem2> items, String indent)
  {
    items.addElement(new MenuItem2(indent + "  use attr ? " + attributeName));
    // The "(not set)" line appears only when the formatter shows unset values and this attribute
    // is still unset.
    if(formatter.showUnset && attributeSet == false) {
      items.addElement(new MenuItem2("  (not set)", 1));
    }
    items.addElement(new MenuItem2("\n"));
  }
}
