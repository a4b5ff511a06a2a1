/**
 * A hand pattern operand ("5332"). The condition hands it the pattern letter by letter, each
 * letter with its label; its value is the letters in order.
 */
public class PatternClause extends Clause {
    public PatternClause(String description) {
        super(description);
    }

    /** Row 0 holds the pattern's letters, row 1 the label of each. */
    public void setLetters(String[][] letters) {
        valueText = String.join("", letters[0]);
    }
}
