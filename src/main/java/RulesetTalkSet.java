/*
 * Drives the menu side of a ruleset editor: buildMenu fills the inherited menuItems list for the
 * current menuState and hands it to TalkMenuRenderer, and handleClick maps the clicked item's
 * action id to edits, dialogs, option toggles, saving or quitting. Rename, delete and move are
 * modal: an action sets a pending flag and menuState and puts talkComponent into select mode, then
 * handleChoice consumes the next chosen item or items and returns to the main menu. What the main
 * menu holds depends on the panel's current tab, the ruleset's kind and flags, and shared options
 * in BridgeGame.iniConfig. Clicks, choices and redisplays can also write into the shared
 * BridgeGame.stateLock object, each time under its monitor.
 */
import java.awt.Point;

import javax.swing.SwingUtilities;

// A talk set for editing a ruleset

class RulesetTalkSet extends AbstractTalkgroup implements Listener, Selectable, Commandable, Clickable, Localizable {
    // Action ids of disabled items that only show an explanation
    private static final int ERR_RENUM_MAIN_GROUPS = 1000001;
    /**
     * These ids sit far above every other action id handled in handleClick, so each one routes to
     * its own case there, which shows an Info message and changes nothing else.
     */
    private static final int ERR_RENUM_ASSESSMENTS = 1000002;
    private static final int ERR_COUNTER_VIEWS     = 1000003;
    private static final int ERR_SHOW_VARIABLES    = 1000004;
    private static final int ERR_BOOLEANS          = 1000005;
    private static final int ERR_ATTRIBUTES        = 1000006;
    private static final int ERR_CONVENTIONS       = 1000007;
    private static final int ERR_SPARE             = 1000008;

    /**
     * The ruleset being edited; reloadFromFile swaps it for a newly loaded one, and every menu
     * build and action reads this field afresh.
     */
    private Bid ruleset;
    /**
     * Section to flag in refreshParent; it is null when the three-argument constructor was used,
     * and refreshParent then does nothing.
     */
    private Seat parentSection;
    /**
     * Picks the menu that buildMenu builds: 1 is the main menu, 26 the move prompt, 27 the
     * rename prompt and 28 the delete prompt. Any other value, such as 29 set by action 29, has no
     * builder.
     */
    private int menuState;
    /**
     * The rename, delete and move flags pick the branch handleChoice takes, tested in that order;
     * each is cleared when its operation completes, and all three by resetState.
     */
    private boolean renamePending;
    private boolean deletePending;
    private boolean movePending;
    /**
     * While true, the main menu shows Highlight by word with action -1, so handleClick ignores it
     * until clearWordHighlight resets the flag.
     */
    private boolean highlightByWord;
    /**
     * While true, Refresh is shown with action -1 and cannot be clicked again until
     * clearRefreshPending resets the flag.
     */
    private boolean refreshPending;
    /**
     * Item being moved: null while a move waits for its source item, then that source until
     * finishMove clears it.
     */
    private Hand selectedItem;
    private String statusText;

    public RulesetTalkSet(BiddingEditor editorWindow, Bid ruleset,
                          boolean replay) {
        this(editorWindow, ruleset, null, replay);
    }

    /**
     * Every talk set starts with no pending mode, no selection and no highlight or refresh lock.
     */
    public RulesetTalkSet(BiddingEditor editorWindow, Bid ruleset,
                          Seat parentSection, boolean replay) {
        super(editorWindow, replay);
        this.ruleset = ruleset;
        this.parentSection = parentSection;
        renamePending = false;
        deletePending = false;
        movePending = false;
        highlightByWord = false;
        refreshPending = false;
        selectedItem = null;
        statusText = "";
        // Start with the top menu
        menuState = 1;
    }

    public Bid getRuleset() {
        return ruleset;
    }

    public Hand getSelectedItem() {
        return selectedItem;
    }

    public Seat getParentSection()
    {
        return parentSection;
    }

    public void clearWordHighlight()
    {
        highlightByWord = false;
    }

    public void clearRefreshPending()
    {
        refreshPending = false;
    }

    /**
     * Same state change as action 27, except that talkComponent is not put into select mode here.
     */
    public void startRename() {
        menuState = 27;
        renamePending = true;
    }

    /**
     * Same state change as action 28, except that talkComponent is not put into select mode here.
     */
    public void startDelete() {
        menuState = 28;
        deletePending = true;
    }

