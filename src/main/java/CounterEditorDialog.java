/*
 * Builds, shows and applies one request for a small editor dialog. The constructors fill only the
 * fields their kind uses, and show(), on the event thread, picks the branch by kind. Fields are
 * shared between kinds: number holds the export format, the view index or the list type; text
 * holds the file extension, the view prompt or the writer's title; object holds the file name or
 * the writer's default value. Every branch except the rule writer ends with refresh(), which
 * queues a window refresh and marks the shared state dirty. The rule writer instead hands the
 * finished rule to the rule editor on the click worker.
 */
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A request for one of the editors' small dialogs, made on the click worker and shown on the
 * event thread by ActionQueue. Kinds: 1 export the rule set as text or html, 6 add a comment or
 * change one, 7/8/10 add or rename a main group, assessment or counter, 9 change an assessment's
 * not name, 13 highlight items by words, 15 add a counter view, 20 add an entry to a network
 * list (type 1 team name, 3 protocol version, 4 destination, 5 port), and the rule writer.
 */
public class CounterEditorDialog {
    /**
     * Longer phrases must come before their prefixes because parseCondition takes the first
     * operator it finds. For example, in "hcp is greater than or equal to 15" the text " is
     * greater than " also occurs, and trying it first would split the line into "hcp" and "or
     * equal to 15".
     */
    private static final String[] OPERATORS = {
        "is greater than or equal to", "is less than or equal to", "is greater than", "is less than", "is not", "is"
    };

    /**
     * Selects the branch in show(); the rule writer's constructor passes 0, so it takes the
     * default branch.
     */
    private final int kind;
    private Bid rules;
    private EditorPart part;
    private AbstractTalkgroup group;
    private Hand item;
    private RuleTemplate comment;
    private boolean existing;
    private int number;
    /**
     * For the rule writer this is the window title, and the part after its last " - " names the
     * kind of rule to write ("bid", "play", "conclusion", ...).
     */
    private String text;
    private BasePanel panel;
    private RuleEditorPanel editor;
    /**
     * The rule to start from. text() and conditions() read its name, action and conditions, and
     * may also read it when it is null or of another type.
     */
    private Object data;
    private String subject;
    private String object;

    /** Kind 13 (highlight by word). */
    public CounterEditorDialog(int kind, Bid rules, EditorPart part, AbstractTalkgroup group) {
        this.kind = kind;
        this.rules = rules;
        this.part = part;
        this.group = group;
    }

    /** Kind 1: format 3 text or 5 html, with the file extension; file null asks for the file. */
    public CounterEditorDialog(int kind, Bid rules, EditorPart part, AbstractTalkgroup group, int format, String extension,
                               String file) {
        this(kind, rules, part, group);
        this.number = format;
        this.text = extension;
        this.object = file;
    }

    /** Kind 6: a new comment (comment null) or a change of the comment. */
    public CounterEditorDialog(int kind, Bid rules, EditorPart part, AbstractTalkgroup group, Hand item, RuleTemplate comment,
                               boolean existing) {
        // Delegates to the add-or-rename constructor for item and existing, then sets the comment.
        // A null comment makes show() add a new comment instead of changing one.
        this(kind, rules, part, group, item, existing);
        this.comment = comment;
    }

    /** Kinds 7, 8, 10: add (item null) or rename an item. */
    public CounterEditorDialog(int kind, Bid rules, EditorPart part, AbstractTalkgroup group, Hand item, boolean existing) {
        this(kind, rules, part, group);
        this.item = item;
        this.existing = existing;
    }

    /** Kind 9. */
    public CounterEditorDialog(int kind, Bid rules, EditorPart part, AbstractTalkgroup group, AssessmentItem item) {
        // Renaming a not name always works on an existing item, so existing is fixed to true.
        this(kind, rules, part, group, item, true);
    }

    /** Kind 15: the counter views of the rule set; the prompt names the view being added. */
    public CounterEditorDialog(int kind, Bid rules, EditorPart part, AbstractTalkgroup group, int index, String prompt) {
        this(kind, rules, part, group);
        this.number = index;
        this.text = prompt;
    }

    /** Kind 20: a new entry for a list of the connection view. */
    public CounterEditorDialog(int kind, BasePanel panel, AbstractTalkgroup controller, int listType) {
        // Rules and part stay null, because addListEntry only needs the panel and the list type.
        this(kind, null, null, controller);
        this.panel = panel;
        this.number = listType;
    }

    /** The rule writer of a rule editor (BiddingEditor.writeRule). */
    CounterEditorDialog(String title, Bid rules, Hand item, EditorPart part, RuleEditorPanel editor, Object data,
                        String subject, String object) {
        // The editor is passed as the group as well. Kind 0 sends show() to the default branch.
        this(0, rules, part, editor);
        this.text = title;
        this.item = item;
        this.editor = editor;
        this.data = data;
        this.subject = subject;
        this.object = object;
    }

