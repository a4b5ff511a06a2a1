/**
 * Marker for the conditions that can be rendered as prose. It declares nothing.
 */
public interface Renderable
{
}
