import java.util.Vector;

/**
 * The robots. A rule set chooses a call or a card for a seat by trying its main groups and their
 * rules in order: a rule holds when each of its conditions, checked by a new RuleCondition, holds.
 * A conclusion there runs the assessments its conditions name and gives no call or card.
 * The first rule that holds and gives a legal call (a legal card) decides; otherwise the seat
 * passes (plays its lowest legal card). The game window, the batch run and the network seats
 * all choose here. Rule objects are shared, so one rule set chooses for one seat at a time.
 */
public class RobotEngine implements Observer {
    /** ruleMatrix rows: each condition checked (dpxRulecond_executeRule), each rule tried (dpxXrulebid_checkXrule). */
    private static final int TRACE_CONDITIONS = 82;
    private static final int TRACE_RULES = 150;

    /**
     * A legal call for the seat by the bidding rules, with its reason, what it shows (its
     * Bidding) and its alert data; Pass when no rule gives one. The call is not registered.
     */
    public static Auction chooseCall(Bid rs, Seat seat, DealState deal) {
        int index = seat.getIndex();
        boolean traceable = BridgeGame.ruleMatrix != null && BridgeGame.dealOptionFlags != null;
        if (traceable) {
            BidDescriber.setProxyTrace(index);
            BidDescriber.printProxyTrace(index);
        }
        try {
            synchronized (rs) {
                return call(rs, seat, deal);
            }
        } finally {
            if (traceable) {
                BidDescriber.clearProxyTrace(index);
            }
        }
    }

    /** A legal card of the seat's hand by the playing rules; its lowest legal card when no rule gives one. */
    public static Card chooseCard(Bid rs, Seat seat, DealState deal) {
        Vector<Card> legal = deal.legalCards(seat);
        if (legal.isEmpty()) {
            return null;
        }
        synchronized (rs) {
            BidLog log = new BidLog("none");
            EvalContext context = new EvalContext(seat, deal, log);
            Formatter formatter = new Formatter(seat, deal);
            for (Section section : sections(rs)) {
                for (Rule rule : section.rules) {
                    log.setCurrent(rule.getAction());
                    if (check(rule, context, rs) != null) {
                        continue;
                    }
                    Clause action = ClauseFactory.createClause(rule.getAction(), rs);
                    if (action instanceof CardReference) {
                        action.resolve(formatter);
                        Card card = find(((CardReference) action).getCard(), legal);
                        if (card != null) {
                            return card;
                        }
                    }
                }
            }
        }
        Card lowest = legal.firstElement();
        for (Card card : legal) {
            if (card.rank < lowest.rank) {
                lowest = card;
            }
        }
        return lowest;
    }

    private static Auction call(Bid rs, Seat seat, DealState deal) {
        BidLog log = new BidLog("none");
        EvalContext context = new EvalContext(seat, deal, log);
        Vector<Section> sections = sections(rs);
        RuleCondition failure = null;
        Rule failed = null;
        for (Section section : sections) {
            for (Rule rule : section.rules) {
                log.setCurrent(rule.getAction());
                RuleCondition condition = check(rule, context, rs);
                if (condition != null) {
                    if (!condition.condition.isFixed() && !rule.isConclusion()) {
                        failure = condition;
                        failed = rule;
                    }
                    continue;
                }
                Auction call = makeCall(rule.getAction(), seat);
                if (call != null && deal.isLegalBid(call)) {
                    call.reason = explain(rule, seat, failed == null || failed.parent != section ? null
                        : failure.explainWith("Not " + failed.getName() + ":"));
                    describe(call, rule, section, sections, context, rs);
                    return call;
                }
            }
        }
        Auction pass = new PassBid(seat, false, false);
        pass.reason = "No rule gave a legal call."
            + (failed == null ? "" : " " + failure.explainWith("Not " + failed.getName() + ":"));
        return pass;
    }