    public boolean isMovePending() {
        return movePending;
    }

    /**
     * Unlike action 26, which starts with no item, this fixes h as the source, so the first item
     * chosen afterwards in handleChoice is taken as the target.
     */
    public void beginMove(Hand h) {
        menuState = 26;
        movePending = true;
        selectedItem = h;
        talkComponent.enterSelectMode();
    }

    /**
     * Moves selectedItem relative to target, with insert passed through. All move state is then
     * cleared and the main menu comes back.
     */
    public void finishMove(Hand target, boolean insert) {
        // Precondition: selectedItem holds the source, set either by beginMove or by the first
        // move choice in handleChoice.
        ruleset.moveItem(selectedItem, target, insert);
        editorWindow.updateView();
        talkComponent.exitSelectMode();
        movePending = false;
        selectedItem = null;
        menuState = 1;
    }

    // Called when an item in the ruleset is selected
    @Override
    public void handleChoice(Hand h, boolean inside)
    {
        // Rename opens the item's editor dialog through runItemCommand and ends the mode at once;
        // the renaming itself happens in that dialog.
        if (renamePending) {
            runItemCommand(h);
            talkComponent.exitSelectMode();
            renamePending = false;
            menuState = 1;
        }
        else if (deletePending) {
            // The view is updated only when removeItem reports a removal, but the delete mode ends
            // either way.
            if (ruleset.removeItem(h))
                editorWindow.updateView();
            talkComponent.exitSelectMode();
            deletePending = false;
            menuState = 1;
        }
        else if (movePending) {
            // This branch clears nothing itself; the second pick runs SetItemRunnable with this
            // talk set, the target and inside on the event dispatch thread and blocks until it
            // finishes, and any exception from that call is discarded.
            if (selectedItem == null) {
                // Use this as fromItem
                selectedItem = h;
            }
            else {
                // Use this as toItem
                try {
                    SwingUtilities.invokeAndWait(new SetItemRunnable(this, h,
                      inside));
                }
                catch (Exception x) { }
            }
        }
        // Publishes the choice under stateLock, only while helpWindow exists. Event kind 20 marks a
        // choice, 21 a refresh and 22 a click.
        if (BridgeGame.helpWindow != null) {
            synchronized (BridgeGame.stateLock) {
                BridgeGame.stateLock.helpWindow = BridgeGame.helpWindow;
                BridgeGame.stateLock.eventSource = this;
                BridgeGame.stateLock.eventKind = 20;
            }
        }
    }

    @Override
    public void showErrorMenu(String text)
    {
        // Redisplays the menuItems already built, without calling buildMenu, then reports event
        // kind 21 when helpWindow exists.
        editorWindow.showMenu(menuItems, talkContext);
        if (BridgeGame.helpWindow != null) {
            synchronized (BridgeGame.stateLock) {
                BridgeGame.stateLock.helpWindow = BridgeGame.helpWindow;
                BridgeGame.stateLock.eventSource = this;
                BridgeGame.stateLock.eventKind = 21;
            }
        }
    }

