/**
 * Receives a talk dialog's closing choice or its hiding, and holds the owner's current dialog.
 */
public interface DialogOwner {
    void onDialogClosed(MenuItem2 item, String choice, boolean shift, TalkDialog dialog);

    void onDialogHidden(TalkDialog dialog);

    void closeDialog();

    void setDialog(TalkDialog dialog);

    TalkDialog getDialog();
}
