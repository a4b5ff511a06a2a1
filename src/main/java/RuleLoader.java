import java.io.File;
import java.util.Vector;

/**
 * The registry of the loaded rule sets. Of each kind one is current: the robots bid with the
 * current bidding rules and play with the current playing rules. The first rule set loaded of a
 * kind becomes current; a rule set reloaded in the ruleset window replaces it (setCurrent).
 */
public class RuleLoader {
    private final Vector<Bid> ruleSets = new Vector<Bid>();
    private Bid biddingRules;
    private Bid playingRules;

    public synchronized void addRules(Bid rules) {
        ruleSets.addElement(rules);
        if (rules.isBiddingRules() && biddingRules == null) {
            biddingRules = rules;
        } else if (rules.isPlayingRules() && playingRules == null) {
            playingRules = rules;
        }
    }

    /**
     * The first loaded rule set whose file has that name, or null.
     */
    public synchronized Bid getRules(String fileName) {
        for (Bid rules : ruleSets) {
            if (new File(rules.getRulesetPath()).getName().equals(fileName)) {
                return rules;
            }
        }
        return null;
    }

    public synchronized Bid getBiddingRules() {
        return biddingRules;
    }

    public synchronized Bid getPlayingRules() {
        return playingRules;
    }

    public synchronized int countBiddingRules() {
        int count = 0;
        for (Bid rules : ruleSets) {
            if (rules.isBiddingRules()) {
                count++;
            }
        }
        return count;
    }

    public synchronized int countPlayingRules() {
        return ruleSets.size() - countBiddingRules();
    }

    /**
     * Builds a default rule set of the kind (1 bidding, 2 playing) named name: a copy of the
     * built-in one when the jar has it, otherwise a minimal one (pass; play the lowest card).
     * It is written to path and registered. When it cannot be written, the error goes to a dialog
     * (interactive) or to BridgeGame.errorMessages, and null is returned.
     */
    public Bid createRules(String name, String path, int kind, boolean interactive) {
        String builtIn = kind == 1 ? BridgeGame.biddingRuleFileNames[0] : BridgeGame.playingRuleFileNames[0];
        Bid rules = RulesetLoader.loadBuiltIn(builtIn);
        if (rules == null || rules.getKind() != kind) {
            rules = new Bid(name, kind);
            GroupItem group = new GroupItem("Default");
            rules.addItem(group);
            if (kind == 1) {
                group.addChild(new BidRule("Pass", "pass"));
            } else {
                group.addChild(new PlayRule("Lowest card", "the lowest card"));
            }
        }
        rules.setRulesetName(name);
        String error = SaveDialog.write(rules, path);
        if (error != null) {
            RulesetLoader.report(!interactive, "File " + path + ": " + error);
            return null;
        }
        addRules(rules);
        return rules;
    }

    /**
     * Called once both kinds are loaded: picks the current rule sets if none is, links the
     * playing rules' counters that are set from bidding to the bidding counters of the same name,
     * and marks every rule set unchanged.
     */
    public synchronized void finishLoading() {
        for (Bid rules : ruleSets) {
            if (rules.isBiddingRules() && biddingRules == null) {
                biddingRules = rules;
            } else if (rules.isPlayingRules() && playingRules == null) {
                playingRules = rules;
            }
        }
        for (Bid rules : ruleSets) {
            if (rules.isPlayingRules()) {
                for (CounterItem counter : rules.getCounters()) {
                    counter.biddingCounter = counter.isSetFromBidding() && biddingRules != null
                        ? biddingRules.findCounter(counter.getName()) : null;
                }
            }
            rules.setDirty(false);
        }
    }

    /**
     * Makes the bidding rule sets explain the calls they do not alert as well.
     */
    public synchronized void applyNonAlerted() {
        for (Bid rules : ruleSets) {
            if (rules.isBiddingRules()) {
                rules.showNonAlerted = true;
            }
        }
    }

    /**
     * Makes the rule set current for its kind, in place of the rule set read from the same file
     * (or of the current one of its kind).
     */
    public synchronized void setCurrent(Bid rules) {
        Bid old = rules.isBiddingRules() ? biddingRules : playingRules;
        for (int i = 0; i < ruleSets.size(); i++) {
            if (ruleSets.elementAt(i).getRulesetPath().equals(rules.getRulesetPath())) {
                old = ruleSets.elementAt(i);
            }
        }
        int position = ruleSets.indexOf(old);
        if (position < 0) {
            ruleSets.addElement(rules);
        } else {
            ruleSets.setElementAt(rules, position);
        }
        if (rules.isBiddingRules()) {
            biddingRules = rules;
        } else {
            playingRules = rules;
        }
    }
}
