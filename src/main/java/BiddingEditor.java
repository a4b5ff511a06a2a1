import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * An editor window: a clickable text menu (a talk group) beside an optional part (the ruleset
 * list, the rule view, the counter views, or the connection view of a seat). A click in a pane
 * is handled on the click worker thread, then the window rebuilds and shows its menus.
 */
public class BiddingEditor extends ResizableWindow implements OwnerWindow, TextPaneHost {
    private static final String[] LIST_TITLES = {
        "Suit preference variables", "Suit attributes", "Boolean variables", "", "Saved variable usage"
    };

    /** The counter views of each rule set, kept for the session: "name: counter, counter". */
    static final Map<Bid, Vector<String>> counterViews = new Hashtable<Bid, Vector<String>>();

    /** The item a rule editor window edits (null in the other windows). */
    public Hand ruleSource;
    BiddingEditor parentWindow;
    /** The list a DialogTask window shows (19 to 23), 0 in other windows. */
    int kind;
    private Bid ruleSet;
    private final String name;
    private final int seat;
    private AbstractTalkgroup talkGroup;
    private BasePanel panel;
    private EditorPart part;
    private final JTextPane menuPane = new JTextPane();
    private final TalkView view = new TalkView(menuPane);
    private final Vector<BiddingEditor> children = new Vector<BiddingEditor>();
    private String newRuleKind = "";
    private volatile boolean shift;
    private volatile boolean rightButton;

