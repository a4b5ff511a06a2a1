/*
 * Builds the text menu of a rule editor panel for one rule set and one rule source, and carries
 * out the clicks on that menu. The constructor sorts the source into three states: selector,
 * locked, or free. buildMenu then fills the shared menuItems list and renders it. It builds
 * placement controls while a placement is pending, and otherwise a default menu chosen by the rule
 * set's kind and the source's runtime type. handleClick finds the item under the point and runs
 * its action: opening dialogs, starting rule writing, moving the pending placement, or toggling
 * display settings. It then marks shared state dirty and queues an editor event, and the menu only
 * shows the new state once buildMenu runs again.
 */
import java.awt.Point;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Uses editorWindow, talkComponent, talkContext, menuItems and stepOptions without declaring them,
 * so they come from the supertype; talkContext is set by setViewPort.
 */
class RuleEditorPanel extends AbstractTalkgroup
   implements Listener, Selectable, Commandable, Clickable, Localizable
{ // actions of disabled menu items; clicking one explains why it is unavailable
  /**
   * Error codes start at 900001, far above the ordinary action codes (34 to 71) that handleClick
   * switches on, so a disabled item can never trigger an ordinary action.
   */
  private final static int ERROR_COUNTER_SELECTOR = 900001;
  private final static int ERROR_COUNTER_ASSESSMENT = 900002;
  /**
   * Added by addSelectorMenuItems for a locked non-selector source; handleClick still words its
   * message for both the selector and the locked assessment case.
   */
  private final static int ERROR_PREF_SUIT_LEVEL_SELECTOR = 900003;
  private final static int ERROR_STEP_BIDS_SELECTOR = 900004;
  private final static int ERROR_PREF_SUIT_CARD_SELECTOR = 900005;
  private final static int ERROR_COUNTER_IN_SELECTOR = 900006;
  /**
   * Chosen by addCounterItem when the source is unlocked, not a main group, and getCounters is
   * empty.
   */
  private final static int ERROR_COUNTER_NONE_DEFINED = 900007;
  /**
   * The three suit attribute codes follow the three boolean codes: a kind 1 rule set, a locked
   * source, and an empty list each get their own explanation.
   */
  private final static int ERROR_SUIT_ATTRIBUTE_UNUSED = 900008;
  private final static int ERROR_SUIT_ATTRIBUTE_SELECTOR = 900009;
  private final static int ERROR_SUIT_ATTRIBUTE_NONE = 900010;
  private final static int ERROR_BOOLEAN_UNUSED = 900011;
  private final static int ERROR_BOOLEAN_SELECTOR = 900012;
  private final static int ERROR_BOOLEAN_NONE = 900013;
  /**
   * Chosen by addAssessmentRunItem whenever countAssessments is not positive.
   */
  private final static int ERROR_NO_ASSESSMENTS = 900014;
  /**
   * The rule set being edited. A getKind value of 1 selects the bid or selector menus and rules
   * out booleans and suit attributes; any other value selects the play or assessment menus.
   */
  protected Bid ruleSet;
  /**
   * The rule source. Its runtime type (GroupItem, AssessmentItem or other) picks the menu builder
   * and the ActionEvent constructor in handleClick, and it must not be null when the constructor
   * runs.
   */
  protected Hand hand;
  /**
   * Null when the four-argument constructor is used; it is only forwarded to writeRule.
   */
  protected Seat ruleGroup;
  /**
   * Non-null while a new rule waits to be placed; while it is set, buildMenu shows placement
   * controls in place of the default menu.
   */
  protected PendingPlacement pendingPlacement;
  /**
   * True only for the selector of ruleSet; selector menus leave out the preference, counter, step
   * bids and run items altogether.
   */
  public boolean isSelector;
  /**
   * True for selectors and for sources that ruleSet applies to; a locked non-selector still sees
   * the restricted items, but as disabled error items.
   */
  public boolean isLocked;
  /**
   * Same as the full constructor with no rule group.
   */
  public RuleEditorPanel( BiddingEditor editorWindow, Bid ruleSet, Hand hand,
                          boolean isEditing )
  { this( editorWindow, ruleSet, hand, null, isEditing );
  }

  public RuleEditorPanel( BiddingEditor editorWindow, Bid ruleSet, Hand hand,
                          Seat ruleGroup, boolean isEditing )
  { super( editorWindow, isEditing );
    this.ruleSet = ruleSet;
    this.hand = hand;
    this.ruleGroup = ruleGroup;
    pendingPlacement = null;
    // The source is reset before isSelectorFor and appliesTo query it, so the classification below
    // sees it in its reset state.
    hand.reset();
    // Three outcomes: a selector sets both flags; a source the rule set applies to (checked with
    // false) sets only isLocked; anything else clears both. The selector test comes first, so a
    // selector always has isSelector true.
    if (hand.isSelectorFor( ruleSet ))
     { isSelector = true;
       isLocked = true;
     }
    else if (ruleSet.appliesTo( hand.getSeat(), false ))
     { isSelector = false;
       isLocked = true;
     }
    else
     { isSelector = false;
       isLocked = false;
     }
  }

  @Override
  public String toString()
  { return getClass().getName();
  }

  /**
   * handleClick and showErrorMenu both read talkContext, so this must run before either is used;
   * mode "r" is written into the view it receives.
   */
  @Override
  public void setViewPort( TalkView talkContext )
  { this.talkContext = talkContext;
    talkContext.mode = "r";
  }

  public Bid getRuleSet()
  { return ruleSet;
  }

  public Hand getRuleSource()
  { return hand;
  }

  public Seat getRuleGroup()
  { return ruleGroup;
  }

  /**
   * Turns a chosen template item into a new rule. RuleTemplate data opens the kind 6 counter
   * editor dialog; every other data type starts writeRule with a title picked by its class and
   * passes the data as the template. Null data, or a class not listed, reaches the final branch
   * with the suit, card or trick title.
   */
  @Override
  public void handleRuleSelection( MenuItem2 item, boolean primary )
  { String subject = null;
    String object = null;
    // Only a SuitOrLevelSetting fills subject and object; in every other branch both reach
    // writeRule as null.
    if (item.data instanceof SuitOrLevelSetting)
     { subject = ((SuitOrLevelSetting)item.data).getFirstText();
       object =  ((SuitOrLevelSetting)item.data).getSecondText();
     }
    // The dialog is queued on the editor window rather than shown from here, the same way action
    // 47 queues its dialog.
    if (item.data instanceof RuleTemplate)
     { CounterEditorDialog dialog = new CounterEditorDialog( 6,
          ruleSet, talkComponent, this, hand, (RuleTemplate)item.data, false );
       ActionQueue.enqueue( editorWindow, dialog );
     }
    else if (item.data instanceof BidRule)
     { editorWindow.writeRule( "Write a new rule - bid", ruleSet, hand,
          talkComponent, this, ruleGroup, item.data, subject, object );
     }
    else if (item.data instanceof PlayRule)
     { editorWindow.writeRule( "Write a new rule - play", ruleSet, hand,
          talkComponent, this, ruleGroup, item.data, subject, object );
     }
    else if (item.data instanceof ConclusionRule)
     { editorWindow.writeRule( "Write a new rule - conclusion", ruleSet, hand,
          talkComponent, this, ruleGroup, item.data, subject, object );
     }
    else if (item.data instanceof CounterSetting)
     { editorWindow.writeRule( "Write a new rule - counter value setting",
         ruleSet, hand, talkComponent, this, ruleGroup, item.data, subject, object );
     }
    else if (item.data instanceof SuitAttributeSetting)
     { editorWindow.writeRule( "Write a new rule - suit attribute setting",
         ruleSet, hand, talkComponent, this, ruleGroup, item.data, subject, object );
     }
    else if (item.data instanceof BooleanSetting)
     { editorWindow.writeRule( "Write a new rule - boolean variable setting",
         ruleSet, hand, talkComponent, this, ruleGroup, item.data, subject, object );
     }
    else if (item.data instanceof SuitOrLevelSetting)
     { editorWindow.writeRule( "Write a new rule - suit or level setting",
         ruleSet, hand, talkComponent, this, ruleGroup, item.data, subject, object );
     }
    else
     { editorWindow.writeRule( "Write a new rule - suit, card or trick setting",
         ruleSet, hand, talkComponent, this, ruleGroup, item.data, subject, object );
     }
  }

  @Override
  public boolean hasPendingPlacement()
  { return pendingPlacement != null;
  }

  /**
   * Cancels before dropping the reference, so a placement being replaced is told it will not be
   * used; with nothing pending it only writes null.
   */
  @Override
  public void clearPendingPlacement()
  { if (pendingPlacement != null)
     pendingPlacement.cancel();
    pendingPlacement = null;
  }

  /**
   * Does not cancel an earlier placement, so handleClick calls clearPendingPlacement first. A
   * placement outside local scope is marked top level, and restart calls moveUp once. A null
   * placement only gets through when inLocalScope is true and restart is false.
   */
  @Override
  public void setPendingPlacement( PendingPlacement pendingPlacement,
                                   boolean inLocalScope, boolean restart )
  { this.pendingPlacement = pendingPlacement;
    if (!inLocalScope)
     pendingPlacement.markTopLevel();
    if (restart)
     pendingPlacement.moveUp();
  }

  /**
   * Redisplays whatever menuItems holds from the last build; languageCode is not read.
   */
  @Override
  public void showErrorMenu( String languageCode )
  { editorWindow.showMenu( menuItems, talkContext );
  }

  // rebuild the menu items and render them

  @Override
  public void buildMenu( String languageCode )
  { menuItems.clear();
    // The placement menu replaces the default menu completely; both builders append to the list
    // that was just cleared.
    if (pendingPlacement != null)
     addPendingItems();
    else
     buildDefaultMenu();    
    // An empty list, as left by addPendingItems with a null hand, gets an error text and a Quit
    // item (action 49), so the panel always offers a way out.
    if (menuItems.size() == 0)
     { menuItems.addElement( new MenuItem2( 20480, 0 ) );
       menuItems.addElement( new MenuItem2("The editor encountered an internal error.") );
       menuItems.addElement( new MenuItem2("\n\n") );
       menuItems.addElement( new MenuItem2( 81920, 0 ) );
       menuItems.addElement( new MenuItem2(" ") );
       menuItems.addElement( new MenuItem2( 49, "Quit", 84 ) );
       menuItems.addElement( new MenuItem2(" ") );
     }

    // Rendering comes last so the renderer sees the complete list, including the fallback.
    TalkMenuRenderer.render( menuItems );
  }

  /**
   * Four builders: kind 1 with a GroupItem source gives the main group bid menu, kind 1 with any
   * other source the selector menu, other kinds with a GroupItem the main group play menu, and any
   * other case the assessment menu.
   */
  private void buildDefaultMenu()
  { if (ruleSet.getKind() == 1)
     { if (hand instanceof GroupItem)
        addMainGroupBidItems();
       else
        addSelectorMenuItems();
     }
    else
     { if (hand instanceof GroupItem)
        addMainGroupPlayItems();
       else
        addAssessmentMenuItems();
     }
    // lastRule is read from talkComponent cast to RuleEditorContext; a talkComponent of another
    // type would throw ClassCastException here.
    if (((RuleEditorContext)talkComponent).lastRule != null)
     { menuItems.addElement( new MenuItem2("\n\n") );
       menuItems.addElement( new MenuItem2("The last rule selected is on line "
         +((RuleEditorContext)talkComponent).lastRule.lineNumber ));
     }
  }

  /**
   * Entries follow one pattern: a space item, an action item, a space item, then a "\n" or "\n\n"
   * item. Keeping that pattern makes a new entry format like its neighbours. Style 88 goes with
   * every disabled error item in this class and 84 with the enabled ones.
   */
  private void addMainGroupBidItems()
  { menuItems.addElement( new MenuItem2( 81920, 0 ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
    menuItems.addElement( new MenuItem2( " " ) );
    // Action 37 makes handleClick call writeRule with the bid title and no template.
    menuItems.addElement( new MenuItem2( 37, "Add a new bid to the main group",
       84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 39,
       "Set a suit or level preference", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );

    menuItems.addElement( new MenuItem2( "\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 41,
       "Set how step bids are calculated", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    // Enabled only when the rule set has at least one assessment; otherwise it is the
    // ERROR_NO_ASSESSMENTS item.
    addAssessmentRunItem();
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 47,
      "Add a comment to the main group", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    // The label names what clicking will do, so it reads the opposite of the current setting: with
    // underlining on it says "Do not underline".
    if (BridgeGame.iniConfig.underlineSelectable)
     menuItems.addElement( new MenuItem2( 64,
        "Do not underline selectable items", 84 ) );
    else
     menuItems.addElement( new MenuItem2( 64,
        "Underline selectable items", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );

    menuItems.addElement( new MenuItem2( "\n" ) );
    addDisplayOptions();
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 34,
      "Show main group hierarchy", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 49, "Quit", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    // Appended last so the debug entry, when shown, sits below Quit.
    addDebugItem();
  }

  /**
   * Same layout as the bid version, with play (38) and suit, card or trick (40) in place of bid
   * and suit or level, and no step bids entry.
   */
  private void addMainGroupPlayItems()
  { menuItems.addElement( new MenuItem2( 81920, 0 ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 38, "Add a new play to the main group",
       84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 40,
       "Set a suit, card or trick preference", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n" ) );

    addAssessmentRunItem();
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 47,
      "Add a comment to the main group", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    if (BridgeGame.iniConfig.underlineSelectable)
     menuItems.addElement( new MenuItem2( 64,
        "Do not underline selectable items", 84 ) );
    else
     menuItems.addElement( new MenuItem2( 64,
        "Underline selectable items", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );

    menuItems.addElement( new MenuItem2( "\n" ) );
    addDisplayOptions();

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 34,
      "Show main group hierarchy", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 49, "Quit", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    addDebugItem();
  }

  /**
   * Reached for kind 1 rule sets whose source is not a GroupItem. kindName only changes the
   * wording: "selector" when the source is the selector for ruleSet, otherwise "assessment".
   */
  private void addSelectorMenuItems()
  { String kindName;
    if (hand.isSelectorFor( ruleSet ))
     kindName = "selector";
    else
     kindName = "assessment";

    menuItems.addElement( new MenuItem2( 81920, 0 ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 48,
      "Add a new conclusion to the "+kindName, 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    // Selectors skip this whole block. A locked non-selector gets the suit or level and step
    // entries as error items, and its counter entry becomes an error item in addCounterItem. The
    // run item depends only on countAssessments.
    if (!isSelector)
     { menuItems.addElement( new MenuItem2( " " ) );
       if (isLocked)
        menuItems.addElement( new MenuItem2( ERROR_PREF_SUIT_LEVEL_SELECTOR,
           "Set a suit or level preference",
           88 ) );
       else
        menuItems.addElement( new MenuItem2( 39,
           "Set a suit or level preference", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );

       menuItems.addElement( new MenuItem2( "\n" ) );
       // false means not a main group, so the entry is enabled only for an unlocked source whose
       // rule set has at least one counter.
       addCounterItem( false );
       menuItems.addElement( new MenuItem2( "\n" ) );

       menuItems.addElement( new MenuItem2( " " ) );
       if (isLocked)
        menuItems.addElement( new MenuItem2( ERROR_STEP_BIDS_SELECTOR,
           "Set how step bids are calculated",
           88 ) );
       else
        menuItems.addElement( new MenuItem2( 41,
           "Set how step bids are calculated", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n\n" ) );

       addAssessmentRunItem();
     }
    menuItems.addElement( new MenuItem2( " " ) );

    menuItems.addElement( new MenuItem2( 47,
      "Add a comment to the "+kindName, 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    if (BridgeGame.iniConfig.underlineSelectable)
     menuItems.addElement( new MenuItem2( 64,
        "Do not underline selectable items", 84 ) );
    else
     menuItems.addElement( new MenuItem2( 64,
        "Underline selectable items", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );

    menuItems.addElement( new MenuItem2( "\n" ) );
    // The show or hide usage toggle is added only when findUsage for the source's seat returns
    // null; like underlining, its label names the opposite of the current showUsage flag.
    if (ruleSet.findUsage( hand.getSeat() ) == null)
     { menuItems.addElement( new MenuItem2( " " ) );
       if (BridgeGame.iniConfig.showUsage)
        menuItems.addElement( new MenuItem2( 66,
          "Hide where "+kindName+" is used", 84 ) );
       else
        menuItems.addElement( new MenuItem2( 66,
          "Show where "+kindName+" is used", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n" ) );
     }
    addDisplayOptions();

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 34,
      "Show "+kindName+" hierarchy", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    // AssessmentItem sources also show their notName and a change entry (action 35). The entry's
    // label says whether that name was set by the user or is the default.
    if (hand instanceof AssessmentItem)
     { menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "Not name: "
            + ((AssessmentItem)hand).notName ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n\n" ) );

       menuItems.addElement( new MenuItem2( " " ) );
       if (((AssessmentItem)hand).userSet)
        menuItems.addElement( new MenuItem2( 35,
           "Change not name (user set)", 84 ) );
       else
        menuItems.addElement( new MenuItem2( 35,
           "Change not name (default)", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n\n" ) );
     }

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 49, "Quit", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    addDebugItem();
  }

  /**
   * Reached for rule sets of any kind other than 1 whose source is not a GroupItem. It has the
   * same shape as the selector menu, but the non-selector block adds boolean and suit attribute
   * entries and has no step bids entry.
   */
  private void addAssessmentMenuItems()
  { String kindName;
    if (hand.isSelectorFor( ruleSet ))
     kindName = "selector";
    else
     kindName = "assessment";

    menuItems.addElement( new MenuItem2( 81920, 0 ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 48,
      "Add a new conclusion to the "+kindName, 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    if (!isSelector)
     { menuItems.addElement( new MenuItem2( " " ) );
       // Locked non-selectors get an error item that explains the restriction when clicked, rather
       // than losing the entry.
       if (isLocked)
        menuItems.addElement( new MenuItem2( ERROR_PREF_SUIT_CARD_SELECTOR,
           "Set a suit, card or trick preference",
           88 ) );
       else
        menuItems.addElement( new MenuItem2( 40,
           "Set a suit, card or trick preference", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n" ) );

       // The three helpers each add a complete entry with its own spacing and trailing line break,
       // so they can be reordered freely.
       addCounterItem( false );
       addBooleanItem();
       addSuitAttributeItem();
       menuItems.addElement( new MenuItem2( "\n" ) );
       addAssessmentRunItem();
     }
    menuItems.addElement( new MenuItem2( " " ) );

    menuItems.addElement( new MenuItem2( 47,
      "Add a comment to the "+kindName, 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    menuItems.addElement( new MenuItem2( " " ) );
    if (BridgeGame.iniConfig.underlineSelectable)
     menuItems.addElement( new MenuItem2( 64,
        "Do not underline selectable items", 84 ) );
    else
     menuItems.addElement( new MenuItem2( 64,
        "Underline selectable items", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n" ) );

    // The usage toggle is offered only with assessment wording, never for selectors in this menu.
    if (kindName == "assessment")
     { menuItems.addElement( new MenuItem2( " " ) );
       if (BridgeGame.iniConfig.showUsage)
        menuItems.addElement( new MenuItem2( 66,
          "Hide where "+kindName+" is used", 84 ) );
       else
        menuItems.addElement( new MenuItem2( 66,
          "Show where "+kindName+" is used", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n" ) );
     }
    addDisplayOptions();

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 34,
      "Show "+kindName+" hierarchy", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    if (hand instanceof AssessmentItem)
     { menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "Not name: "
            + ((AssessmentItem)hand).notName ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n\n" ) );

       menuItems.addElement( new MenuItem2( " " ) );
       if (((AssessmentItem)hand).userSet)
        menuItems.addElement( new MenuItem2( 35,
           "Change not name (user set)", 84 ) );
       else
        menuItems.addElement( new MenuItem2( 35,
           "Change not name (default)", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n\n" ) );
     }

    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 49, "Quit", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );

    addDebugItem();
  }

  /**
   * Picks one entry by precedence: locked first, then isMain, then whether getCounters is
   * non-empty. Example: an unlocked source with two counters and isMain false gets the enabled
   * action 42; the same source with zero counters gets ERROR_COUNTER_NONE_DEFINED; any locked
   * source gets ERROR_COUNTER_IN_SELECTOR whatever its counters.
   */
  private void addCounterItem( boolean isMain )
  { menuItems.addElement( new MenuItem2( " " ) );
    if (isLocked)
     menuItems.addElement( new MenuItem2( ERROR_COUNTER_IN_SELECTOR,
        "Set the value of a counter",
        88 ) );
    else if (isMain)
     menuItems.addElement( new MenuItem2( ERROR_COUNTER_SELECTOR,
        "Set the value of a counter",
        88 ) );
    else if (ruleSet.getCounters().size() > 0)
     menuItems.addElement( new MenuItem2( 42,
        "Set the value of a counter", 84 ) );
    else
     menuItems.addElement( new MenuItem2( ERROR_COUNTER_NONE_DEFINED,
        "Set the value of a counter",
        88 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
  }

  /**
   * Precedence: a kind 1 rule set, then a locked source, then an empty booleanSettings list each
   * give a disabled item. Only an unlocked rule set of another kind with at least one boolean
   * setting gets action 44.
   */
  private void addBooleanItem()
  { menuItems.addElement( new MenuItem2( " " ) );
    if (ruleSet.getKind() == 1)
     menuItems.addElement( new MenuItem2( ERROR_BOOLEAN_UNUSED,
        "Set a boolean variable", 88 ) );
    else if (isLocked)
     menuItems.addElement( new MenuItem2( ERROR_BOOLEAN_SELECTOR,
        "Set a boolean variable", 88 ) );
    else if (ruleSet.booleanSettings.size() > 0)
     menuItems.addElement( new MenuItem2( 44,
        "Set a boolean variable", 84 ) );
    else
     menuItems.addElement( new MenuItem2( ERROR_BOOLEAN_NONE,
        "Set a boolean variable", 88 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
  }

  /**
   * Same precedence as addBooleanItem, checked against suitAttributes; only the unlocked,
   * non-kind-1, non-empty case gets action 43.
   */
  private void addSuitAttributeItem()
  { menuItems.addElement( new MenuItem2( " " ) );
    if (ruleSet.getKind() == 1)
     menuItems.addElement( new MenuItem2( ERROR_SUIT_ATTRIBUTE_UNUSED,
        "Set a suit's attribute", 88 ) );
    else if (isLocked)
     menuItems.addElement( new MenuItem2( ERROR_SUIT_ATTRIBUTE_SELECTOR,
        "Set a suit's attribute", 88 ) );
    else if (ruleSet.suitAttributes.size() > 0)
     menuItems.addElement( new MenuItem2( 43,
        "Set a suit's attribute", 84 ) );
    else
     menuItems.addElement( new MenuItem2( ERROR_SUIT_ATTRIBUTE_NONE,
        "Set a suit's attribute", 88 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
  }

  /**
   * A count of zero or less gives the disabled ERROR_NO_ASSESSMENTS item, so action 46 is only
   * reachable when an assessment exists to run.
   */
  private void addAssessmentRunItem()
  { menuItems.addElement( new MenuItem2( " " ) );
    if (ruleSet.countAssessments() > 0)
     menuItems.addElement( new MenuItem2( 46, 
        "Run an assessment without checking", 84 ) );
    else
     menuItems.addElement( new MenuItem2( ERROR_NO_ASSESSMENTS, 
        "Run an assessment without checking", 88 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );
  }

  /**
   * Two toggles, 69 and 71. Unlike the underline entry, their labels describe the current setting:
   * compactIfs true shows "Display Ifs compactly", and rightMouseEdits true shows "Right mouse
   * edits assessments".
   */
  private void addDisplayOptions()
  { menuItems.addElement( new MenuItem2( " " ) );
    if (BridgeGame.iniConfig.compactIfs)
     menuItems.addElement( new MenuItem2( 69,
        "Display Ifs compactly", 84 ) );
    else
     menuItems.addElement( new MenuItem2( 69,
        "Display Ifs one test per line", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
 
    menuItems.addElement( new MenuItem2( " " ) );
    if (BridgeGame.iniConfig.rightMouseEdits)
     menuItems.addElement( new MenuItem2( 71,
        "Right mouse edits assessments", 84 ) );
    else
     menuItems.addElement( new MenuItem2( 71,
        "Left mouse edits assessments", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n" ) );
  }

  /**
   * The debug item appears only while BridgeGame.showDeclarer is set.
   */
  private void addDebugItem()
  { if (BridgeGame.showDeclarer)
     { menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( 45, "Set a debug variable", 0 ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n" ) );
     }
  }

  /**
   * Nothing is added when the hand is null, which leaves buildMenu to show its fallback menu.
   */
  private void addPendingItems()
  { if (hand != null)
     { if (hand instanceof GroupItem)
        { if (ruleSet.getKind() == 1)
           addPlacementItems();
          else
           addPlacementItems();
        }
       else
        { addPlacementItems();
        }
     }
  }

  /**
   * Describes the pending placement and offers its controls. Example: with countLocations 3 and
   * locationIndex 2 the text reads "number 2 of 3 suitable locations" and the move up and move
   * down items appear. With 1 or 0 locations it says there is only one location and adds no move
   * items. Commit (53) and cancel (54) are always present.
   */
  private void addPlacementItems()
  { int max = pendingPlacement.countLocations();
    int current = pendingPlacement.locationIndex();
    menuItems.addElement( new MenuItem2( 81920, 0 ) );
    // newRuleKind is whatever the editor window last stored; handleClick sets it to "set" or "use"
    // before starting a placement.
    menuItems.addElement( new MenuItem2("You are adding a new "+editorWindow.newRuleKind()+". ") );
    if (max <= 1)
     menuItems.addElement( new MenuItem2("There is only one suitable location.") );
    else
     menuItems.addElement( new MenuItem2(
        "It is currently in number "+current+" of "+max+" suitable locations.") );
    menuItems.addElement( new MenuItem2("\n\n") );
    menuItems.addElement( new MenuItem2( 20480, 0 ) );
    // When top level is allowed, the one action is merge (55) if isMerge holds, else add at top
    // level (56). Otherwise only explanatory text is shown, with an extra note when hadNoMatches
    // holds.
    if (pendingPlacement.isTopLevelAllowed())
     { if (pendingPlacement.isMerge())
        menuItems.addElement( new MenuItem2( 55,
           "Merge this rule", 84 ) );
       else
        menuItems.addElement( new MenuItem2( 56,
           "Add this rule at the top level", 84 ) );
     }
    else
     { menuItems.addElement( new MenuItem2("This rule must be added at the top level.") );
       if (pendingPlacement.hadNoMatches())
        menuItems.addElement( new MenuItem2(" There were no other rules that matched.") );
     }
    menuItems.addElement( new MenuItem2( 81920, 0 ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 54, "do not add this rule", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( "\n\n" ) );
    
    if (max > 1)
     { menuItems.addElement( new MenuItem2( "\n\n" ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( 51, "move rule up", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( "\n\n" ) );
       menuItems.addElement( new MenuItem2( " " ) );
       menuItems.addElement( new MenuItem2( 52, "move rule down", 84 ) );
       menuItems.addElement( new MenuItem2( " " ) );
     }
    menuItems.addElement( new MenuItem2( "\n\n" ) );
    menuItems.addElement( new MenuItem2( " " ) );
    menuItems.addElement( new MenuItem2( 53, "add this rule where it is", 84 ) );
    menuItems.addElement( new MenuItem2( " " ) );
  }

  /**
   * A click outside every item returns at once, so it sets no dirty flag and queues no event.
   * Otherwise the action runs, and any action that sets eventCode marks shared state dirty
   * afterwards.
   */
  @Override
  public void handleClick( Point point, boolean leftMouse, boolean altMousePressed )
  { MenuItem2 item = TalkMenuRenderer.findItemAt( talkContext.component, point, menuItems );
    if (item == null)
     return;
    int eventCode = -1;
    talkContext.component.getWidth();
    int halfHeight = talkContext.component.getHeight() / 2;
    talkContext.component.getX();
    int top = talkContext.component.getY() - halfHeight;
    // Action -1 does nothing and leaves eventCode at -1, but still reaches the help window and
    // observer steps below.
    switch (item.action)
     { case -1:
         break;
       case 34:
         // The flag tells the hierarchy window whether the source is an assessment; this opens a
         // window for both main groups and selectors.
         new HierarchyWindow( hand, ruleSet.getRules(),
           (hand instanceof AssessmentItem) );
         break;
       case 35:
         { CounterEditorDialog dialog = new CounterEditorDialog( 9,
             ruleSet, talkComponent, this, (AssessmentItem)hand );
           ActionQueue.enqueue( editorWindow, dialog );
           eventCode = 13;
         }
         break;
       case 37:
         editorWindow.writeRule( "Write a new rule - bid", ruleSet, hand,
            talkComponent, this, ruleGroup, null, null, null );
         eventCode = 1;
         break;
       case 38:
         editorWindow.writeRule( "Write a new rule - play", ruleSet, hand,
            talkComponent, this, ruleGroup, null, null, null );
         eventCode = 2;
         break;
       case 39:
         // "best suit" becomes the subject of the new suit or level setting, with no object.
         editorWindow.writeRule( "Write a new rule - suit or level setting",
           ruleSet, hand, talkComponent, this, ruleGroup, null, "best suit", null );
         eventCode = 11;
         break;
       case 40:
         editorWindow.writeRule( "Write a new rule - suit, card or trick setting",
           ruleSet, hand, talkComponent, this, ruleGroup, null,
           "best suit", null );
         eventCode = 12;
         break;
       case 41:
         { Vector children = new Vector();
           Vector items = new Vector();
           items.addElement( SuitOrLevelSetting.create( "how to calculate steps",
             "", stepOptions[0], ruleSet ) );
           editorWindow.setNewRuleKind( "set" );
           clearPendingPlacement();
           setPendingPlacement(
             new SetRuleAction( hand, this,
               (RuleEditorContext)talkComponent, children, items ), true, false );
           eventCode = 3;
         }
         break;
       case 42:
         // The subject comes from getCounterName; addCounterItem enables this action only when
         // counters exist.
         editorWindow.writeRule( "Write a new rule - counter value setting",
           ruleSet, hand, talkComponent, this, ruleGroup, null,
           ruleSet.getCounterName(), null );
         eventCode = 4;
         break;
       case 43:
         // The subject is "best suit" followed by getSuitName, with "true" as the object.
         editorWindow.writeRule( "Write a new rule - suit attribute setting",
           ruleSet, hand, talkComponent, this, ruleGroup, null,
           "best suit "+ruleSet.getSuitName(), "true" );
         eventCode = 5;
         break;
       case 44:
         // The subject comes from getBooleanName, with "true" as the object.
         editorWindow.writeRule( "Write a new rule - boolean variable setting",
           ruleSet, hand, talkComponent, this, ruleGroup, null,
           ruleSet.getBooleanName(), "true" );
         eventCode = 6;
         break;
       case 45:
         { Vector children = new Vector();
           Vector items = new Vector();
           items.addElement( SuitOrLevelSetting.create( "x", "", "true", ruleSet ) );
           editorWindow.setNewRuleKind( "set" );
           clearPendingPlacement();
           setPendingPlacement(
             new SetRuleAction( hand, this,
               (RuleEditorContext)talkComponent, children, items ), true, false );
           eventCode = 7;
         }
         break;
       case 46:
         { Vector children = new Vector();
           Vector items = new Vector();
           // Builds an "is true" test on a clause from the rule set's source. It queues that test
           // as a use rule placement, following the same clear-then-set sequence as step bids.
           Clause condition = ClauseFactory.create( ruleSet.getSource(), ruleSet );
           items.addElement( new ConditionItem(
                new ConditionTest( condition, "is", "true", ruleSet ) ) );
           editorWindow.setNewRuleKind( "use" );
           clearPendingPlacement();
           setPendingPlacement(
             new UseRuleAction( hand, this,
               (RuleEditorContext)talkComponent, children, items ), true, false );
           eventCode = 8;
         }
         break;
       case 47:
         { CounterEditorDialog dialog = new CounterEditorDialog( 6,
             ruleSet, talkComponent, this, hand, null, false );
           ActionQueue.enqueue( editorWindow, dialog );
           eventCode = 9;
         }
         break;
       case 48:
         editorWindow.writeRule( "Write a new rule - conclusion", ruleSet,
            hand, talkComponent, this, ruleGroup, null, null, null );
         eventCode = 10;
         break;
       case 49:
         // Quit blocks until DeferredClose has run on the Swing event thread. A failed or
         // interrupted close is ignored, and Quit sets no eventCode, so it never marks state
         // dirty.
         try
          { SwingUtilities.invokeAndWait( new DeferredClose( editorWindow, false ) );
          }
         catch (Exception ex)
          { // ignore quit errors
          }
         break;
       case 51:
         // moveUp and moveDown change the location index that addPlacementItems shows as "number X
         // of Y" on the next build.
         pendingPlacement.moveUp();
         eventCode = 14;
         break;
       case 52:
         pendingPlacement.moveDown();
         eventCode = 15;
         break;
       case 53:
         // Commit, then end the placement in the editor window, then clear both this panel's and
         // the view's pending fields. Once the field is null, the next buildMenu builds the
         // default menu again.
         pendingPlacement.commit();
         editorWindow.rulesChanged();
         pendingPlacement = null;
         talkContext.pendingItem = null;
         talkContext.pendingTarget = null;
         eventCode = 16;
         break;
       case 54:
         // Dropping a rule cancels it directly and clears the same fields as commit, but skips
         // rulesChanged.
         pendingPlacement.cancel();
         pendingPlacement = null;
         talkContext.pendingItem = null;
         talkContext.pendingTarget = null;
         eventCode = 17;
         break;
       case 55:
         // Merge and markTopLevel keep the placement pending, so the placement menu stays up until
         // 53 or 54 ends it.
         pendingPlacement.merge();
         eventCode = 18;
         break;
       case 56:
         pendingPlacement.markTopLevel();
         eventCode = 19;
         break;
       case 61:
         // The window lock makes sure only one RuleSetWindow(-1) is ever stored in helpWindow; a
         // second request brings the existing one to the front.
         synchronized (BridgeGame.windowLock)
          { if (BridgeGame.helpWindow == null)
             BridgeGame.helpWindow = new GameFrame( -1 );
            else
             BridgeGame.helpWindow.toFront();
          }
         break;
       case 64:
         // Each toggle flips a shared configuration flag; the matching label changes the next time
         // buildMenu runs.
         BridgeGame.iniConfig.toggleUnderline();
         eventCode = 20;
         break;
       case 65:
         BridgeGame.iniConfig.toggleDisplayMode();
         eventCode = 21;
         break;
       case 66:
         BridgeGame.iniConfig.toggleShowUsage();
         eventCode = 22;
         break;
       case 67:
         BridgeGame.iniConfig.toggleLayoutMode();
         eventCode = 23;
         break;
       case 68:
         BridgeGame.iniConfig.toggleEditMode();
         eventCode = 24;
         break;
       case 69:
         BridgeGame.iniConfig.toggleCompactIfs();
         eventCode = 25;
         break;
       case 71:
         BridgeGame.iniConfig.toggleRightMouseEdits();
         eventCode = 26;
         break;
       case ERROR_COUNTER_SELECTOR:
         // Error items only show an Info dialog and leave eventCode at -1, so they never set the
         // dirty flag.
         Dialogs.showMessage( editorWindow, "Info",
          "You can not set the value of a counter in a main group. You must set the value of a counter in an assessment.", false );
         break;
       case ERROR_COUNTER_ASSESSMENT:
         Dialogs.showMessage( editorWindow, "Info",
          "You can not set the value of a counter in a main group. You must set the value of a counter in an assessment.", false );
         break;
       case ERROR_PREF_SUIT_LEVEL_SELECTOR:
         { String msg;
           // These items are added only for locked sources, so isSelector alone decides between
           // the selector wording and the "used in a selector" wording.
           if (isSelector)
            msg = "You can not set the value of a suit or level preference in a selector.";
           else
            msg = "You can not set the value of a suit or level preference in this assessment because it is used in a selector.";
           Dialogs.showMessage( editorWindow, "Info", msg, false );
         }
         break;
       case ERROR_STEP_BIDS_SELECTOR:
         { String msg;
           if (isSelector)
            msg = "You can not set how step bids are calculated in a selector.";
           else
            msg = "You can not set how step bids are calculated in this assessment because it is used in a selector.";
           Dialogs.showMessage( editorWindow, "Info", msg, false );
         }
         break;
       case ERROR_PREF_SUIT_CARD_SELECTOR:
         { String msg;
           if (isSelector)
            msg = "You can not set the value of a suit or level preference in a selector.";
           else
            msg = "You can not set the value of a suit or level preference in this assessment because it is used in a selector.";
           Dialogs.showMessage( editorWindow, "Info", msg, false );
         }
         break;
       case ERROR_COUNTER_IN_SELECTOR:
         { String msg;
           if (isSelector)
            msg = "You can not set the value of a counter in a selector.";
           else
            msg = "You can not set the value of a counter in this assessment because it is used in a selector.";
           Dialogs.showMessage( editorWindow, "Info", msg, false );
         }
         break;
       case ERROR_COUNTER_NONE_DEFINED:
         Dialogs.showMessage( editorWindow, "Info",
           "You can not set the value of a counter because there are no settable counters defined.", false );
         break;
       case ERROR_SUIT_ATTRIBUTE_UNUSED:
         Dialogs.showMessage( editorWindow, "Info",
           "Suit attributes are not used in a set of bidding rules.", false );
         break;
       case ERROR_SUIT_ATTRIBUTE_SELECTOR:
         { String msg;
           if (isSelector)
            msg = "You can not set the value of a suit attribute in a selector.";
           else
            msg = "You can not set the value of a suit attribute in this assessment because it is used in a selector.";
           Dialogs.showMessage( editorWindow, "Info", msg, false );
         }
         break;
       case ERROR_SUIT_ATTRIBUTE_NONE:
         Dialogs.showMessage( editorWindow, "Info",
           "You can not set the value of a suit attribute because there are no suit attributes defined.", false );
         break;
       case ERROR_BOOLEAN_UNUSED:
         Dialogs.showMessage( editorWindow, "Info",
           "Boolean variables are not used in a set of bidding rules.", false );
         break;
       case ERROR_BOOLEAN_SELECTOR:
         { String msg;
           if (isSelector)
            msg = "You can not set the value of a boolean variable in a selector.";
           else
            msg = "You can not set the value of a boolean variable in this assessment because it is used in a selector.";
           Dialogs.showMessage( editorWindow, "Info", msg, false );
         }
         break;
       case ERROR_BOOLEAN_NONE:
         Dialogs.showMessage( editorWindow, "Info",
           "You can not set the value of a boolean variable because there are no boolean variables defined.", false );
         break;
       case ERROR_NO_ASSESSMENTS:
         Dialogs.showMessage( editorWindow, "Info", "There are no assessments defined for this ruleset.", false );
         break;
       default:
         // Unknown actions are printed only while showPartnerBids is set; otherwise they are
         // silently ignored.
         if (BridgeGame.showPartnerBids)
          System.out.println( "Unknown talkgroup action: "+item.action );
         break;
     }
    // Commit and cancel hand keyboard focus back to talkComponent. This runs after the first
    // switch, so the placement fields are already null.
    switch (item.action)
     { case 53:
       case 54:
         talkComponent.requestFocus();
         break;
       default:
         break;
     }
    // The dirty flag is written under stateLock, the same lock that guards the help window handoff
    // and pendingEvents below.
    if (eventCode > -1)
     synchronized (BridgeGame.stateLock)
      { BridgeGame.stateLock.dirty = true;
      }
    // Whenever helpWindow exists, each click hands it and this panel over with next state 26. This
    // includes a window that case 61 has just created in the same call.
    if (BridgeGame.helpWindow != null)
     { synchronized (BridgeGame.stateLock)
        { BridgeGame.stateLock.helpWindow = BridgeGame.helpWindow;
          BridgeGame.stateLock.eventSource = this;
          BridgeGame.stateLock.eventKind = 26;
        }
     }
    // Every click that reaches this point queues an event for observerWindow, including error dialogs
    // and Quit. With no current event the subcommand is 14 after Quit, 13 while editing and 15
    // otherwise, and the event carries id 0.
    if (BridgeGame.observerWindow != null)
     { ActionEvent current = EventRegistry.current();
       ActionEvent event;
       if (current == null)
        { int subcommand;
          if (item.action == 49)
           subcommand = 14;
          else if (editorWindow.isEditing())
           subcommand = 13;
          else
           subcommand = 15;
          // The last branch casts to CounterItem, so a source that is neither a GroupItem nor an
          // AssessmentItem must be a CounterItem or a ClassCastException is thrown.
          if (hand instanceof GroupItem)
           event = new ActionEvent( 1100, 0, subcommand, (GroupItem)hand,
            editorWindow, ruleSet );
          else if (hand instanceof AssessmentItem)
           event = new ActionEvent( 1100, 0, subcommand, (AssessmentItem)hand,
            editorWindow, ruleSet );
          else
           event = new ActionEvent( 1100, 0, subcommand, (CounterItem)hand,
            editorWindow, ruleSet );
        }
       else
        { if (item.action == 49)
           { event = new ActionEvent( 1100, current.id,
                                   14, current.editorWindow,
                                   current.ruleSet );
           }
          else if (editorWindow.isEditing())
           event = new ActionEvent( 1100, current.id,
                                 13, current.editorWindow,
                                 current.ruleSet );
          else if (current.step == 13)
           { int subcommand;
             // A current step of 13, the value queued while editing, is replaced once editing has
             // stopped: 7 for a group, 8 for a selector assessment, 9 for another assessment, and
             // 10 for any other source.
             if (hand instanceof GroupItem)
              subcommand = 7;
             else if (hand instanceof AssessmentItem)
              { if (hand.isSelectorFor( ruleSet ))
                 subcommand = 8;
                else
                 subcommand = 9;
              }
             else
              subcommand = 10;
             event = new ActionEvent( 1100, current.id,
              subcommand, current.editorWindow, current.ruleSet );
           }
          else
           event = new ActionEvent( 1100, current.id, current.step, current.editorWindow, current.ruleSet );
          // The continuing event copies the current event's context fields, but ruleSource is
          // taken from this panel's editor window rather than from current.
          event.ruleSet = current.ruleSet;
          event.talkGroup = current.talkGroup;
          event.parentGroup = current.parentGroup;
          event.selected = current.selected;
          event.ruleNode = current.ruleNode;
          event.ruleSource = editorWindow.ruleSource;
        }
       // Added under stateLock, like the other shared state, with true passed to
       // PendingEditorEvent for every click that reaches this point.
       synchronized (BridgeGame.stateLock)
        { BridgeGame.stateLock.pendingEvents.addElement(
            new PendingEditorEvent( event, true ) );
        }
     }
  }

  }