    /**
     * Checks the rule's conditions in order: null when all hold, else the first that failed. An
     * assessment a condition names is run first, unless its outcome is among the facts already.
     */
    private static RuleCondition check(Rule rule, EvalContext context, Bid rs) {
        rule.state = 0;
        RuleCondition failure = null;
        for (ConditionItem item : rule.getConditions()) {
            if (item.getLeft() instanceof DecisionClause && !context.cards.containsKey(item.getOperandName())) {
                assess(item.getOperandName(), context, rs);
            }
            RuleCondition condition = new RuleCondition(rule, item, false, rs);
            condition.apply(context, BaseNode.MODE_FIRST);
            if (traced(TRACE_CONDITIONS)) {
                condition.printDebug();
            }
            if (condition.state != 1) {
                failure = condition;
                break;
            }
        }
        rule.state = failure == null ? 1 : 2;
        if (traced(TRACE_RULES)) {
            System.out.println(TextFormat.tracePrefix() + "bbxrulebid checkXrule " + context.seat.getName() + " "
                + rule.getName() + (failure == null ? " holds" : " fails"));
        }
        return failure;
    }

    /**
     * Runs the assessment of that name: the value of its first conclusion that holds, else "false"
     * (also while it runs, so an assessment that names itself ends), is kept among the facts.
     */
    private static void assess(String name, EvalContext context, Bid rs) {
        context.cards.put(name, "false");
        Section section = new Section(name);
        for (AssessmentItem assessment : rs.getAssessments()) {
            for (BaseNode node : assessment.getRules()) {
                if (assessment.getName().equalsIgnoreCase(name) && node instanceof ConclusionRule) {
                    Rule conclusion = new Rule((ParentNode) node, rs.getKind(), false);
                    section.addRule(conclusion);
                    if (check(conclusion, context, rs) == null) {
                        context.cards.put(name, conclusion.getAction());
                        return;
                    }
                }
            }
        }
    }

    private static boolean traced(int row) {
        return BridgeGame.ruleMatrix != null && BridgeGame.ruleMatrix[row][1];
    }

    /**
     * The reason of a call: the rule, the values its conditions found, what partner believes of
     * these holdings from the seat's earlier calls, and why the nearest rule before it in its
     * group did not apply for this hand (failures on the auction are not repeated).
     */
    private static String explain(Rule rule, Seat seat, String notBefore) {
        StringBuilder text = new StringBuilder(rule.getName());
        Vector<String> seen = new Vector<String>();
        for (ConditionItem item : rule.getConditions()) {
            if (!seen.contains(item.getOperandName())) {
                text.append(seen.isEmpty() ? ": " : ", ").append(item.getOperandName()).append(" is ").append(item.getValueText());
                seen.addElement(item.getOperandName());
            }
        }
        text.append('.');
        Auction earlier = seat.getLastBid();
        seen.clear();
        for (ConditionItem item : rule.getConditions()) {
            String key = Bidding.keyOf(item.getLeft());
            if (key != null && earlier != null && earlier.getState().shows(key) && !seen.contains(key)
                    && BridgeGame.gameWindowController != null) {
                seen.addElement(key);
                String belief = key == Bidding.POINTS ? BidDescriber.describeHoldingDouble(seat, item)
                    : BidDescriber.describeHoldingInt(seat, item);
                // only the first sentence: the second reads the test as a partnership total
                int end = belief.indexOf(" To think that ");
                text.append(' ').append(end < 0 ? belief : belief.substring(0, end));
            }
        }
        if (notBefore != null) {
            text.append(' ').append(notBefore);
        }
        return text.toString();
    }

