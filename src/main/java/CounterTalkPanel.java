/*
 * Builds and runs a clickable text menu for editing one counter's rules, and turns clicks on that
 * menu into rule edits. buildMenu shows one of two menus. It shows placement choices while a
 * PendingPlacement is stored in pendingPlacement. Otherwise it shows counter operations, shaped by
 * whether the counter's value comes from a bidding counter, from an assessment, from its own
 * rules, or from nothing yet. handleClick maps each item's action code to work: it inserts rules
 * directly, starts a placement, steps or ends a placement, or shows an error message for a blocked
 * operation. After each click it stores the help window in the shared BridgeGame.stateLock and,
 * when an observer window exists, queues a copy of the current event there.
 */
import java.awt.Point;
import java.util.Vector;

import javax.swing.SwingUtilities;

class CounterTalkPanel
    extends RuleEditorPanel
    implements Clickable
{

    /**
     * Action codes for menu items that only explain why an operation is blocked. They sit far
     * above the ordinary codes, so they never clash with them in handleClick's switch.
     */
    public static final int ERROR_COUNTER_SET_BY_ASSESSMENT = 70001;
    public static final int ERROR_ASSESSMENT_SET_CONFLICT = 70002;
    public static final int ERROR_BIDDING_SET_CONFLICT = 70003;
    /**
     * Holds the same object as the item passed to the constructor, cast once so counter-specific
     * queries need no repeated casts.
     */
    private CounterItem counterRules;
	
    public CounterTalkPanel (BiddingEditor editor,
			    Bid rules,
			    Hand item,
			    boolean creator)
    {
	// Delegates with a null rule group.
	this (editor, rules, item, null, creator);
    }

    public CounterTalkPanel (BiddingEditor editor,
			    Bid rules,
			    Hand item,
			    Seat ruleGroup,
			    boolean creator)
    {
	super (editor, rules, item, ruleGroup, creator);
	// The cast fails with ClassCastException if the item is not a CounterItem, so this panel must
	// only be built for counters.
	counterRules = (CounterItem) item;
    }

    @Override
    public void setViewPort (TalkView v)
    {
	talkContext = v;
	// Stores the view that handleClick later uses to locate clicked items and to reset pending
	// fields.
	v.mode = "r";
    }

    @Override
    public void handleRuleSelection (MenuItem2 item, boolean append)
    {
    }

    @Override
    public boolean hasPendingPlacement ()
    {
	return pendingPlacement != null;
    }

    @Override
    public void clearPendingPlacement ()
    {
	// The placement is cancelled before the reference is dropped. Unlike the menu's own cancel
	// item, this leaves talkContext.pendingItem and pendingTarget untouched.
	if (pendingPlacement != null)
	    pendingPlacement.cancel ();
	pendingPlacement = null;
    }

    public void setInsertionPoint (PendingPlacement p)
    {
	pendingPlacement = p;
    }

    @Override
    public void showErrorMenu (String context)
    {
	// Ignores the context and redisplays whatever menuItems already holds, without rebuilding it.
	editorWindow.showMenu (menuItems, talkContext);
    }

    @Override
    public void buildMenu (String context)
    {
	// Each build starts from an empty list, so items from the previous menu never carry over.
	menuItems.clear ();
	// Placement items need both a pending placement and a counter; if either is missing, the
	// ordinary counter menu is built instead.
	if (pendingPlacement != null &&
	    counterRules != null)
	    {
	    addPlacementItems ();
	    }
	else
	    {
	    addCounterMenuItems ();
	    }

	// If nothing was added, a fallback menu reporting an internal error and offering only quit
	// keeps the panel from showing nothing.
	if (menuItems.size() == 0)
	    {
	    menuItems.addElement (
		new MenuItem2 (20480, 0));
	    menuItems.addElement (
		new MenuItem2 ("The editor encountered an internal error."));
	    menuItems.addElement (
		new MenuItem2 ("\n\n"));
	    menuItems.addElement (
		new MenuItem2 (81920, 0));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (49, 
			       "Quit the editor",
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    }
	// Rendering happens after every build, so toggles such as underline or counter usage take
	// effect on the next buildMenu call.
	TalkMenuRenderer.render (menuItems);
    }

    /**
     * Builds the counter menu as runs of spacer, item and line-break entries. The three flags
     * below decide which items are live and which only lead to an error message.
     */
    private void addCounterMenuItems ()
    {
	boolean hasOwnRules;
	boolean hasBiddingSetRules;
	boolean hasAssessmentSetRules;
	// At most one flag ends up true. In playing rules the checks run in the order empty, set from
	// bidding, set from assessment, own rules. For example, a non-empty counter set from bidding
	// gets only hasBiddingSetRules.
	if (ruleSet.isPlayingRules ())
	    {
	    if (counterRules.size() == 0)
		{
		hasOwnRules = false;
		hasAssessmentSetRules = false;
		hasBiddingSetRules = false;
		}
	    else if (counterRules.isSetFromBidding ())
		{
		hasOwnRules = false;
		hasAssessmentSetRules = false;
		hasBiddingSetRules = true;
		}
	    else if (counterRules.isSetFromAssessment ())
		{
		hasOwnRules = false;
		hasAssessmentSetRules = true;
		hasBiddingSetRules = false;
		}
	    else
		{
		hasOwnRules = true;
		hasAssessmentSetRules = false;
		hasBiddingSetRules = false;
		}
	    }
	else
	    {
	    // Outside playing rules isSetFromBidding is never consulted, so any non-empty counter not
	    // set from assessment counts as having its own rules.
	    if (counterRules.size() == 0)
		{
		hasOwnRules = false;
		hasAssessmentSetRules = false;
		hasBiddingSetRules = false;
		}
	    else if (counterRules.isSetFromAssessment ())
		{
		hasOwnRules = false;
		hasAssessmentSetRules = true;
		hasBiddingSetRules = false;
		}
	    else
		{
		hasOwnRules = true;
		hasAssessmentSetRules = false;
		hasBiddingSetRules = false;
		}
	    }

	menuItems.addElement (
	    new MenuItem2 (81920,
			   0));
	menuItems.addElement (
	    new MenuItem2 ("\n"));
	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
		new MenuItem2 (47, 
			       "Add a comment to the counter", 
			       84));
	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 ("\n\n"));

	// When the value comes from a bidding counter or an assessment, every operation item is routed
	// to ERROR_COUNTER_SET_BY_ASSESSMENT and carries 88 rather than 84. Clicking any of them
	// therefore only explains the block.
	if (hasBiddingSetRules ||
	    hasAssessmentSetRules)
	    {
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (ERROR_COUNTER_SET_BY_ASSESSMENT,
			       "Count a suit's holding or length",
			       88));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (ERROR_COUNTER_SET_BY_ASSESSMENT,
			       "Add some value",
			       88));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (ERROR_COUNTER_SET_BY_ASSESSMENT,
			       "Subtract some value",
			       88));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (ERROR_COUNTER_SET_BY_ASSESSMENT,
			       "Multiply by some value",
			       88));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (ERROR_COUNTER_SET_BY_ASSESSMENT,
			       "Divide by some value",
			       88));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (ERROR_COUNTER_SET_BY_ASSESSMENT,
			       "Set how to round results of division", 
			       88));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (ERROR_COUNTER_SET_BY_ASSESSMENT,
			       "Limit counter's value", 
			       88));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    }
	else
	    {
	    // Live operations 73 to 79 each start a rule placement in handleClick rather than editing
	    // immediately.
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (73,
			       "Count a suit's holding or length",
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (74,
			       "Add some value",
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (75,
			       "Subtract some value",
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (76,
			       "Multiply by some value",
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (77,
			       "Divide by some value",
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (78,
			       "Set how to round results of division", 
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (79,
			       "Limit counter's value", 
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    }
		
	menuItems.addElement (
	    new MenuItem2 ("\n\n"));
	menuItems.addElement (
	    new MenuItem2 (" "));
	// The assessment item has three forms. It offers 82 when the counter is empty and 83 to undo
	// an assessment source. When the counter is set from bidding or has its own rules, it points
	// to the conflict message.
	if (!hasOwnRules)
	    {
	    if (!hasBiddingSetRules)
		{
		if (!hasAssessmentSetRules)
		    {
		    menuItems.addElement (
			new MenuItem2 (82, 
				       "Set from assessment",
				       84));
		    }
		else
		    {
		    menuItems.addElement (
			new MenuItem2 (83, 
				       "Do not set from assessment",
				       84));
		    }
		}
	    else
		{
		menuItems.addElement (
		    new MenuItem2 (
			ERROR_ASSESSMENT_SET_CONFLICT, 
			"Set from assessment",
			88));
		}
	    }
	else
	    {
	    menuItems.addElement (
		new MenuItem2 (
		    ERROR_ASSESSMENT_SET_CONFLICT, 
		    "Set from assessment",
		    88));
	    }

	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 ("\n\n"));

	// The bidding-counter item exists only in playing rules. It offers 81 to undo, 80 on an empty
	// counter, and the conflict message whenever assessment or own rules already set the counter.
	if (ruleSet.isPlayingRules ())
	    {
	    menuItems.addElement (
		new MenuItem2 (" "));
	    if (hasBiddingSetRules)
		{
		menuItems.addElement (
		    new MenuItem2 (81, 
				   "Do not set from bidding counter",
				   84));
		}
	    else if (hasAssessmentSetRules)
		{
		menuItems.addElement (
		    new MenuItem2 (ERROR_BIDDING_SET_CONFLICT, 
				   "Set from bidding counter", 
				   88));
		}
	    else if (hasOwnRules)
		{
		menuItems.addElement (
		    new MenuItem2 (ERROR_BIDDING_SET_CONFLICT, 
				   "Set from bidding counter", 
				   88));
		}
	    else
		{
		menuItems.addElement (
		    new MenuItem2 (80, 
				   "Set from bidding counter", 
				   84));
		}
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n\n"));
	    }

	menuItems.addElement (
	    new MenuItem2 (" "));
	// Labels reflect the current config value, and action 64 toggles it in handleClick.
	if (BridgeGame.iniConfig.underlineSelectable)
	    {
	    menuItems.addElement (
		new MenuItem2 (64, 
			       "Do not underline selectable items",
			       84));
	    }
	else
	    {
	    menuItems.addElement (
		new MenuItem2 (64, 
			       "Underline selectable items",
			       84));
	    }
	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 ("\n"));
	menuItems.addElement (
	    new MenuItem2 (" "));
	if (BridgeGame.iniConfig.showCounterUsage)
	    {
	    // The "used/set" wording appears only when an assessment sets this counter.
	    if (hasAssessmentSetRules)
		{
		menuItems.addElement (
		    new MenuItem2 (68,
			       "Hide where counter is used/set", 
			       84));
		}
	    else
		{
		menuItems.addElement (
		    new MenuItem2 (68,
				   "Hide where counter is used", 
				   84));
		}
	    }
	else
	    {
	    if (hasAssessmentSetRules)
		{
		menuItems.addElement (
		    new MenuItem2 (68,
				   "Show where counter is used/set",
				   84));
		}
	    else
		{
		menuItems.addElement (
		    new MenuItem2 (68,
				   "Show where counter is used",
				   84));
		}
	    }
	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 ("\n\n"));
	menuItems.addElement (
	    new MenuItem2 (81920, 0));
	menuItems.addElement (
		new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 (49,
			   "Quit",
			   84));
	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 ("\n"));
    }

	
    /**
     * Builds the placement menu from the pending placement's location count and current index. The
     * rule-kind word comes from the label set by handleClick when the placement began.
     */
    private void addPlacementItems ()
    {
	int placeCount;
	int placeNumber;
		
	placeCount = pendingPlacement.countLocations ();
	placeNumber = pendingPlacement.locationIndex ();

	menuItems.addElement (
	    new MenuItem2 (81920, 0));
	menuItems.addElement (
	    new MenuItem2 ("You are adding a new " + 
			   editorWindow.newRuleKind () + ". "));

	// A count of zero or one prints the single-location text. Otherwise, for example with index 2
	// of count 3, it reads "It is currently in number 2 of 3 suitable locations."
	if (placeCount <= 1)
	    {
	    menuItems.addElement (
		new MenuItem2 ("There is only one suitable location."));
	    }
	else
	    {
	    menuItems.addElement (
		new MenuItem2 ("It is currently in number " + 
			       placeNumber + " of " + placeCount + 
			       " suitable locations."));
	    }
		
	menuItems.addElement (
	    new MenuItem2 ("\n\n"));
		
	menuItems.addElement (
	    new MenuItem2 (20480, 0));

	// When top-level placement is allowed, the placement itself decides between offering merge
	// (55) and top level (56). Otherwise only explanatory text appears.
	if (pendingPlacement.isTopLevelAllowed ())
	    {
	    if (pendingPlacement.isMerge ())
		{
		menuItems.addElement (
		    new MenuItem2 (55,
				   "Merge this rule",
				   84));
		}
	    else
		{
		menuItems.addElement (
		    new MenuItem2 (56,
				   "Add this rule at the top level",
				   84));
		}
	    }
	else
	    {
	    menuItems.addElement (
		new MenuItem2 ("This rule must be added at the top level."));
	    if (pendingPlacement.hadNoMatches ())
		{
		menuItems.addElement
		    (new MenuItem2
			(" There were no other rules that matched."));
		}
	    }	
	menuItems.addElement (
	    new MenuItem2 (81920, 0));
		
	menuItems.addElement (
	    new MenuItem2 ("\n\n"));
	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 (54,
			   "do not add this rule",
			   84));
	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 ("\n\n"));

	// Move up and down (51, 52) appear only when there is more than one location to step through.
	if (placeCount > 1)
	    {
	    menuItems.addElement (
		new MenuItem2 ("\n\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (51,
			       "move rule up",
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 ("\n\n"));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    menuItems.addElement (
		new MenuItem2 (52,
			       "move rule down",
			       84));
	    menuItems.addElement (
		new MenuItem2 (" "));
	    }

	menuItems.addElement (
	    new MenuItem2 ("\n\n"));
	menuItems.addElement (
	    new MenuItem2 (" "));
	menuItems.addElement (
	    new MenuItem2 (53,
			   "add this rule where it is",
			   84));
	menuItems.addElement (
	    new MenuItem2 (" "));
	}


    @Override
    public void handleClick (Point point,
			     boolean withShift,
			     boolean withControl)
    {
	MenuItem2 item;
	int talkHeight;
	int left,top,width;

	// Clicks that land on no item are ignored before any other work, so the event-recording code
	// at the end runs only for real items.
	item = TalkMenuRenderer.findItemAt (talkContext.component,
					point,
					menuItems);
	if (item == null)
            return;

	width = talkContext.component.getWidth ();
	talkHeight = talkContext.component.getHeight ();
	left = talkContext.component.getX ();
	top = talkContext.component.getY ();

	top -= talkHeight / 2;

	switch (item.action)
	    {
	case -1: // seperator
	    break;
	// Opens a dialog for the counter's comment and queues it through ActionQueue instead of
	// showing it directly.
	case 47:			// add a comment
	    {
		CounterEditorDialog dlg;

		dlg = new CounterEditorDialog
		    (6,
		     ruleSet,
		     talkComponent,
		     this,
		     counterRules,
		     null,
		     false);
		ActionQueue.enqueue (editorWindow, dlg);
		break;
	    }
	case 68:			// hide/show where counter used
	    // Only the config flag changes here; the menu label follows on the next build.
	    BridgeGame.iniConfig.toggleCounterUsage ();
	    break;
	case 82:			// set from assessment
	    {
		Clause clause;
		RuleNode rule;

		// Setting from assessment skips placement. The parsed clause becomes a SetValueNode
		// inserted straight into the counter, and a parse error leaves the counter unchanged.
		clause = ClauseFactory.parseValue ("set from assessment",
						      ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }
		rule = 
		    new SetValueNode
			((ValueExpression)clause);

		counterRules.insertRule (rule);
		editorWindow.rulesChanged ();
		break;
	    }
	// Chooses the explanation by checking the bidding source before own rules, matching the order
	// used when the menu offered this item.
	case ERROR_ASSESSMENT_SET_CONFLICT:
	    {
		String msg;

		if (counterRules.isSetFromBidding ())
		    {
		    msg = "This counter can not be set by rule in an assessment because it is already being set to the value of a counter of the same name from the bidding rules.";
		    }
		else if (counterRules.size () > 0)
		    {
		    msg = "This counter can not be set by rule in an assessment because it is already being set by rules in the counter itself. To change this counter you must first delete all of the existing rules.";
		    }
		else
		    {
		    msg = "I don't know how we got here.";
		    }
		Dialogs.showMessage
		    (editorWindow,
		     "Error",
		     msg,
		     false);
		break;
	    }
	case ERROR_COUNTER_SET_BY_ASSESSMENT:
	    {
		String msg;

		if (counterRules.isSetFromBidding ())
		    {
		    msg = "This counter is set from the value of a counter of this same name in the bidding rules.";
		    }
		else
		    {
		    msg = "This counter is set by rule in an assessment.";
		    }
		Dialogs.showMessage
		    (editorWindow,
		     "Error",
		     msg,
		     false);
		break;
	    }
	// The menu offers this only when the counter is flagged as set from assessment. The first rule
	// is removed on the basis that it is the setting rule inserted by action 82.
	case 83:			// clear from assessment
	    counterRules.removeRule
		(counterRules.elementAt (0));
	    editorWindow.rulesChanged ();
	    break;
	case 73:			// count a holding
	    {
		Clause clause;
		ExpressionNode eachCase;
		RuleNode rule;

		// Each operation from 73 to 79 builds a default clause, wraps it in one action node with
		// an empty match list, and sets a short kind label. It then stores an EmptyMatchCollector
		// anchored at the editor's current rule list and position. A parse error breaks out with
		// no placement pending.
		clause = ClauseFactory.parseHolding 
		    ("my suits of 0 to 13 cards as held",
		     ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }

		eachCase = (ExpressionNode)clause;
		rule = new EachCaseRule ("each case", eachCase);
		Vector matches = new Vector ();
		Vector actions = new Vector ();
		actions.addElement (rule);
		editorWindow.setNewRuleKind ("loop");
		PendingPlacement p = 
		    new EmptyMatchCollector
			(counterRules,
			 editorWindow.currentRuleList (),
			 editorWindow.currentRulePosition (),
			 matches,
			 actions);
		// Storing the placement switches the next buildMenu to placement items until commit (53)
		// or cancel (54) clears it.
		setInsertionPoint (p);
		break;
	    }
	case 74:			// add value
	    {
		Clause clause;
		ValueExpression expr;
		RuleNode rule;

		clause = ClauseFactory.parseValue 
		    ("0",
		     ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }

		expr = (ValueExpression)clause;
		rule = new SetValueNode (expr);
		Vector matches = new Vector ();
		Vector actions = new Vector ();
		actions.addElement (rule);
		editorWindow.setNewRuleKind ("add");
		PendingPlacement p = 
		    new EmptyMatchCollector
			(counterRules,
			 editorWindow.currentRuleList (),
			 editorWindow.currentRulePosition (),
			 matches,
			 actions);
		setInsertionPoint (p);
		break;
	    }
	case 75:			// subtract value
	    {
		Clause clause;
		ValueExpression expr;
		RuleNode rule;

		clause = ClauseFactory.parseValue 
		    ("0",
		     ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }

		expr = (ValueExpression)clause;
		rule = new SubtractNode (expr);
		Vector matches = new Vector ();
		Vector actions = new Vector ();
		actions.addElement (rule);
		editorWindow.setNewRuleKind ("sub");
		PendingPlacement p = 
		    new EmptyMatchCollector
			(counterRules,
			 editorWindow.currentRuleList (),
			 editorWindow.currentRulePosition (),
			 matches,
			 actions);
		setInsertionPoint (p);
		break;
	    }
	case 76:			// multiply by value
	    {
		Clause clause;
		ValueExpression expr;
		RuleNode rule;

		clause = ClauseFactory.parseValue 
		    ("0",
		     ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }

		expr = (ValueExpression)clause;
		rule = new MultiplyNode (expr);
		Vector matches = new Vector ();
		Vector actions = new Vector ();
		actions.addElement (rule);
		editorWindow.setNewRuleKind ("mul");
		PendingPlacement p = 
		    new EmptyMatchCollector
			(counterRules,
			 editorWindow.currentRuleList (),
			 editorWindow.currentRulePosition (),
			 matches,
			 actions);
		setInsertionPoint (p);
		break;
	    }
	case 77:			// divide by value
	    {
		Clause clause;
		ValueExpression expr;
		RuleNode rule;

		clause = ClauseFactory.parseValue 
		    ("0",
		     ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }

		expr = (ValueExpression)clause;
		rule = new DivTag (expr);
		Vector matches = new Vector ();
		Vector actions = new Vector ();
		actions.addElement (rule);
		editorWindow.setNewRuleKind ("div");
		PendingPlacement p = 
		    new EmptyMatchCollector
			(counterRules,
			 editorWindow.currentRuleList (),
			 editorWindow.currentRulePosition (),
			 matches,
			 actions);
		setInsertionPoint (p);
		break;
	    }
	case 78:			// set rounding of division
	    {
		Clause clause;
		RoundingExpression expr;
		RuleNode rule;

		clause = ClauseFactory.parseRounding
		    ("round to nearest increment",
		     ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }

		expr = (RoundingExpression)clause;
		rule = new RoundNode (expr);
		Vector matches = new Vector ();
		Vector actions = new Vector ();
		actions.addElement (rule);
		editorWindow.setNewRuleKind ("rnd");
		PendingPlacement p = 
		    new EmptyMatchCollector
			(counterRules,
			 editorWindow.currentRuleList (),
			 editorWindow.currentRulePosition (),
			 matches,
			 actions);
		setInsertionPoint (p);
		break;
	    }
	case 79:			// limit by value
	    {
		Clause clause;
		LimitExpression expr;
		RuleNode rule;

		clause = ClauseFactory.parseLimit
		    ("limit by my suits",
		     ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }

		expr = (LimitExpression)clause;
		rule = new LimitNode (expr);
		Vector matches = new Vector ();
		Vector actions = new Vector ();
		actions.addElement (rule);
		editorWindow.setNewRuleKind ("lim");
		PendingPlacement p = 
		    new EmptyMatchCollector
			(counterRules,
			 editorWindow.currentRuleList (),
			 editorWindow.currentRulePosition (),
			 matches,
			 actions);
		setInsertionPoint (p);
		break;
	    }
	case ERROR_BIDDING_SET_CONFLICT:
	    {
		String msg;

		// Checks run in order: bidding rules first, then assessment source, then own rules.
		if (ruleSet.isBiddingRules ())
		    {
		    msg = "You can only set a counter to the value of a counter of the same name from the bidding rules in a set of playing rules. You are editing a set of bidding rules.";
		    }
		else if (counterRules.isSetFromAssessment ())
		    {
		    msg = "You can not set this counter to the value of a counter of the same name from the bidding rules because it is already being set by rule in an assessment.";
		    }
		else if (counterRules.size () > 0)
		    {
		    msg = "This counter can not be set to the value of a counter of the same name from the bidding rules because it is already being set by rules in the counter itself. To change this counter you must first delete all of the existing rules.";
		    }
		else
		    {
		    msg = "I don't know how we got here.";
		    }
		Dialogs.showMessage
		    (editorWindow,
		     "Error",
		     msg,
		     false);
		break;
	    }
	case 80:			// set from bidding counter
	    {
		Clause clause;
		RuleNode rule;

		// Works like action 82 but parses "set from bidding" and inserts the node directly.
		clause = ClauseFactory.parseValue ("set from bidding",
						      ruleSet);
		if (clause instanceof ParseError)
		    {
		    break;
		    }

		rule = 
		    new SetValueNode
			((ValueExpression)clause);

		counterRules.insertRule (rule);
		editorWindow.rulesChanged ();
		break;
	    }
	// Offered only when hasBiddingSetRules is true; the first rule is removed on the basis that it
	// is the one inserted by action 80.
	case 81:			// clear from bidding counter
	    counterRules.removeRule
		(counterRules.elementAt (0));
	    editorWindow.rulesChanged ();
	    break;
	// Committing or cancelling also clears the view's pending fields. Actions 51, 52, 55 and 56
	// leave the placement pending so the menu can be rebuilt with its new position.
	case 53:
	    pendingPlacement.commit ();
	    editorWindow.rulesChanged ();
	    pendingPlacement = null;
	    talkContext.pendingItem = null;
	    talkContext.pendingTarget = null;
	    break;
	case 54:
	    pendingPlacement.cancel ();
	    pendingPlacement = null;
	    talkContext.pendingItem = null;
	    talkContext.pendingTarget = null;
	    break;
	case 55:
	    pendingPlacement.merge ();
	    break;
	case 56:
	    pendingPlacement.markTopLevel ();
	    break;
	case 51:
	    pendingPlacement.moveUp ();
	    break;
	case 52:
	    pendingPlacement.moveDown ();
	    break;
	case 61:
	    // The help window is created once and later only brought to the front. Both happen under
	    // the replayEvents lock.
	    synchronized (BridgeGame.replayEvents)
		{
		if (BridgeGame.helpWindow == null)
		    BridgeGame.helpWindow = new GameFrame (-1);
		else
		    BridgeGame.helpWindow.toFront ();
		}
	    break;
	case 64:
	    BridgeGame.iniConfig.toggleUnderline ();
	    break;
	case 66:
	    BridgeGame.iniConfig.resizeFrame ();
	    break;
	case 49:		// quit editor
	    try
		{
		// invokeAndWait blocks until the close has run on the Swing event thread. Any exception it
		// throws, such as interruption, is ignored, and the click then proceeds to the recording
		// steps below.
		SwingUtilities.invokeAndWait
		    (new DeferredClose (editorWindow,
					false));
		}
	    catch (Exception e)
		{
		;
		}
	    break;
	default:
	    // Unknown action codes are reported only when showPartnerBids is set; otherwise they are
	    // silently ignored.
	    if (BridgeGame.showPartnerBids)
		{
		System.out.println
		    ("Unknown talkcntr action: " + item.action);
		}
	    break;
	    }

	// Focus returns to the talk component only after a placement ends, whether by commit or by
	// cancel.
	switch (item.action)
	    {
	case 53:
	case 54:
	    talkComponent.requestFocus ();
	    break;
	default:
	    break;

	    }
	// The help window and this panel are recorded under stateLock so whoever reads stateLock sees
	// all three fields updated together.
	if (BridgeGame.helpWindow != null)
	    {
	    synchronized (BridgeGame.stateLock)
		{
		BridgeGame.stateLock.helpWindow =  BridgeGame.helpWindow;
		BridgeGame.stateLock.eventSource = this;
		BridgeGame.stateLock.eventKind = 31;
		}
	    }
	if (BridgeGame.observerWindow != null)
	    {
	    ActionEvent e;
	    ActionEvent clone;

	    e = EventRegistry.current ();
	    // With no current event a minimal event is built. Quit uses 14 and every other action uses
	    // 15 in the third argument.
	    if (e == null)
		{
		if (item.action == 49)
		    clone = new ActionEvent 
			(1500,
			 0,
			 14);
		else
		    clone = new ActionEvent 
			(1500,
			 0,
			 15);
		}
	    else
		{
		// With a current event, its id and step are copied, except that quit replaces the step
		// with 14. The remaining fields are copied after construction.
		if (item.action == 49)
		    clone = new ActionEvent 
			(1500,
			 e.id,
			 14,
			 e.editorWindow,
			 e.ruleSet);
		else
		    clone = new ActionEvent 
			(1500,
			 e.id,
			 e.step,
			 e.editorWindow,
			 e.ruleSet);
		clone.ruleSet = e.ruleSet;
		clone.talkGroup = e.talkGroup;
		clone.parentGroup = e.parentGroup;
		clone.selected = e.selected;
		clone.ruleNode = e.ruleNode;
		}
	    synchronized (BridgeGame.stateLock)
		{
		// The copied event is appended to the shared pendingEvents list while holding stateLock,
		// the same lock used for the help window fields above.
		BridgeGame.stateLock.pendingEvents.addElement
		    (new PendingEditorEvent (clone, true));
		}
	    }
    }

	
}
