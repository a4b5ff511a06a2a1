/**
 * Marker for the classes that resolve display or rule references. It declares nothing.
 */
public interface Resolvable
{
}