    /**
     * Records what the call shows (the ranges its rule's conditions imply) and its alert data:
     * the rules that make the same call, and which of them hold.
     */
    private static void describe(Auction call, Rule rule, Section section, Vector<Section> sections,
            EvalContext context, Bid rs) {
        Bidding shown = call.getState();
        Vector<HoldingRange> narrowed = new Vector<HoldingRange>();
        for (ConditionItem item : rule.getConditions()) {
            HoldingRange range = shown.record(item);
            if (range != null && !narrowed.contains(range)) {
                narrowed.addElement(range);
            }
        }
        CountRange length = call.getStrain() >= 0 && call.getStrain() < 4
            ? shown.countRanges.get(SUIT_NAMES[call.getStrain()]) : null;
        String category = call.getStrain() >= 0 && call.getStrain() < 4 && (length == null || length.min < 3)
            ? section.name : "natural";
        BidAlerter alerter = new BidAlerter(shown);
        alerter.matchedPointRules.addAll(narrowed);
        boolean after = false;
        for (Section other : sections) {
            for (Rule same : other.rules) {
                Auction sameCall = same == rule ? call : makeCall(same.getAction(), null);
                if (sameCall == null || !sameCall.toString().equals(call.toString())) {
                    continue;
                }
                alerter.rules.addElement(same);
                context.bidLog.setCurrent(same.getAction());
                if (same == rule || (after && check(same, context, rs) == null)) {
                    same.category = category;
                    same.alternative = same != rule;
                    alerter.matchedRules.addElement(same);
                }
                after = after || same == rule;
            }
        }
        call.alerter = alerter;
    }

    /**
     * The rule set's main groups as sections of the rules the robots use (BidRule or PlayRule, and
     * ConclusionRule).
     */
    private static Vector<Section> sections(Bid rs) {
        boolean playing = rs.getKind() == 2;
        boolean majors = false;
        for (GroupItem group : rs.getMainGroups()) {
            for (BaseNode node : group.getRules()) {
                majors = majors || (node instanceof BidRule
                    && TextFormat.matchesAny(((BidRule) node).getAction().trim(), new String[] { "1H", "1S" }));
            }
        }
        Vector<Section> sections = new Vector<Section>();
        for (GroupItem group : rs.getMainGroups()) {
            Section section = playing ? new TrickSection(group.getName(), new WordClause("true"))
                : new Section(group.getName());
            for (BaseNode node : group.getRules()) {
                if (node instanceof ConclusionRule || (playing ? node instanceof PlayRule : node instanceof BidRule)) {
                    section.addRule(new Rule((ParentNode) node, rs.getKind(), majors));
                }
            }
            sections.addElement(section);
        }
        return sections;
    }

    /** The call a bidding rule's action names ("1NT", "4S", "pass", "double", "redouble"), or null. */
    private static Auction makeCall(String action, Seat seat) {
        String text = action.trim();
        if (TextFormat.matchesAny(text, new String[] { "pass", "p" })) {
            return new PassBid(seat, false, false);
        }
        if (TextFormat.matchesAny(text, new String[] { "double", "x" })) {
            return new DoubleBid(seat, false, false);
        }
        if (TextFormat.matchesAny(text, new String[] { "redouble", "xx" })) {
            return new RedoubleBid(seat, false, false);
        }
        if (text.length() < 2 || text.charAt(0) < '1' || text.charAt(0) > '7') {
            return null;
        }
        String level = text.substring(0, 1);
        String strain = text.substring(1).trim();
        if (TextFormat.matchesAny(strain, new String[] { "NT", "N" })) {
            return new NoTrumpBid(seat, level, false, false);
        }
        int suit = TextFormat.indexOfAny(strain, SUIT_LETTERS, SUIT_NAMES);
        return suit < 0 ? null : new SuitBid(seat, level, SUIT_NAMES[suit], false, false);
    }

    /** The legal card of that suit and rank, or null. */
    private static Card find(Card card, Vector<Card> legal) {
        for (Card candidate : legal) {
            if (card != null && candidate.suit == card.suit && candidate.rank == card.rank) {
                return candidate;
            }
        }
        return null;
    }
}
