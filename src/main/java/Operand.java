/**
 * Marker for the conditions that compare an operand with a value. It declares nothing.
 */
public interface Operand
{
}
