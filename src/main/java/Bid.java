import java.util.Hashtable;
import java.util.Vector;

/**
 * A rule set: bidding rules (kind 1) or playing rules (kind 2), read from and written to a rules
 * file (RulesetLoader, SaveDialog). It holds, in order, its main groups (GroupItem), assessments
 * (AssessmentItem) and counters (CounterItem), the suit preference variables, the boolean
 * variables and suit attributes (playing rules), and the conventions and selections (bidding
 * rules). The robots choose with it through RobotEngine.
 */
public class Bid {
    /**
     * Whose cards the rule set's card menus call "my" (RemoveCardsAction): the robots' own side.
     */
    public static class Side {
        public boolean isOurs = true;
    }

    public BiddingEditor editorWindow;
    public BiddingEditor conventionsWindow;
    public BiddingEditor counterViewsWindow;
    /**
     * The file the rule set was read from or last saved to.
     */
    public String sourceFile = "";
    /**
     * While set, the robots note in savedVarUsage the variables they set or test.
     */
    public boolean variableUsageSaved;
    /**
     * Variable name to the value last set or tested.
     */
    public final Hashtable<String, String> savedVarUsage = new Hashtable<String, String>();
    public final Vector<String> booleanSettings = new Vector<String>();
    public final Vector<String> suitAttributes = new Vector<String>();
    /**
     * The suit preference variables, in order.
     */
    public final Vector<String> variableList = new Vector<String>();
    /**
     * Upper-case variable name to its spelling: the names whose values the rules derive are these
     * variables.
     */
    public final Hashtable<String, String> knownNames = new Hashtable<String, String>();
    public final Side side = new Side();
    /**
     * Set by RuleLoader.applyNonAlerted: explanations also cover the calls the rules do not alert.
     */
    public boolean showNonAlerted;

    private final int kind;
    private String name;
    private String description = "";
    private boolean dirty;
    private final Vector<GroupItem> mainGroups = new Vector<GroupItem>();
    private final Vector<AssessmentItem> assessments = new Vector<AssessmentItem>();
    private final Vector<CounterItem> counters = new Vector<CounterItem>();
    private final Vector<ConventionNode> conventions = new Vector<ConventionNode>();
    private final Vector<String> selections = new Vector<String>();

