/**
 * A main group of a playing rule set while it is evaluated. Its setting tells whether the
 * section may read the partnership's fits from the auction ("a major suit", "a minor suit").
 */
public class TrickSection extends Section {
    public final Clause setting;

    public TrickSection(String name, Clause setting) {
        super(name);
        this.setting = setting;
    }
}
