/**
 * Why a condition came out as it did: the operand's value against the test, taken when the
 * condition was checked: "High card points is 12, not greater than or equal to 15.", "Length of
 * diamonds is 4, not greater than length of clubs (4).".
 */
public class SubReason {
    private final String text;

    public SubReason(ConditionItem item) {
        String title = item.getTitle();
        Clause right = item.getRight();
        String value = right.describe().equalsIgnoreCase(right.getText()) ? right.getText()
            : right.describe() + " (" + right.getText() + ")";
        String shown = TextFormat.capitalize(item.getLeft().describe()) + " is " + item.getValueText();
        if (item.getOutcome() == "true" || title == "is not") {
            text = shown + ".";
        } else {
            text = shown + ", not " + title.replaceFirst("^is ?", "") + (title == "is" ? "" : " ")
                + value + ".";
        }
    }

    public String explain() {
        return text;
    }
}
