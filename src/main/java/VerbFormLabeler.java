/**
 * Adds four more word forms to the base labeler: the constructor hands five strings to BaseLabeler
 * and keeps the other four. labelForm returns the base result unless it is the "unknown" literal.
 * In that case it compares the word with the four extra forms, ignoring case, and returns
 * "Pres1stP", "PresSubj", "Past1stP" or "Past3rdP". For example, with pastThirdPerson set to "ran"
 * and no earlier form equal to it, "RAN" gives "Past3rdP". With no match, the base result is
 * returned.
 */
public class VerbFormLabeler extends BaseLabeler {
    public String firstPersonPresent;
    public String presentSubjunctive;
    public String pastFirstPerson;
    public String pastThirdPerson;

    public VerbFormLabeler(final String firstForm, final String firstPersonPresent, final String otherForm, final String secondForm, final String presentSubjunctive, final String thirdForm, final String pastFirstPerson, final String pastThirdPerson, final String unknownLabel) {
        super(firstForm, otherForm, secondForm, thirdForm, unknownLabel);
        this.firstPersonPresent = firstPersonPresent;
        this.presentSubjunctive = presentSubjunctive;
        this.pastFirstPerson = pastFirstPerson;
        this.pastThirdPerson = pastThirdPerson;
    }

    @Override
    public String labelForm(final String word) {
        final String label = super.labelForm(word);
        if (label != "unknown") {
            return label;
        }
        // Checked only after the base lookup gives "unknown". The first case-insensitive match
        // wins, and word must be non-null by then.
        if (word.equalsIgnoreCase(this.firstPersonPresent)) {
            return "Pres1stP";
        }
        if (word.equalsIgnoreCase(this.presentSubjunctive)) {
            return "PresSubj";
        }
        if (word.equalsIgnoreCase(this.pastFirstPerson)) {
            return "Past1stP";
        }
        if (word.equalsIgnoreCase(this.pastThirdPerson)) {
            return "Past3rdP";
        }
        return label;
    }
}
