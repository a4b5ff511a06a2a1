/**
 * Text tables shared by the program's classes.
 */
public interface Localizable
{
    /**
     * Base font sizes, smallest first. Level i gives a tiny font of 9 + i points.
     */
    String[] fontSizeNames = new String[] { "9", "10", "11", "12", "13", "14", "15", "16" };
    /**
     * The labels of a node that has no choices.
     */
    String[] emptyLabels = new String[0];
}
