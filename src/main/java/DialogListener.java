import java.awt.Cursor;

public interface DialogListener {
    /** Checks the input; with commit true a valid input is applied and the dialog closes. */
    void confirm(boolean commit);

    void applyCursor(Cursor cursor);
}