    public Bid(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public boolean isBiddingRules() {
        return kind == 1;
    }

    public boolean isPlayingRules() {
        return kind == 2;
    }

    public String getRulesetName() {
        return name;
    }

    public void setRulesetName(String name) {
        this.name = name;
    }

    public String getRulesetPath() {
        return sourceFile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Auction chooseCall(Seat seat, DealState deal) {
        return RobotEngine.chooseCall(this, seat, deal);
    }

    public Card chooseCard(Seat seat, DealState deal) {
        return RobotEngine.chooseCard(this, seat, deal);
    }

    public Vector<GroupItem> getMainGroups() {
        return mainGroups;
    }

    public Vector<AssessmentItem> getAssessments() {
        return assessments;
    }

    public Vector<CounterItem> getCounters() {
        return counters;
    }

    public Vector<ConventionNode> getConventionList() {
        return conventions;
    }

    /**
     * The names of the assessments used as selectors.
     */
    public Vector<String> getSelectionList() {
        return selections;
    }

    public boolean hasCounterViews() {
        return counters.size() > 0;
    }

    public int countAssessments() {
        return assessments.size();
    }

    /**
     * Every item: the main groups, then the assessments, then the counters.
     */
    public Vector<Hand> getRules() {
        Vector<Hand> items = new Vector<Hand>(mainGroups);
        items.addAll(assessments);
        items.addAll(counters);
        return items;
    }

    /**
     * Adds an item at the end of its list (groups, assessments or counters).
     */
    public void addItem(Hand item) {
        listOf(item).addElement(item);
        item.attach(this);
        dirty = true;
    }

    public boolean removeItem(Hand item) {
        if (!listOf(item).remove(item)) {
            return false;
        }
        dirty = true;
        return true;
    }

    /**
     * Moves an item within its list: to the place of the other item (insert) or just after it.
     * Items of different lists are left where they are.
     */
    public void moveItem(Hand item, Hand other, boolean insert) {
        Vector<Hand> list = listOf(item);
        if (other == null || item == other || list != listOf(other) || !list.remove(item)) {
            return;
        }
        int position = list.indexOf(other);
        list.insertElementAt(item, insert ? position : position + 1);
        dirty = true;
    }

    public void addVariable(String variableName) {
        variableList.addElement(variableName);
        knownNames.put(variableName.toUpperCase(), variableName);
    }

    /**
     * The spelling of a suit preference variable in this rule set, or null.
     */
    public String resolve(String variableName) {
        return variableName == null ? null : knownNames.get(variableName.toUpperCase());
    }

    /**
     * Follows the rename of a variable: its saved usage and the rules that name it.
     */
    public void moveValue(String oldName, String newName) {
        String usage = savedVarUsage.remove(oldName);
        if (usage != null) {
            savedVarUsage.put(newName, usage);
        }
        for (Hand item : getRules()) {
            item.renameTo(oldName, newName);
        }
        dirty = true;
    }

    public CounterItem findCounter(String counterName) {
        for (CounterItem counter : counters) {
            if (counter.getName().equalsIgnoreCase(counterName)) {
                return counter;
            }
        }
        return null;
    }

    /**
     * The name of the first assessment ("" if none): the subject of a rule that runs an assessment.
     */
    public String getSource() {
        return assessments.size() == 0 ? "" : assessments.elementAt(0).getName();
    }

    public String getCounterName() {
        return counters.size() == 0 ? "" : counters.elementAt(0).getName();
    }

    public String getSuitName() {
        return suitAttributes.size() == 0 ? "" : suitAttributes.elementAt(0);
    }

    public String getBooleanName() {
        return booleanSettings.size() == 0 ? "" : booleanSettings.elementAt(0);
    }

    /**
     * Whether the robot in the seat uses this rule set, that is, it is a current rule set of the
     * rule loader; with onTurnOnly, only while it is the seat's turn to call or play.
     */
    public boolean appliesTo(Seat seat, boolean onTurnOnly) {
        if (seat == null || (BridgeGame.ruleLoader.getBiddingRules() != this
                && BridgeGame.ruleLoader.getPlayingRules() != this)) {
            return false;
        }
        if (!onTurnOnly) {
            return true;
        }
        DealState deal = seat.getDeal();
        return deal != null && (isBiddingRules() ? deal.currentBidder : deal.currentPlayer) == seat;
    }

    /**
     * The variable usage saved while the seat used this rule set, or null if there is none.
     */
    public Object findUsage(Seat seat) {
        return appliesTo(seat, false) && savedVarUsage.size() > 0 ? savedVarUsage : null;
    }

    public boolean canRenumberMainGroups() {
        return hasNumberedNames(mainGroups);
    }

    public boolean canRenumberAssessments() {
        return hasNumberedNames(assessments);
    }

    /**
     * Numbers the groups whose names start with a number 1, 2, 3 ... in their order.
     */
    public void renumberMainGroups() {
        renumber(mainGroups);
    }

    public void renumberAssessments() {
        renumber(assessments);
    }

    /**
     * The rule set as plain text, for "Save ruleset as a text file".
     */
    public String formatAsText() {
        Vector<String> lines = new Vector<String>();
        Vector<Integer> depths = new Vector<Integer>();
        listing(lines, depths);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            for (int d = 0; d < depths.elementAt(i); d++) {
                text.append("    ");
            }
            text.append(lines.elementAt(i)).append(System.lineSeparator());
        }
        return text.toString();
    }

    /**
     * The rule set as an html page, for "Save ruleset as an html file".
     */
    public String formatAsHtml() {
        Vector<String> lines = new Vector<String>();
        Vector<Integer> depths = new Vector<Integer>();
        listing(lines, depths);
        StringBuilder html = new StringBuilder("<html>\n<head><title>");
        html.append(HtmlUtils.escapeHtml(name)).append("</title></head>\n<body>\n");
        for (int i = 0; i < lines.size(); i++) {
            String line = HtmlUtils.escapeHtml(lines.elementAt(i));
            int depth = depths.elementAt(i);
            if (i == 0) {
                html.append("<h1>").append(line).append("</h1>\n");
            } else if (depth == 0) {
                html.append("<h2>").append(line).append("</h2>\n");
            } else {
                html.append("<p style=\"margin:0 0 0 ").append(2 * depth).append("em\">")
                    .append(line).append("</p>\n");
            }
        }
        return html.append("</body>\n</html>\n").toString();
    }

    /**
     * A condition as one line: left operand, operator and value.
     */
    public static String conditionText(ConditionItem condition) {
        return condition.getLeft().describe() + " " + condition.getTitle() + " " + condition.getValue();
    }

    @SuppressWarnings("unchecked")
    private Vector<Hand> listOf(Hand item) {
        Vector<? extends Hand> list = item instanceof CounterItem ? counters
            : item instanceof AssessmentItem ? assessments : mainGroups;
        return (Vector<Hand>) list;
    }

    private static boolean hasNumberedNames(Vector<? extends Hand> items) {
        for (Hand item : items) {
            if (item.getName().matches("\\d+.*")) {
                return true;
            }
        }
        return false;
    }

    private static void renumber(Vector<? extends Hand> items) {
        int number = 1;
        for (Hand item : items) {
            String itemName = item.getName();
            if (itemName.matches("\\d+.*")) {
                item.setName(number + itemName.replaceFirst("^\\d+", ""));
                number++;
            }
        }
    }

    private void listing(Vector<String> lines, Vector<Integer> depths) {
        line(lines, depths, 0, (isBiddingRules() ? "Bidding" : "Playing") + " rules: " + name);
        if (description.length() > 0) {
            line(lines, depths, 1, description);
        }
        if (variableList.size() > 0) {
            line(lines, depths, 1, "Suit preference variables: " + String.join(", ", variableList));
        }
        if (booleanSettings.size() > 0) {
            line(lines, depths, 1, "Boolean variables: " + String.join(", ", booleanSettings));
        }
        if (suitAttributes.size() > 0) {
            line(lines, depths, 1, "Suit attributes: " + String.join(", ", suitAttributes));
        }
        for (ConventionNode convention : conventions) {
            if (convention instanceof AttributeNote) {
                AttributeNote note = (AttributeNote) convention;
                line(lines, depths, 1, "Convention " + note.attributeName + (note.attributeSet ? ": used" : ": not used"));
            }
        }
        if (selections.size() > 0) {
            line(lines, depths, 1, "Selectors: " + String.join(", ", selections));
        }
        for (Hand item : getRules()) {
            line(lines, depths, 0, item.describe());
            for (BaseNode node : item.getRules()) {
                line(lines, depths, 1, node.describe());
                if (node instanceof ParentNode) {
                    String word = "if ";
                    for (ConditionItem condition : ((ParentNode) node).getConditions()) {
                        line(lines, depths, 2, word + conditionText(condition));
                        word = "and ";
                    }
                }
            }
        }
    }

    private static void line(Vector<String> lines, Vector<Integer> depths, int depth, String text) {
        lines.addElement(text);
        depths.addElement(depth);
    }
}
