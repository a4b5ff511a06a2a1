/**
 * Marker for the classes that take part in the game's events. It declares nothing.
 */
public interface Listener
{
}