    /** Shows the dialog and applies its result (event thread). */
    void show(BiddingEditor window) {
        switch (kind) {
        case 1:
            export(window);
            break;
        case 6:
            String line = ask(window, comment == null ? "Add a comment" : "Change the comment", "Comment:",
                              comment == null ? "" : comment.getText());
            // A cancelled (null) or empty answer changes nothing. Otherwise the existing comment's
            // text is replaced, or a new RuleTemplate child is added to item.
            if (line != null && line.length() > 0 && comment != null) {
                comment.setText(line);
            } else if (line != null && line.length() > 0) {
                item.addChild(new RuleTemplate(line));
            }
            break;
        case 7:
        case 8:
        case 10:
            nameItem(window);
            break;
        case 9:
            // The kind 9 constructor only accepts an AssessmentItem, so this cast matches.
            AssessmentItem assessment = (AssessmentItem) item;
            String notName = ask(window, "Not name of " + assessment.getName(), "Not name:", assessment.notName);
            if (notName != null && notName.length() > 0) {
                assessment.setNotName(notName);
            }
            break;
        case 13:
            String words = ask(window, "Highlight by word", "Highlight the items that contain any of these words:", "");
            ((RulesetPanel) part).highlight(words == null || words.length() == 0 ? new String[0] : words.split("\\s+"));
            ((RulesetTalkSet) group).clearWordHighlight();
            break;
        case 15:
            addView(window);
            break;
        case 20:
            addListEntry(window);
            break;
        default:
            // Returns without refresh(), because the placement task submitted by writeRule
            // refreshes the window itself. Any kind not listed above also lands here.
            writeRule(window, text(data, true), text(data, false), conditions(data));
            return;
        }
        // Runs even when the user cancelled a dialog.
        refresh(window);
    }

    private void refresh(BiddingEditor window) {
        ClickHandler.submit(window::refresh);
        // The dirty flag is set only while holding stateLock, the same lock object that holds the
        // flag.
        synchronized (BridgeGame.stateLock) {
            BridgeGame.stateLock.dirty = true;
        }
    }

    private static String ask(BiddingEditor window, String title, String prompt, String value) {
        Object answer = JOptionPane.showInputDialog(window, prompt, title, JOptionPane.PLAIN_MESSAGE, null, null, value);
        // Cancel gives null. Any other answer is trimmed and interned.
        return answer == null ? null : answer.toString().trim().intern();
    }

