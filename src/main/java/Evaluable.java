/**
 * Marker for the conditions that can be evaluated against a hand. It declares nothing.
 */
public interface Evaluable
{
}
