/**
 * Marker for the classes whose items can be selected in a menu. It declares nothing.
 */
public interface Selectable
{
}
