/**
 * A clause that offers a choice among options (OptionItem: a rank whose card is chosen by suit).
 */
public interface OptionHolder {
    String getDisplayName();

    String getHint();

    void setValue(String selection);

    /** The chosen option as a card (selection, option); null while undecided. */
    Card getSelection();

    String getTooltip();

    BridgeTableModel getChildren();

    String getSuffix();

    int getIndex();

    String getOptionName();

    int getSelectionLimit();

    void setSelection(Formatter formatter, int selectedIndex, int count);
}