    private BiddingEditor(String name, BiddingEditor parent, Bid ruleset, int seat) {
        super(name, seat);
        this.name = name;
        this.parentWindow = parent;
        this.ruleSet = ruleset;
        this.seat = seat;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close(ruleSet != null && ruleSet.editorWindow == BiddingEditor.this);
            }
        });
        prepare(menuPane, this);
    }

    /** The network window of a seat: the connection menu beside the connection view. */
    public BiddingEditor(int seat) {
        this("Network connection for " + Observer.SEAT_NAMES[seat], null, null, seat);
        TalkNetController controller = new TalkNetController(this, seat);
        NetworkConnectionPanel connection = new NetworkConnectionPanel(this, seat);
        JTextPane viewPane = new JTextPane();
        prepare(viewPane, p -> click(connection, p));
        connection.context = new TalkView(viewPane);
        controller.setModel(connection);
        panel = connection;
        assemble(controller, null, new JScrollPane(viewPane));
    }

    /** The rule editor of an item, or (item null) the counter views window of the rule set. */
    public BiddingEditor(BiddingEditor parent, Bid ruleset, Hand item) {
        this(item == null ? "Counter views" : item.describe(), parent, ruleset, -1);
        ruleSource = item;
        if (item == null) {
            ViewsPart views = new ViewsPart(this, ruleset);
            assemble(new TalkViewsController(this, ruleset), views, views);
        } else {
            RuleEditorPanel editor = item instanceof CounterItem
                ? new CounterTalkPanel(this, ruleset, item, true) : new RuleEditorPanel(this, ruleset, item, true);
            RuleEditorContext rules = new RuleEditorContext(this, editor, item, view);
            assemble(editor, rules, rules);
        }
    }

    /** The conventions and selections of a bidding rule set. */
    public BiddingEditor(BiddingEditor parent, Bid ruleset, String file, Vector<ConventionNode> conventions,
                         Vector<String> selections) {
        this("Conventions and selections", parent, ruleset, -1);
        assemble(new ListTalk(this, ruleset, 17), null, null);
    }

    /** The list of a rule set's suit variables (19), suit attributes (20), booleans (21) or usage (23). */
    BiddingEditor(BiddingEditor parent, Bid ruleset, int kind) {
        this(LIST_TITLES[kind - 19], parent, ruleset, -1);
        this.kind = kind;
        assemble(new ListTalk(this, ruleset, kind), null, null);
    }

    /** Opens the ruleset window of a loaded rule set, or brings it to the front. */
    public static void openRulesetWindow(Bid ruleset) {
        if (ruleset.editorWindow != null) {
            ruleset.editorWindow.setExtendedState(NORMAL);
            ruleset.editorWindow.toFront();
            return;
        }
        BiddingEditor window = new BiddingEditor("Ruleset", null, ruleset, -1);
        RulesetTalkSet talkSet = new RulesetTalkSet(window, ruleset, false);
        RulesetPanel list = new RulesetPanel(window, talkSet, ruleset);
        window.assemble(talkSet, list, list);
        ruleset.editorWindow = window;
        WindowRegistry.register(window);
    }

    /** Opens the rule editor of an item listed in this window, or brings it to the front. */
    void openRuleEditor(Hand item) {
        for (BiddingEditor child : children) {
            if (child.ruleSource == item) {
                child.setExtendedState(NORMAL);
                child.toFront();
                return;
            }
        }
        BiddingEditor editor = new BiddingEditor(this, ruleSet, item);
        registerWindow(editor);
        WindowRegistry.register(editor);
    }

    private void prepare(JTextPane pane, OwnerWindow owner) {
        pane.setEditable(false);
        pane.setCaretColor(pane.getBackground());
        if (BridgeGame.monoFontMedium != null) {
            pane.setFont(BridgeGame.monoFontMedium);
        }
        pane.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                shift = e.isShiftDown();
                rightButton = SwingUtilities.isRightMouseButton(e);
            }
        });
        pane.addMouseListener(new TextPaneMouseHandler(owner, pane));
    }

    private void assemble(AbstractTalkgroup group, EditorPart editorPart, JComponent center) {
        talkGroup = group;
        part = editorPart;
        group.talkComponent = editorPart;
        group.setViewPort(view);
        JScrollPane menu = new JScrollPane(menuPane);
        if (center == null) {
            add(menu);
        } else {
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, menu, center);
            split.setDividerLocation(320);
            add(split);
        }
        refresh();
    }

    @Override
    public void clickAt(Point point) {
        click(talkGroup, point);
    }

    private void click(Clickable target, Point point) {
        target.handleClick(point, shift, rightButton);
        if (isDisplayable()) {
            refresh();
        }
    }

    /** The window's menu (the seat's TalkNetController in a network window). */
    public AbstractTalkgroup getTalkGroup() {
        return talkGroup;
    }

    /**
     * Rebuilds and shows the menus and the part. The playing seats (NetrunPlayer) rebuild a
     * network window's menus while they hold the game window controller, so this holds it too.
     */
    public void refresh() {
        Object lock = BridgeGame.gameWindowController != null ? BridgeGame.gameWindowController : this;
        synchronized (lock) {
            if (talkGroup != null) {
                talkGroup.buildMenu("refresh");
                talkGroup.showErrorMenu("refresh");
            }
            if (panel != null) {
                panel.onRefresh();
                panel.buildNetworkView("refresh");
                panel.updateView("refresh");
            }
        }
        updateView();
        setTitle();
    }

    public void showMenu(Vector<MenuItem2> items, TalkView where) {
        onEventThread(new TalkMenu(where.component, new Vector<MenuItem2>(items), "showMenu"));
    }

    /** Redraws the part from the rule set. */
    public void updateView() {
        if (part != null) {
            onEventThread(part::update);
        }
    }

    /** Keeps a window opened from this one; it closes with this one. */
    public void registerWindow(BiddingEditor window) {
        children.addElement(window);
    }

    public void setRuleSet(Bid ruleset) {
        ruleSet = ruleset;
    }

    public void setTitle() {
        String title = ruleSet == null ? name
            : name + " - " + ruleSet.getRulesetName() + (ruleSet.isDirty() ? " (changed)" : "");
        onEventThread(() -> setTitle(title));
    }

    /** Opens the rule writer for a new rule of the item (data: a rule to start from, or null). */
    public void writeRule(String title, Bid ruleset, Hand item, EditorPart editorPart, RuleEditorPanel editor,
                          Seat group, Object data, String subject, String object) {
        ActionQueue.enqueue(this, new CounterEditorDialog(title, ruleset, item, editorPart, editor, data, subject, object));
    }

    public String newRuleKind() {
        return newRuleKind;
    }

    public void setNewRuleKind(String kind) {
        newRuleKind = kind;
    }

    public boolean isEditing() {
        return ruleSource != null;
    }

    public RuleEditorPanel currentRuleList() {
        return (RuleEditorPanel) talkGroup;
    }

    public RuleEditorContext currentRulePosition() {
        return (RuleEditorContext) part;
    }

    /** The rules of the edited item changed: the rule set is marked changed, the windows redrawn. */
    public void rulesChanged() {
        if (ruleSet != null) {
            ruleSet.setDirty(true);
        }
        updateView();
        synchronized (BridgeGame.stateLock) {
            BridgeGame.stateLock.dirty = true;
        }
    }

    /** Closes the window (from any thread). */
    public void quit() {
        onEventThread(() -> close(false));
    }

    /** Closes the window; with all, also the windows opened from it. */
    void close(boolean all) {
        if (all) {
            for (BiddingEditor child : new Vector<BiddingEditor>(children)) {
                child.close(true);
            }
            for (BiddingEditor other : new BiddingEditor[] { ruleSet.conventionsWindow, ruleSet.counterViewsWindow }) {
                if (other != null) {
                    other.close(false);
                }
            }
        }
        WindowRegistry.windows.remove(this);
        if (ruleSet != null) {
            if (ruleSet.editorWindow == this) {
                ruleSet.editorWindow = null;
            }
            if (ruleSet.conventionsWindow == this) {
                ruleSet.conventionsWindow = null;
            }
            if (ruleSet.counterViewsWindow == this) {
                ruleSet.counterViewsWindow = null;
            }
        }
        if (seat >= 0 && BridgeGame.seatWindows[seat] == this) {
            BridgeGame.seatWindows[seat] = null;
        }
        if (parentWindow != null) {
            parentWindow.children.remove(this);
        }
        dispose();
    }

    private static void onEventThread(Runnable job) {
        if (SwingUtilities.isEventDispatchThread()) {
            job.run();
        } else {
            SwingUtilities.invokeLater(job);
        }
    }

    /** The menu of a window that lists a rule set's conventions, variables or settings. */
    private static class ListTalk extends AbstractTalkgroup {
        private final Bid rules;
        private final int kind;

        ListTalk(BiddingEditor window, Bid rules, int kind) {
            super(window, false);
            this.rules = rules;
            this.kind = kind;
        }

        @Override
        public void buildMenu(String why) {
            menuItems.clear();
            menuItems.addElement(new MenuItem2(20480, 0));
            if (kind == 17) {
                menuItems.addElement(new MenuItem2("Conventions\n", 320));
                for (ConventionNode convention : rules.getConventionList()) {
                    convention.addMenuItems(new DisplaySettings(), menuItems, "  ");
                }
                list("Selectors", rules.getSelectionList(), -1);
            } else if (kind == 23) {
                Vector<String> usage = new Vector<String>();
                for (Map.Entry<String, String> entry : new Hashtable<String, String>(rules.savedVarUsage).entrySet()) {
                    usage.addElement(entry.getKey() + " = " + entry.getValue());
                }
                list(LIST_TITLES[4], usage, -1);
            } else {
                list(LIST_TITLES[kind - 19], kind == 19 ? rules.variableList : kind == 20 ? rules.suitAttributes
                     : rules.booleanSettings, kind == 19 ? 2 : -1);
            }
            menuItems.addElement(new MenuItem2(81920, 0));
            menuItems.addElement(new MenuItem2("\n"));
            if (kind == 19) {
                menuItems.addElement(new MenuItem2(" "));
                menuItems.addElement(new MenuItem2(1, "Add a suit preference variable", 84));
                menuItems.addElement(new MenuItem2("\n\n"));
            }
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2(49, "Quit", 84));
            menuItems.addElement(new MenuItem2(" "));
            TalkMenuRenderer.render(menuItems);
        }

        private void list(String title, Vector<String> entries, int action) {
            menuItems.addElement(new MenuItem2("\n" + title + "\n", 320));
            if (entries.size() == 0) {
                menuItems.addElement(new MenuItem2("  (none)\n"));
            }
            for (String entry : new Vector<String>(entries)) {
                menuItems.addElement(new MenuItem2("  "));
                menuItems.addElement(new MenuItem2(action, entry, action == -1 ? 0 : 84));
                menuItems.addElement(new MenuItem2("\n"));
            }
        }

        @Override
        public void showErrorMenu(String why) {
            editorWindow.showMenu(menuItems, talkContext);
        }

        @Override
        public void handleClick(Point point, boolean shift, boolean rightButton) {
            MenuItem2 item = TalkMenuRenderer.findItemAt(talkContext.component, point, menuItems);
            if (item == null) {
                return;
            }
            if (item.action == 49) {
                editorWindow.quit();
            } else if (item.action == 1 || item.action == 2) {
                String variable = item.action == 2 ? item.value : null;
                SwingUtilities.invokeLater(() -> new VariableNameDialog(editorWindow, rules, null, this, variable));
            }
        }
    }

    /** The counter views of a rule set. */
    private static class ViewsPart extends EditorPart implements UnderlinableComponent {
        private final Bid rules;
        private final JTextPane text = new JTextPane();
        private boolean underline;

        ViewsPart(BiddingEditor window, Bid rules) {
            this.rules = rules;
            text.setEditable(false);
            text.addMouseListener(new CopyOnReleaseListener(window, text));
            add(new JScrollPane(text));
        }

        @Override
        public void setUnderline(boolean underline) {
            this.underline = underline;
            SwingUtilities.invokeLater(this::update);
        }

        @Override
        public void update() {
            StringBuilder s = new StringBuilder("<html><body><h3>Counter views</h3>");
            Vector<String> views = counterViews.get(rules);
            if (views == null || views.size() == 0) {
                s.append("<p>No views yet.</p>");
            } else {
                for (String view : views) {
                    s.append("<p>").append(underline ? "<u>" : "").append(HtmlUtils.escapeHtml(view))
                     .append(underline ? "</u>" : "").append("</p>");
                }
            }
            text.setContentType("text/html");
            text.setText(s.append("</body></html>").toString());
        }
    }
}
