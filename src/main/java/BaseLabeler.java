/**
 * Names the grammatical form of a word: the first, other, second or third form it was built with
 * ("First", "Other", "Second", "Third"), or the unknown label when it is none of them. The
 * comparison ignores case.
 */
public class BaseLabeler {
    public String firstForm;
    public String otherForm;
    public String secondForm;
    public String thirdForm;
    protected String unknownLabel;

    public BaseLabeler(String firstForm, String otherForm, String secondForm, String thirdForm, String unknownLabel) {
        this.firstForm = firstForm;
        this.otherForm = otherForm;
        this.secondForm = secondForm;
        this.thirdForm = thirdForm;
        this.unknownLabel = unknownLabel;
    }

    public String labelForm(String word) {
        if (word == null) {
            return unknownLabel;
        }
        if (word.equalsIgnoreCase(firstForm)) {
            return "First";
        }
        if (word.equalsIgnoreCase(otherForm)) {
            return "Other";
        }
        if (word.equalsIgnoreCase(secondForm)) {
            return "Second";
        }
        if (word.equalsIgnoreCase(thirdForm)) {
            return "Third";
        }
        return unknownLabel;
    }
}
