/**
 * A window that shows read-only text in a JTextPane whose selection is copied on mouse release.
 */
public interface TextPaneHost {
}
