/**
 * Reloads the rule set of a ruleset window from its file (action "Refresh"), then lets the
 * window offer Refresh again.
 */
public class RefreshTask implements Runnable {
    private final RulesetTalkSet talkSet;

    public RefreshTask(RulesetTalkSet talkSet) {
        this.talkSet = talkSet;
    }

    @Override
    public void run() {
        talkSet.reloadFromFile(talkSet.getRuleset().getRulesetPath());
        talkSet.clearRefreshPending();
        talkSet.editorWindow.refresh();
    }
}
