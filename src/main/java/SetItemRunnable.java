/**
 * Finishes moving an item of the ruleset window (run on the event thread).
 */
public class SetItemRunnable implements Runnable {
    private final RulesetTalkSet talkSet;
    private final Hand target;
    private final boolean inside;

    public SetItemRunnable(RulesetTalkSet talkSet, Hand target, boolean inside) {
        this.talkSet = talkSet;
        this.target = target;
        this.inside = inside;
    }

    @Override
    public void run() {
        talkSet.finishMove(target, inside);
    }
}
