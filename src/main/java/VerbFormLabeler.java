/**
 * Adds four verb forms on top of the base labeler's forms.
 */
public class VerbFormLabeler extends BaseLabeler {
    public String firstPersonPresent;
    public String presentSubjunctive;
    public String pastFirstPerson;
    public String pastThirdPerson;

    public VerbFormLabeler(final String firstForm, final String firstPersonPresent, final String otherForm, final String secondForm, final String presentSubjunctive, final String thirdForm, final String pastFirstPerson, final String pastThirdPerson, final String unknownLabel) {
        // Constructor arguments interleave base and own forms. The base receives first, other,
        // second and third forms plus unknownLabel.
        super(firstForm, otherForm, secondForm, thirdForm, unknownLabel);
        this.firstPersonPresent = firstPersonPresent;
        this.presentSubjunctive = presentSubjunctive;
        this.pastFirstPerson = pastFirstPerson;
        this.pastThirdPerson = pastThirdPerson;
    }

    @Override
    public String labelForm(final String s) {
        final String labelForm = super.labelForm(s);
        if (labelForm != "unknown") {
            return labelForm;
        }
        // Checked only after the base lookup gives "unknown". The first case-insensitive match
        // wins, and s must be non-null by then.
        if (s.equalsIgnoreCase(this.firstPersonPresent)) {
            return "Pres1stP";
        }
        if (s.equalsIgnoreCase(this.presentSubjunctive)) {
            return "PresSubj";
        }
        if (s.equalsIgnoreCase(this.pastFirstPerson)) {
            return "Past1stP";
        }
        if (s.equalsIgnoreCase(this.pastThirdPerson)) {
            return "Past3rdP";
        }
        return labelForm;
    }
}
