/**
 * A popup list of choices.
 */
public interface Chooser {
    void closeDialog();
}
