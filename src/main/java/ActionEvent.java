/**
 * An editor event for the observer window BridgeGame.observerWindow: source is the editor (900 ruleset
 * window, 1100 rule editor, 1500 counter editor), step what happened (14 quit, 13 editing,
 * 3 underline toggle, 7 to 10 the kind of item, 15 or 0 anything else). The context fields are
 * copied from the event current when it was made.
 */
public class ActionEvent {
    public final int source;
    public int id;
    public int step;
    public Hand item;
    public BiddingEditor editorWindow;
    public Bid ruleSet;
    public Object talkGroup;
    public Object parentGroup;
    public Object selected;
    public Object ruleNode;
    public Hand ruleSource;

    public ActionEvent(int source, int id, int step) {
        this.source = source;
        this.id = id;
        this.step = step;
    }

    public ActionEvent(int source, int id, int step, BiddingEditor editorWindow, Bid ruleSet) {
        this(source, id, step);
        this.editorWindow = editorWindow;
        this.ruleSet = ruleSet;
    }

    public ActionEvent(int source, int id, int step, Hand item, BiddingEditor editorWindow, Bid ruleSet) {
        this(source, id, step, editorWindow, ruleSet);
        this.item = item;
    }

    @Override
    public String toString() {
        String editor = source == 900 ? "ruleset window" : source == 1100 ? "rule editor" : "counter editor";
        return editor + ": step " + step + (item != null ? " on " + item.getName() : "")
            + (ruleSet != null ? " (" + ruleSet.getRulesetName() + ")" : "");
    }
}