    private static void tell(BiddingEditor window, String message) {
        JOptionPane.showMessageDialog(window, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    private void export(BiddingEditor window) {
        File file = object == null ? null : new File(object);
        if (file == null) {
            // With no file given, the chooser opens in the current directory, or in "." when that
            // setting is empty. It proposes the rule set's name plus the extension, such as
            // ".txt".
            JFileChooser chooser = new JFileChooser(new File(BridgeGame.currentDirectory.length() == 0 ? "." : BridgeGame.currentDirectory));
            chooser.setSelectedFile(new File(rules.getRulesetName() + text));
            if (chooser.showSaveDialog(window) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = chooser.getSelectedFile();
        }
        try {
            // Format 5 writes html and any other number writes text, encoded as UTF-8. A write
            // failure is reported in a message box and not thrown.
            Files.write(file.toPath(), (number == 5 ? rules.formatAsHtml() : rules.formatAsText()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            tell(window, "The file " + file + " could not be written: " + e.getMessage());
        }
    }

    private void nameItem(BiddingEditor window) {
        // Kind 7 names a main group, 8 an assessment, and any other kind that reaches here (10) a
        // counter.
        String what = kind == 7 ? "main group" : kind == 8 ? "assessment" : "counter";
        String name = ask(window, (existing ? "Rename the " : "Add a new ") + what, "Name:", existing ? item.getName() : "");
        if (name == null || name.length() == 0) {
            return;
        }
        for (Hand other : rules.getRules()) {
            // Names are compared without regard to case, across all items of the rule set. The
            // item being renamed is skipped, so renaming "Hcp" to "HCP" is allowed. When adding,
            // item is null, so every item is compared.
            if (other != item && other.getName().equalsIgnoreCase(name)) {
                tell(window, "There is already an item named " + name + ".");
                return;
            }
        }
        if (existing) {
            item.setName(name);
        } else {
            rules.addItem(kind == 7 ? new GroupItem(name) : kind == 8 ? new AssessmentItem(name) : new CounterItem(name));
        }
    }

    /**
     * The new view is stored as one string under the rule set's key, such as "Shape: spades,
     * hearts". With no counter selected it is stored as "Shape: ".
     */
    private void addView(BiddingEditor window) {
        JTextField name = new JTextField(20);
        Vector<String> names = new Vector<String>();
        for (CounterItem counter : rules.getCounters()) {
            names.addElement(counter.getName());
        }
        JList<String> counters = new JList<String>(names);
        JPanel form = new JPanel(new GridLayout(0, 1));
        form.add(new JLabel("Name of the view:"));
        form.add(name);
        form.add(new JLabel("Counters it shows:"));
        form.add(new JScrollPane(counters));
        // Cancel or a blank name adds nothing.
        if (JOptionPane.showConfirmDialog(window, form, text, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION
            || name.getText().trim().length() == 0) {
            return;
        }
        BiddingEditor.counterViews.computeIfAbsent(rules, r -> new Vector<String>())
            .addElement(name.getText().trim() + ": " + String.join(", ", counters.getSelectedValuesList()));
    }

    private void addListEntry(BiddingEditor window) {
        IniConfigData ini = BridgeGame.iniConfig;
        // Indexed by list type. Types 0 and 2 have no word here.
        String[] prompts = { "", "team name", "", "protocol version", "network name or address", "port number" };
        String value = ask(window, "Add a new " + prompts[number], "New " + prompts[number] + ":", "");
        if (value == null || value.length() == 0) {
            return;
        }
        // Types 1, 3 and 4 pick their own list, and any other type uses the port list.
        Vector<String> list = number == 1 ? ini.teamNames : number == 3 ? ini.protocolVersions : number == 4 ? ini.destinations : ini.ports;
        // A value already in the list is not added again, but it is still set on the panel below.
        if (!list.contains(value)) {
            list.addElement(value);
        }
        NetworkConnectionPanel connection = (NetworkConnectionPanel) panel;
        if (number == 1) {
            connection.setTeamName(value);
        } else if (number == 3) {
            connection.setProtocolVersion(value);
        } else if (number == 4) {
            connection.setDestination(value);
        } else {
            connection.setPort(value);
        }
        // Refreshes the panel's editor window. show() then refreshes the window it was given as
        // well.
        ClickHandler.submit(panel.editorWindow::refresh);
    }

    /** The name (or, with name false, the action or value) of a rule to start from. */
    private String text(Object rule, boolean name) {
        // BidRule and PlayRule are ParentNode subtypes (makeRule returns them as one), so they
        // must be tested first to get their action rather than the ParentNode value.
        if (rule instanceof BidRule) {
            return name ? ((BidRule) rule).getName() : ((BidRule) rule).getAction();
        } else if (rule instanceof PlayRule) {
            return name ? ((PlayRule) rule).getName() : ((PlayRule) rule).getAction();
        } else if (rule instanceof ParentNode) {
            return name ? ((ParentNode) rule).getName() : ((ParentNode) rule).getValue();
        }
        // Any other data, including null, falls back to the subject and object given to the
        // constructor, with null read as "".
        return name ? (subject == null ? "" : subject) : (object == null ? "" : object);
    }

    private static String conditions(Object rule) {
        StringBuilder lines = new StringBuilder();
        // Each condition becomes one line ending in '\n'. Data that is not a ParentNode gives "".
        if (rule instanceof ParentNode) {
            for (ConditionItem condition : ((ParentNode) rule).getConditions()) {
                lines.append(Bid.conditionText(condition)).append('\n');
            }
        }
        return lines.toString();
    }

    /**
     * The rule writer: name (or subject), action (or value) and conditions, one "left operator
     * value" a line. A valid rule is handed to the rule editor to be placed.
     */
    private void writeRule(BiddingEditor window, String name, String action, String conditionLines) {
        // Takes the rule kind from the end of the title, for example "... - bid" gives "bid".
        String what = text.substring(text.lastIndexOf(" - ") + 3);
        // Only bid and play rules have a name. The other kinds call the first field a setting.
        boolean named = what.equals("bid") || what.equals("play");
        JTextField nameField = new JTextField(name == null ? "" : name, 30);
        JTextField actionField = new JTextField(action == null ? "" : action, 30);
        JTextArea conditionArea = new JTextArea(conditionLines, 6, 40);
        JPanel form = new JPanel(new GridLayout(0, 1));
        form.add(new JLabel(named ? "Name of the rule:" : what.equals("conclusion") ? "(no name)" : "Setting:"));
        form.add(nameField);
        form.add(new JLabel(what.equals("bid") ? "Call (e.g. 1NT, 4S, pass, double):" : what.equals("play")
                            ? "Card to play (e.g. the lowest card of the suit led):" : "Value:"));
        form.add(actionField);
        form.add(new JLabel("Conditions, one a line (e.g. high card points is greater than or equal to 15):"));
        JPanel all = new JPanel(new java.awt.BorderLayout());
        // "North" is BorderLayout's north position. The condition area, added without a position,
        // fills the centre.
        all.add(form, "North");
        all.add(new JScrollPane(conditionArea));
        // Cancel discards everything typed.
        if (JOptionPane.showConfirmDialog(window, all, text, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        String newName = nameField.getText().trim().intern();
        String newAction = actionField.getText().trim();
        Vector<BaseNode> tests = new Vector<BaseNode>();
        String error = null;
        for (String line : conditionArea.getText().split("\n")) {
            // Only the first error is kept, and the lines after it are not parsed.
            if (line.trim().length() > 0 && error == null) {
                error = parseCondition(line.trim(), tests);
            }
        }
        if (what.equals("bid")) {
            // Calls are normalised before they are checked: "1nt" becomes "1NT", "4s" becomes
            // "4S", and "Pass" becomes "pass". Anything that still fails to match is rejected.
            newAction = newAction.matches("(?i)[1-7](c|d|h|s|nt)") ? newAction.toUpperCase() : newAction.toLowerCase();
            if (!newAction.matches("[1-7](C|D|H|S|NT)|pass|double|redouble")) {
                error = "\"" + newAction + "\" is not a call.";
            }
        } else if (what.equals("play") && ClauseFactory.createClause(newAction, rules) instanceof ParseError) {
            error = ((ParseError) ClauseFactory.createClause(newAction, rules)).getMessage();
        }
        // A conclusion needs neither a name nor a value. Every other kind needs both, but this is
        // checked only when no earlier error was found.
        if (error == null && !what.equals("conclusion") && (newName.length() == 0 || newAction.length() == 0)) {
            error = named ? "The rule needs a name and an action." : "The setting needs a name and a value.";
        }
        if (error != null) {
            tell(window, error);
            // Reopens the writer with the raw texts, so the user's input is kept for correction.
            // The parsed tests of this try are dropped.
            writeRule(window, nameField.getText(), actionField.getText(), conditionArea.getText());
            return;
        }
        ParentNode rule = makeRule(what, newName, newAction.intern());
        for (BaseNode test : tests) {
            rule.addChild(test);
        }
        Vector<BaseNode> nodes = new Vector<BaseNode>();
        nodes.addElement(rule);
        window.setNewRuleKind(what);
        // Placement runs on the click worker. It clears any earlier pending placement before
        // setting the new one, which holds the single new rule and its conditions, and then
        // refreshes the window.
        ClickHandler.submit(() -> {
            editor.clearPendingPlacement();
            editor.setPendingPlacement(new SetRuleAction(item, editor, (RuleEditorContext) part, rule.getConditions(), nodes),
                                       true, false);
            window.refresh();
        });
    }

    private ParentNode makeRule(String what, String name, String action) {
        switch (what) {
        case "bid":
            return new BidRule(name, action);
        case "play":
            return new PlayRule(name, action);
        case "conclusion":
            // Only an action of exactly "false" gives a false conclusion; any other text gives
            // "true". The name is not used.
            return new ConclusionRule(action.equals("false") ? "false" : "true");
        case "counter value setting":
            return new CounterSetting(name, action);
        case "suit attribute setting":
            return new SuitAttributeSetting(name, action);
        case "boolean variable setting":
            return new BooleanSetting(name, action);
        default:
            // Any other rule kind becomes a suit or level setting, with "not set" as its second
            // argument.
            return SuitOrLevelSetting.create(name, "not set", action, rules);
        }
    }

    /** Adds the condition of a line to tests; the error message, or null. */
    private String parseCondition(String line, Vector<BaseNode> tests) {
        for (String operator : OPERATORS) {
            // Spaces around the operator keep it from matching inside a word. The last occurrence
            // is used, so the left side may itself contain "is". A position above 0 means the left
            // side is not empty.
            int at = line.lastIndexOf(" " + operator + " ");
            if (at > 0) {
                Clause left = ClauseFactory.createClause(line.substring(0, at).trim().intern(), rules);
                if (left instanceof ParseError) {
                    return ((ParseError) left).getMessage();
                }
                // Skips the operator and the spaces on both sides. For "hcp is 12", the match is
                // at 3 and 3 + 2 + 2 = 7, which gives the value "12".
                String value = line.substring(at + operator.length() + 2).trim().intern();
                tests.addElement(new ConditionItem(new ConditionTest(left, operator, value, rules)));
                return null;
            }
        }
        // Reached only when no operator from the list occurs in the line.
        return "\"" + line + "\" has no operator (is, is not, is less than, ...).";
    }
}