    @Override
    public void buildMenu(String why)
    {
        // The list is rebuilt from scratch on each call, so no item from the previous state
        // lingers.
        menuItems.clear();
        switch (menuState) {
            case 1:
                buildMainMenu();
                break;
            case 26:
                buildMovePrompt();
                break;
            case 27:
                buildRenamePrompt();
                break;
            case 28:
                buildDeletePrompt();
                break;
            default:
                break;
        }
        // An empty list means menuState had no builder, for example 29 after action 29; the
        // fallback shows an error line and a single Quit item with action 49, so the user can
        // still leave the editor.
        if (menuItems.size() == 0) {
            menuItems.addElement(new MenuItem2(20480, 0));
            menuItems.addElement(new MenuItem2("The editor encountered an " +
              "internal error.", 0));
            menuItems.addElement(new MenuItem2("\n\n"));
            menuItems.addElement(new MenuItem2(81920, 0));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2(49, "Quit", 84));
            menuItems.addElement(new MenuItem2(" "));
        }
        // Now render the menu
        TalkMenuRenderer.render(menuItems);
    }

    /**
     * Lays the main menu out as runs of spacer, item, spacer, with \n or \n\n entries between
     * rows. Items that cannot apply right now are still added, with an ERR_ id or -1, so they
     * appear but only explain or do nothing.
     */
    private void buildMainMenu()
    {
        menuItems.addElement(new MenuItem2("\n"));
        menuItems.addElement(new MenuItem2(81920, 0));
        menuItems.addElement(new MenuItem2(" "));
        // The tab decides three things below: which add action is offered (3, 30 or 31), which
        // renumber or views item appears, and which usage toggle is shown. Any tab other than
        // MainGroups and Assessments gets the counter items for the first two, but the usage
        // toggle needs exactly Counters, so any other tab gets none.
        String currentTab = ((RulesetPanel)talkComponent).getCurrentTab();
        if (currentTab == "MainGroups") {
            menuItems.addElement(new MenuItem2(3,
              "Add a new main group", 84));
        }
        else if (currentTab == "Assessments") {
            menuItems.addElement(new MenuItem2(30,
              "Add a new assessment", 84));
        }
        else {
            menuItems.addElement(new MenuItem2(31,
              "Add a new counter", 84));
        }
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n"));
        menuItems.addElement(new MenuItem2(" "));
        if (currentTab == "MainGroups") {
            if (ruleset.canRenumberMainGroups())
                menuItems.addElement(new MenuItem2(4,
                  "Renumber main groups", 84));
            else
                menuItems.addElement(new MenuItem2(ERR_RENUM_MAIN_GROUPS,
                  "Renumber main groups", 88));
        }
        else if (currentTab == "Assessments") {
            if (ruleset.canRenumberAssessments())
                menuItems.addElement(new MenuItem2(5,
                  "Renumber assessments", 84));
            else
                menuItems.addElement(new MenuItem2(ERR_RENUM_ASSESSMENTS,
                  "Renumber assessments", 88));
        }
        else {
            // Counter views are offered only when the ruleset has them; otherwise
            // ERR_COUNTER_VIEWS leads to the no counters message.
            if (ruleset.hasCounterViews())
                menuItems.addElement(new MenuItem2(18,
                  "Configure counter views", 84));
            else
                menuItems.addElement(new MenuItem2(ERR_COUNTER_VIEWS,
                  "Configure counter views", 88));
        }
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n\n"));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2(19,
          "Configure suit variables", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n"));
        // Kind 1 rulesets get the conventions/selections item; any other kind gets boolean
        // variables and suit attributes instead, matching the bidding versus card-play wording
        // used in handleClick.
        if (ruleset.getKind() == 1) {
            menuItems.addElement(new MenuItem2("\n"));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2(17,
              "Configure conventions/selections", 84));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2("\n\n"));
        }
        else {
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2(21,
              "Configure boolean variables", 84));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2("\n"));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2(20,
              "Configure suit attributes", 84));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2("\n\n"));
        }
        menuItems.addElement(new MenuItem2(" "));
        // Action 22 appears in both cases and only flips variableUsageSaved, so the label always
        // reports the current setting.
        if (ruleset.variableUsageSaved)
            menuItems.addElement(new MenuItem2(22,
              "Variable usage being saved", 84));
        else
            menuItems.addElement(new MenuItem2(22,
              "Variable usage not being saved", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n"));
        menuItems.addElement(new MenuItem2(" "));
        // With no saved usage yet, the item carries ERR_SHOW_VARIABLES, whose message depends on
        // whether saving is switched on.
        if (ruleset.savedVarUsage.size() == 0) {
            menuItems.addElement(new MenuItem2(ERR_SHOW_VARIABLES,
              "Edit saved variable usage", 88));
        }
        else
            menuItems.addElement(new MenuItem2(23,
              "Edit saved variable usage", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n\n"));
        menuItems.addElement(new MenuItem2(" "));
        // Each option toggle's label names the opposite of the current iniConfig setting, so
        // clicking it reverses that setting.
        if (BridgeGame.iniConfig.underlineSelectable)
            menuItems.addElement(new MenuItem2(64,
              "Do not underline selectable items", 84));
        else
            menuItems.addElement(new MenuItem2(64,
              "Underline selectable items", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n"));

        if (currentTab == "MainGroups") {
            menuItems.addElement(new MenuItem2(" "));
            if (BridgeGame.iniConfig.showSelectorErrors)
                menuItems.addElement(new MenuItem2(70,
                  "Hide selector errors", 84));
            else
                menuItems.addElement(new MenuItem2(70,
                  "Show selector errors", 84));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2("\n"));
        }

        if (currentTab == "Assessments") {
            menuItems.addElement(new MenuItem2(" "));
            if (BridgeGame.iniConfig.showAssessmentUsage)
                menuItems.addElement(new MenuItem2(65,
                  "Hide where assessments are used", 84));
            else
                menuItems.addElement(new MenuItem2(65,
                  "Show where assessments are used", 84));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2("\n"));
        }

        if (currentTab == "Counters") {
            menuItems.addElement(new MenuItem2(" "));
            if (BridgeGame.iniConfig.showCounterUsage)
                menuItems.addElement(new MenuItem2(67,
                  "Hide where counters are used", 84));
            else
                menuItems.addElement(new MenuItem2(67,
                  "Show where counters are used", 84));
            menuItems.addElement(new MenuItem2(" "));
            menuItems.addElement(new MenuItem2("\n"));
        }

        menuItems.addElement(new MenuItem2(" "));
        if (highlightByWord)
            menuItems.addElement(new MenuItem2(-1,
              "Highlight by word", 88));
        else
            menuItems.addElement(new MenuItem2(32,
              "Highlight by word", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n"));
        menuItems.addElement(new MenuItem2(" "));
        if (refreshPending)
            menuItems.addElement(new MenuItem2(-1,
              "Refresh", 88));
        else
            menuItems.addElement(new MenuItem2(2,
              "Refresh", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n\n"));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2(58,
          "Save ruleset as a text file", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n"));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2(59,
          "Save ruleset as an html file", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n\n"));
        menuItems.addElement(new MenuItem2(" "));
        // A dirty ruleset gets 81 instead of 84 for Save, so that item looks different from the
        // clean case; the action stays 57 either way.
        if (ruleset.isDirty())
            menuItems.addElement(new MenuItem2(57,
              "Save ruleset", 81));
        else
            menuItems.addElement(new MenuItem2(57,
              "Save ruleset", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n"));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2(60,
          "Save ruleset and quit", 84));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2("\n\n"));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2(49,
          "Quit", 84));
        menuItems.addElement(new MenuItem2(" "));
    }

    /**
     * Before the source is picked the prompt asks for it; afterwards the text names the source as
     * a group or an assessment, and a selectedItem of neither type adds no text line. Item 36
     * cancels the move.
     */
    private void buildMovePrompt() {
        menuItems.addElement(new MenuItem2(20480, 0));
        if (selectedItem == null)
            menuItems.addElement(new MenuItem2("Select the group or assessment " +
              "you wish to move.", 0));
        else {
            if (selectedItem instanceof GroupItem)
                menuItems.addElement(new MenuItem2("You are moving the group: " +
                 selectedItem.getGroupName() + ". " +
                 "Select the group this group should follow.", 0));
            if (selectedItem instanceof AssessmentItem)
                menuItems.addElement(new MenuItem2("You are moving the assessment: " +
                 selectedItem.getName() + ". " +
                 "Select the assessment this assessment should follow.", 0));
        }
        menuItems.addElement(new MenuItem2("\n\n", 0));
        menuItems.addElement(new MenuItem2(81920, 0));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2(36,
          "Return to showing the ruleset",
          84));
        menuItems.addElement(new MenuItem2(" "));
    }

    /**
     * Shown while renamePending is set; item 36 cancels the mode through resetState.
     */
    private void buildRenamePrompt() {
        menuItems.addElement(new MenuItem2(20480, 0));
        menuItems.addElement(new MenuItem2("Select the group or assessment " +
          "you wish to rename.", 0));
        menuItems.addElement(new MenuItem2("\n\n", 0));
        menuItems.addElement(new MenuItem2(81920, 0));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2(36,
          "Return to showing the ruleset",
          84));
        menuItems.addElement(new MenuItem2(" "));
    }

    /**
     * Same layout as the rename prompt, shown while deletePending is set.
     */
    private void buildDeletePrompt() {
        menuItems.addElement(new MenuItem2(20480, 0));
        menuItems.addElement(new MenuItem2("Select the group or assessment " +
          "you wish to delete.", 0));
        menuItems.addElement(new MenuItem2("\n\n", 0));
        menuItems.addElement(new MenuItem2(81920, 0));
        menuItems.addElement(new MenuItem2(" "));
        menuItems.addElement(new MenuItem2(36,
          "Return to showing the ruleset",
          84));
        menuItems.addElement(new MenuItem2(" "));
    }

    /**
     * Opens the editor dialog for an existing item with the same dialog kinds that actions 3, 31
     * and 30 use to add one (7 for a GroupItem, 10 for a CounterItem, 8 otherwise), but passes the
     * chosen item and true where those pass null and false. The CounterItem test must stay ahead
     * of the final else, which would otherwise give a counter kind 8.
     */
    private void runItemCommand(Hand h) {
        menuState = 1;
        if (h instanceof GroupItem) {
            CounterEditorDialog dialog = new CounterEditorDialog(
              7, ruleset, talkComponent, this,
              (GroupItem)h, true);
            ActionQueue.enqueue(editorWindow, dialog);
        }
        else if (h instanceof CounterItem) {
            CounterEditorDialog dialog = new CounterEditorDialog(
              10, ruleset, talkComponent, this,
              (AssessmentItem)h, true);
            ActionQueue.enqueue(editorWindow, dialog);
        }
        else {
            CounterEditorDialog dialog = new CounterEditorDialog(
              8, ruleset, talkComponent, this,
              (AssessmentItem)h, true);
            ActionQueue.enqueue(editorWindow, dialog);
        }
    }

    // Use the mouse to fire off menu items
    @Override
    public void handleClick(Point point, boolean shiftKeyDown,
      boolean rightButton)
    {
        // Hit-tests the point against the rendered menu; a miss or a -1 item returns before
        // anything else, including the dirty mark and the event reports at the end.
        MenuItem2 item = TalkMenuRenderer.findItemAt(
          talkContext.component, point, menuItems);
        if (item == null || item.action == -1)
            return;
        // Execute the commands we can handle here; the ids are named in actionName()
        int actionId = item.action;
        switch (actionId) {
            case -1:
                break;
            case 2:
                // refreshPending disables the Refresh item until clearRefreshPending; the
                // RefreshTask is only queued on stateLock.pendingEvents here, not run.
                refreshPending = true;
                synchronized (BridgeGame.stateLock) {
                    BridgeGame.stateLock.pendingEvents.addElement(
                      new RefreshTask(this));
                }
                break;
            case 3:
                // menuState is reset before the dialog is queued, so the menu built afterwards is
                // the main one; null and false go where runItemCommand passes the chosen group and
                // true.
                menuState = 1;
                ActionQueue.enqueue(editorWindow, new CounterEditorDialog(
                  7, ruleset, talkComponent, this,
                  (GroupItem)null, false));
                break;
            case 4:
                // Reachable only when canRenumberMainGroups was true at build time; otherwise the
                // menu carries ERR_RENUM_MAIN_GROUPS instead.
                ruleset.renumberMainGroups();
                break;
            case ERR_RENUM_MAIN_GROUPS:
                Dialogs.showMessage(editorWindow, "Info", "There are no numbered headers " +
                  "in the main groups of this ruleset to renumber.", false);
                break;
            case 5:
                ruleset.renumberAssessments();
                break;
            case ERR_RENUM_ASSESSMENTS:
                Dialogs.showMessage(editorWindow, "Info", "There are no numbered headers " +
                  "in the assessments of this ruleset to renumber.", false);
                break;
            case ERR_COUNTER_VIEWS:
                Dialogs.showMessage(editorWindow, "Info", "This ruleset has no counters " +
                  "defined.", false);
                break;
            case 18:
                openCounterViewsWindow(shiftKeyDown);
                break;
            case ERR_SHOW_VARIABLES:
                // The message is built up piece by piece: with saving on it says nothing has been
                // recorded yet, with saving off it spells out the label change needed. The last
                // line uses bidding wording for kind 1 and card-play wording for every other kind.
                String message = "";
                if (ruleset.variableUsageSaved) {
                    message += "There are no variables that have been set or tested.";
                    message += '\n';
                    message += '\n';
                    if (ruleset.getKind() == 1)
                        message += "Have the current player make their bid and check again.";
                    else
                        message += "Have the current player play a card and check again.";
                }
                else {
                    message += "Information about variables being set or tested is not being saved. Change:";
                    message += '\n';
                    message += '\n';
                    message += "  Variable usage not being saved";
                    message += '\n';
                    message += "to:";
                    message += '\n';
                    message += "  Variable usage being saved";
                    message += '\n';
                    message += '\n';
                    if (ruleset.getKind() == 1)
                        message += "and then have the current player make their bid.";
                    else
                        message += "and then have the current player play a card.";
                }
                Dialogs.showMessage(editorWindow, "Info", message, false);
                break;
            case ERR_BOOLEANS:
                Dialogs.showMessage(editorWindow, "Info", "Boolean variables are only used in playing rules.", false);
                break;
            // These four edits share runEditDialog, which hands the action id on to DialogTask.
            case 19:
            case 21:
            case 20:
            case 23:
                runEditDialog(actionId, shiftKeyDown);
                break;
            case ERR_ATTRIBUTES:
                Dialogs.showMessage(editorWindow, "Info", "Suit attributes are only used in playing rules.", false);
                break;
            case 22:
                // Flips the flag; the label of item 22 and the ERR_SHOW_VARIABLES message follow
                // it on the next build.
                if (ruleset.variableUsageSaved)
                    ruleset.variableUsageSaved = false;
                else
                    ruleset.variableUsageSaved = true;
                break;
            case 17:
                openConventionsWindow(shiftKeyDown);
                break;
            case ERR_CONVENTIONS:
                Dialogs.showMessage(editorWindow, "Info", "Conventions and selections are only used in bidding rules.", false);
                break;
            case 61:
                // helpWindow is created only once under replayEvents. Later clicks just bring that
                // window to the front.
                synchronized (BridgeGame.replayEvents) {
                    if (BridgeGame.helpWindow == null)
                        BridgeGame.helpWindow = new GameFrame(3);
                    else
                        BridgeGame.helpWindow.toFront();
                }
                break;
            case 26:
                // Starts a move with no source: the first choice in handleChoice becomes
                // selectedItem and the second is the target.
                menuState = 26;
                movePending = true;
                selectedItem = null;
                talkComponent.enterSelectMode();
                break;
            case 32:
                 // highlightByWord is set before the dialog is queued, which disables this item
                 // until clearWordHighlight is called.
                 menuState = 1;
                 highlightByWord = true;
                 ActionQueue.enqueue(editorWindow, new CounterEditorDialog(
                   13, ruleset, talkComponent, this));
                 break;
            case 64:
                BridgeGame.iniConfig.toggleUnderline();
                break;
            case 70:
                BridgeGame.iniConfig.toggleSelectorErrors();
                break;
            case 65:
                BridgeGame.iniConfig.toggleAssessmentUsage();
                break;
            case 67:
                BridgeGame.iniConfig.toggleCounterUsage();
                break;
            case 30:
                menuState = 1;
                ActionQueue.enqueue(editorWindow, new CounterEditorDialog(
                  8, ruleset, talkComponent,
                  this, (AssessmentItem)null, false));
                break;
            case 31:
                menuState = 1;
                ActionQueue.enqueue(editorWindow, new CounterEditorDialog(
                  10, ruleset, talkComponent,
                  this, (AssessmentItem)null, false));
                break;
            case 27:
                menuState = 27;
                renamePending = true;
                talkComponent.enterSelectMode();
                break;
            case 28:
                menuState = 28;
                deletePending = true;
                talkComponent.enterSelectMode();
                break;
            case 58:
                // Both exports queue dialog kind 1 and differ only in the number and file
                // extension passed: 3 with .txt here, 5 with .htm below.
                ActionQueue.enqueue(editorWindow, new CounterEditorDialog(
                  1, ruleset, talkComponent,
                  this, 3, ".txt",
                  null));
                break;
            case 59:
                ActionQueue.enqueue(editorWindow, new CounterEditorDialog(
                  1, ruleset, talkComponent,
                  this, 5, ".htm",
                  null));
                break;
            case 57:
                saveRuleset();
                break;
            case 29:
                // After this the next buildMenu finds no builder for 29 and produces the fallback
                // menu with Quit.
                editorWindow.updateView();
                menuState = 29;
                break;
            case 36:
                // Cancels any rename, delete or move: the component's state is cleared, the flags
                // are reset and the view is redrawn.
                talkComponent.clearState();
                resetState();
                editorWindow.updateView();
                break;
            case 60:
                saveRuleset();
                // Proceed to the quit here
            case 49:
                try {
                    // DeferredClose runs on the event dispatch thread while this thread waits for
                    // it; any exception from the call is discarded.
                    SwingUtilities.invokeAndWait(new DeferredClose(editorWindow, true));
                }
                catch (Exception x) { }
                break;
            default:
                if (BridgeGame.showPartnerBids)
                    System.out.println("Unknown talkset action: " + item.action);
                break;
        }
        // A second pass after the main switch: ids 53 and 54 have no case above and land in its
        // default, then have focus returned to talkComponent here.
        switch (actionId) {
            case 53:
            case 54:
                talkComponent.requestFocus();
                break;
            default:
                break;
        }
        // Every click that got past the early return marks the shared state as dirty. When
        // helpWindow exists, the click is also published there with kind 22.
        synchronized (BridgeGame.stateLock) {
            BridgeGame.stateLock.dirty = true;
            if (BridgeGame.helpWindow != null) {
                BridgeGame.stateLock.helpWindow = BridgeGame.helpWindow;
                BridgeGame.stateLock.eventSource = this;
                BridgeGame.stateLock.eventKind = 22;
            }
        }
        // For observerWindow, the event kind is 14 for quit and save-and-quit, 3 for the underline
        // toggle and 0 for any other action.
        if (BridgeGame.observerWindow != null) {
            ActionEvent e;
            if (item.action == 49 || item.action == 60)
                e = new ActionEvent(900, 0,
                  14, editorWindow, ruleset);
            else if (item.action == 64) {
                e = new ActionEvent(900, 0,
                  3, editorWindow, ruleset);
            }
            else {
                e = new ActionEvent(900, 0,
                 0, editorWindow, ruleset);
            }
            // The editor event is not delivered directly; like the refresh task it is queued on
            // pendingEvents under stateLock.
            synchronized (BridgeGame.stateLock) {
                BridgeGame.stateLock.pendingEvents.addElement(
                  new PendingEditorEvent(e, true));
            }
        }
    }

    /**
     * Maps an action id to a short text name, falling back to unknown for any id without a case;
     * the ERR_ ids get their own names.
     */
    private String actionName(int actionId) {
        String name = "unknown";
        switch (actionId) {
            case -1:                 name = "notSet"; break;
            case 2:                  name = "refreshRuleset"; break;
            case 3:                  name = "addNewGroup"; break;
            case 4:                  name = "renumGroups"; break;
            case 5:                  name = "renumAsmnts"; break;
            case 18:                 name = "editViews"; break;
            case 19:                 name = "editSuitVars"; break;
            case 21:                 name = "editBooleans"; break;
            case 20:                 name = "editAttributes"; break;
            case 22:                 name = "saveVarUsage"; break;
            case 23:                 name = "editVarUsage"; break;
            case 17:                 name = "editConfigs"; break;
            case 61:                 name = "showHelp"; break;
            case 26:                 name = "moveGroup"; break;
            case 32:                 name = "setSearchWords"; break;
            case 64:                 name = "setOptUnderline"; break;
            case 65:                 name = "setOptWhereAsmnts"; break;
            case 66:                 name = "setOptWhereAsmnt"; break;
            case 67:                 name = "setOptWhereCntrs"; break;
            case 68:                 name = "setOptWhereCntr"; break;
            case 70:                 name = "setOptShowSelErr"; break;
            case 30:                 name = "addNewMacro"; break;
            case 31:                 name = "addNewCounter"; break;
            case 27:                 name = "renameGroup"; break;
            case 28:                 name = "deleteGroup"; break;
            case 58:                 name = "saveFileTxt"; break;
            case 59:                 name = "saveFileHtm"; break;
            case 57:                 name = "saveFile"; break;
            case 29:                 name = "showGroup"; break;
            case 36:                 name = "returnToNormal"; break;
            case 60:                 name = "saveFileQuit"; break;
            case 49:                 name = "quitEditor"; break;
            case ERR_RENUM_MAIN_GROUPS:         name = "tsRenumErrMain"; break;
            case ERR_RENUM_ASSESSMENTS:         name = "tsRenumErrAsmnt"; break;
            case ERR_COUNTER_VIEWS:             name = "tsCounterViewEr"; break;
            case ERR_SHOW_VARIABLES:            name = "tsShowVarsErr"; break;
            case ERR_BOOLEANS:                  name = "tsBooleansErr"; break;
            case ERR_ATTRIBUTES:                name = "tsAttributesErr"; break;
            case ERR_CONVENTIONS:               name = "tsConfigErr"; break;
        }
        return name;
    }

    private void openConventionsWindow(boolean shiftKeyDown) {
        // The window is stored on the ruleset, so it is created once and reused by later clicks;
        // menuState is reset to 1 only when it is created.
        if (ruleset.conventionsWindow == null) {
            menuState = 1;
            // Create a new editor window
            ruleset.conventionsWindow = new BiddingEditor(
              editorWindow, ruleset, ruleset.sourceFile,
              ruleset.getConventionList(), ruleset.getSelectionList());
            WindowLayout.placeWindow(ruleset.conventionsWindow);
        }
        else {
            // Shift-click restores and raises the existing window; a plain click only refreshes
            // it.
            if (shiftKeyDown) {
                int state = ruleset.conventionsWindow.getExtendedState();
                // Masking with 0 always yields 0, so whatever extended state the window had, 0 is
                // set before toFront.
                state &= 0;
                ruleset.conventionsWindow.setExtendedState(state);
                ruleset.conventionsWindow.toFront();
            }
            else
                ruleset.conventionsWindow.refresh();
        }
    }

    private void openCounterViewsWindow(boolean shiftKeyDown) {
        // Same pattern as openConventionsWindow, except that a new window is registered with
        // WindowRegistry instead of placed with WindowLayout.
        if (ruleset.counterViewsWindow == null) {
            menuState = 1;
            // Create a new window
            ruleset.counterViewsWindow = new BiddingEditor(
              editorWindow, ruleset, null);
            WindowRegistry.register(ruleset.counterViewsWindow);
        }
        else {
            if (shiftKeyDown) {
                int state = ruleset.counterViewsWindow.getExtendedState();
                state &= 0;
                ruleset.counterViewsWindow.setExtendedState(state);
                ruleset.counterViewsWindow.toFront();
            }
            else
                ruleset.counterViewsWindow.refresh();
        }
    }

    // Edit different variables in a talk set
    private void runEditDialog(int actionId, boolean shiftKeyDown) {
        // invokeAndWait blocks until the task has run on the event dispatch thread, so
        // task.editorWindow is read only after the task could set it; an exception from the call
        // is discarded and the check below still runs.
        DialogTask task = new DialogTask(editorWindow, actionId,
          ruleset, shiftKeyDown);
        try {
            // Run this synchronously
            SwingUtilities.invokeAndWait(task);
        }
        catch (Exception x) { }
        // A window left in the task's field is registered with editorWindow; when the field is
        // null, nothing is registered.
        if (task.editorWindow != null)
            editorWindow.registerWindow(task.editorWindow);
    }

    @Override
    public void resetState() {
        // Returns to the main menu and clears the mode flags and highlightByWord; selectedItem and
        // refreshPending keep their values, and selectedItem is set again whenever a move starts.
        menuState = 1;
        renamePending = false;
        deletePending = false;
        movePending = false;
        highlightByWord = false;
        talkComponent.exitSelectMode();
    }

    @Override
    public void refreshParent()
    {
        if (parentSection != null) {
            // Mark the parent section for refreshing
            parentSection.setNeedsRefresh(true);
        }
    }

    // Save the ruleset
    @Override
    public void saveRuleset() {
        // Opens the save dialog on the main window, prefilled with the ruleset's current name and
        // description.
        SaveDialog.show(BridgeGame.mainWindow, ruleset,
          ruleset.getRulesetName(), ruleset.getDescription(), null, false);
    }

    public void reloadFromFile(String path) {
        // The old ruleset is unlinked from this window while the load runs and is linked back only
        // if the load fails.
        ruleset.editorWindow = null;
        Bid newRuleset = RulesetLoader.load(path, false, null,
          null, true);
        // If the load fails, the old ruleset is linked back and the window refreshed.
        if (newRuleset == null) {
            ruleset.editorWindow = editorWindow;
            editorWindow.refresh();
            return;
        }
        // Make the loaded ruleset current
        BridgeGame.ruleLoader.setCurrent(newRuleset);
        // The new ruleset is made current and its loading finished before this talk set, the panel
        // and the window switch to it.
        BridgeGame.ruleLoader.finishLoading();
        // From here on every menu build and action uses the new ruleset, and the old one stays
        // unlinked from editorWindow.
        ruleset = newRuleset;
        ((RulesetPanel)talkComponent).setRuleSet(ruleset);
        editorWindow.setRuleSet(ruleset);
        ruleset.editorWindow = editorWindow;
        editorWindow.setTitle();
    }
}
