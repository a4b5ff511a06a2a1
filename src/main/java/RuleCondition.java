/*
 * Wraps one ConditionItem of a bidding rule, answers questions about its left and right clauses,
 * renders it as text for a seat, and applies it during rule evaluation. apply runs a fixed chain
 * of private steps. Each early check may set the inherited state to 2 with a reasonCode, which
 * stops the chain. Later steps write derived values into the parent Rule through resolve and
 * setValue, and adjust count ranges in the deal's holding table. The final step sets state from
 * the condition's outcome. getMatchCode and explainWith read the same state, reasonCode and
 * subReason fields. The casts assume parent is a Rule whose parent is a Section.
 */
import java.util.Vector;

public class RuleCondition extends BaseCondition implements Commandable, Renderable, Operand, Evaluable, Localizable
{
   /**
    * The wrapped item, also handed to the superclass; nearly every method here delegates to it or
    * to its left and right clauses.
    */
   public ConditionItem condition;
   /**
    * Only its knownNames map is read, always with an upper-cased key, to decide whether a name is
    * one the ruleset tracks.
    */
   public Bid ruleset;
   /**
    * Detail produced by the condition when it fails; explainWith prefers it over the reasonCode
    * texts, and it is null when no failure detail was made.
    */
   public SubReason subReason;

   /**
    * With useSubReason set, the object starts already failed (state 2, reason 302, with a
    * sub-reason), so it reports failure even before apply runs.
    */
   public RuleCondition( RuleHost host, ConditionItem conditionitem,
      boolean useSubReason, Bid bid )
   {
      super( host, conditionitem );
      condition = conditionitem;
      ruleset = bid;
      if( useSubReason )
      {
         state = 2;
         reasonCode = 302;
         subReason = conditionitem.makeSubReason();
      }
      else
         subReason = null;
   }

   @Override
   public String toString()
   {
      return condition.describe();
   }

   @Override
   public String describe()
   {
      // Unlike toString, which delegates to the item, this builds a short tag; an item with index
      // 3 and label "hcp" gives "cond 3 hcp".
      return "cond " + condition.index + " " + condition.getLabel();
   }

   /**
    * This takes a RuleCondition rather than Object, so it overloads rather than overrides
    * Object.equals and is chosen only when the argument's static type is RuleCondition.
    */
   public boolean equals( RuleCondition ruleCondition )
   {
      return condition.equals( ruleCondition.condition );
   }

   @Override
   public boolean contains( Clause clause )
   {
      // True when the clause equals either side; involves below applies the same test.
      if( condition.getLeft().equals( clause ) )
         return true;
      if( condition.getRight().equals( clause ) )
         return true;
      return false;
   }

   @Override
   public boolean involves( Clause clause )
   {
      if( condition.getLeft().equals( clause ) )
         return true;
      if( condition.getRight().equals( clause ) )
         return true;
      return false;
   }

   @Override
   public boolean isNamed( String name )
   {
      if( condition.getOperandName().equalsIgnoreCase( name ) )
         return true;
      return false;
   }

   @Override
   public String render( Seat seat, int style )
   {
      Clause left = condition.getLeft();
      Clause right = condition.getRight();
      // The right clause is resolved first with no title, and its text is passed into the left
      // clause's resolve together with the test title, so the left clause builds the whole phrase.
      String text = left.resolve( seat, condition.getTest().getTitle(),
         right.resolve( seat, null, null, condition ), condition );
      // Styles 1 to 4 each select a styling; any other style value returns the resolved text
      // unchanged.
      switch( style )
      {
         case 1:
         {
            text = Styles.applyFirstStyle( text );
            break;
         }
         case 2:
         {
            text = Styles.applySecondStyle( text );
            break;
         }
         case 3:
         {
            text = Styles.applyThirdStyle( text );
            break;
         }
         case 4:
         {
            text = Styles.applyFourthStyle( text );
            break;
         }
      }
      return text;
   }

   @Override
   public boolean isTestable()
   {
      return true;
   }

   @Override
   public boolean isFactCondition()
   {
      // A fact condition is one whose left side is a SubjectClause; a decision condition, below,
      // has a DecisionClause on the left.
      if( ( condition.getLeft() instanceof SubjectClause ) == true )
         return true;
      return false;
   }

   @Override
   public boolean isDecisionCondition()
   {
      if( ( condition.getLeft() instanceof DecisionClause ) == true )
         return true;
      return false;
   }

   public boolean sameOperand( RuleCondition ruleCondition )
   {
      // Compares the left clauses by reference identity, not by equals as contains does; the name
      // and value comparisons below ignore case.
      return condition.getLeft() == ruleCondition.getLeft();
   }

   public boolean sameName( RuleCondition ruleCondition )
   {
      return condition.getOperandName().equalsIgnoreCase(
         ruleCondition.getOperandName() );
   }

   public boolean sameValue( RuleCondition ruleCondition )
   {
      return condition.getValue().equalsIgnoreCase(
         ruleCondition.getValue() );
   }

   public Clause getLeft()
   {
      return condition.getLeft();
   }

   public String getOperandName()
   {
      return condition.getOperandName();
   }

   public Clause getRight()
   {
      return condition.getRight();
   }

   public String getValue()
   {
      return condition.getValue();
   }

   @Override
   public boolean evaluate( CardSet cardSet )
   {
      Clause left = condition.getLeft();
      Clause right = condition.getRight();
      // When both sides are variables, the right side alone decides; a SuitBid left is scored
      // against the card set and must return 1; any other left must score exactly 1, and the card
      // set is not used in that case.
      if( left instanceof VariableClause && right instanceof VariableClause )
      {
         return right.isAlwaysTrue();
      }
      else if( left instanceof SuitBid )
      {
         return ( (SuitBid)left ).evaluate( cardSet ) == 1;
      }
      return left.score() == 1;
   }

   public boolean isResolved()
   {
      return condition.isResolved();
   }

   public boolean isCountedName()
   {
      String word = condition.getLeft().getWord();
      if( word == "" )
         return false;
      if( TextFormat.matchesAny( word, countedNames ) )
         return true;
      return false;
   }

   public boolean isIndexedName()
   {
      // Checks a FlagClause's keyword against the same countedNames list that isCountedName uses
      // for the left clause's word.
      if( condition.getLeft() instanceof FlagClause &&
         TextFormat.matchesAny((( FlagClause)condition.getLeft()).getKeyword(), countedNames ) )
         return true;
      return false;
   }

   public boolean isIsTest()
   {
      if( condition.getTitle() == "is" &&
         condition.getRight() instanceof ReferenceClause )
         return true;
      return false;
   }

   public boolean isSuitFact()
   {
      return condition.isSuitFact();
   }

   public boolean isPointCount()
   {
      return condition.isPointCount();
   }

   public boolean isShapeFact()
   {
      return condition.isShapeFact();
   }

   public boolean isControlFact()
   {
      return condition.isControlFact();
   }

   public boolean isPreferenceFact()
   {
      return condition.isPreferenceFact();
   }

   @Override
   public boolean isUndecidedFact()
   {
      // Requires a WordClause left whose upper-cased keyword is a known name and the value
      // "undecided"; the two methods below add a title of "is not" or "is".
      if( condition.getLeft() instanceof WordClause )
      {
         WordClause wordClause = ( WordClause )condition.getLeft();
         if( ( ruleset.knownNames.containsKey(
            wordClause.getKeyword().toUpperCase() ) ) &&
            ( condition.getValue() == "undecided" ) )
            return true;
      }
      return false;
   }

   @Override
   public boolean isUndecidedNotIs()
   {
      if( condition.getLeft() instanceof WordClause )
      {
         WordClause wordClause = ( WordClause )condition.getLeft();
         if( ( ruleset.knownNames.containsKey(
            wordClause.getKeyword().toUpperCase() ) ) &&
            ( condition.getValue() == "undecided" ) &&
            ( condition.getTitle() == "is not" ) )
            return true;
      }
      return false;
   }

   @Override
   public boolean isUndecidedIs()
   {
      if( condition.getLeft() instanceof WordClause )
      {
         WordClause wordClause = ( WordClause )condition.getLeft();
         if( ( ruleset.knownNames.containsKey(
            wordClause.getKeyword().toUpperCase() ) ) &&
            ( condition.getValue() == "undecided" ) &&
            ( condition.getTitle() == "is" ) )
            return true;
      }
      return false;
   }

   public boolean isFlagged()
   {
      return condition.getLeft().isFlagged();
   }

   @Override
   public boolean isSimpleOperand()
   {
      return condition.getLeft().isSimpleOperand();
   }

   @Override
   public boolean isNumeric()
   {
      return condition.getLeft().isNumericOperand();
   }

   @Override
   public boolean isBoolean()
   {
      return condition.getLeft().isBooleanOperand();
   }

   @Override
   public boolean isEnumerated()
   {
      return condition.getLeft().isEnumeratedOperand();
   }

   public boolean isAllowedOperand()
   {
      Clause left = condition.getLeft();
      // Only a numeric, reference or choice left side counts as allowed, and only when it has a
      // sub-operand.
      if( ( left instanceof NumericClause ||
         left instanceof ReferenceClause || left instanceof ChoiceClause ) &&
         hasSubOperand() )
         return true;
      return false;
   }

   public boolean isEmptyValue( Seat seat )
   {
      Clause left = condition.getLeft();
      if( left.isSimpleOperand() && ( left.getTextFor( seat ) == "" ) )
         return true;
      return false;
   }

   public boolean isDistinctName()
   {
      if( TextFormat.matchesAny( condition.getOperandName(), distinctRules ) )
         return true;
      return false;
   }

   public boolean isNotSetOk()
   {
      // False only for a numeric left whose value text is "not set"; every other condition passes.
      if( ( condition.getLeft() instanceof NumericClause ) &&
         condition.getValueText().equals( "not set" ) )
         return false;
      return true;
   }

   public boolean isNotSetIn( Knowledge knowledge )
   {
      // A distinct name with a sub-operand counts as not set at once; otherwise only a numeric
      // left is tested, after a reset, by reading its text for the knowledge's seat.
      if( isDistinctName() && hasSubOperand() )
         return true;
      Clause clause = condition.getLeft();
      if( ( clause instanceof NumericClause ) )
      {
         clause.reset();
         if( clause.getTextFor( knowledge.seat ).equals( "not set" ) )
            return true;
      }
      return false;
   }

   public void assignFact( EvalContext evalContext, FactBook factBook )
   {
      // Stores a fact only when the left keyword is a known name and the right is a WordClause.
      // The right side is bound to the cards before its text is read, and the value is kept only
      // if RuleHelper.isAlert accepts it. The name is stored in its original case even though the
      // lookup upper-cases it.
      if( ( condition.getLeft() instanceof WordClause ) )
      {
         String name = condition.getLeft().getKeyword();
         if( ( ruleset.knownNames.containsKey( name.toUpperCase() ) ) &&
            ( condition.getRight() instanceof WordClause ) )
         {
            condition.getRight().bind( evalContext.cards );
            String value = condition.getRight().getText();
            if( RuleHelper.isAlert( value ) )
               factBook.store( name, value );
         }
      }
   }

   @Override
   public int getMatchCode( BaseNode baseNode, boolean isFlip )
   {
      // -1 means this condition does not belong to the given node. Otherwise, a failed parent
      // gives 6 when flipped or 8; a succeeded condition gives 7 when flipped or 0; anything else
      // gives 8. A flipped placeholder under a failed parent gives 166.
      if( node != baseNode )
         return -1;
      // placeholder clauses report codes in a shifted range
      int offset;
      if( condition.getLeft() instanceof PlaceholderClause )
         offset = 160;
      else
         offset = 0;
      if( parent.state == 2 )
      {
         if( isFlip == true )
            return 6 + offset;
         else
            return 8 + offset;
      }
      else if( state == 1 )
      {
         if( isFlip == true )
            return 7 + offset;
         else
            return 0 + offset;
      }
      else
         return 8 + offset;
   }

   @Override
   public void apply( EvalContext evalContext, int mode )
   {
      boolean showRules = BridgeGame.ruleMatrix[158][1];

      // each check may mark the condition as failed (state 2) and stop evaluation
      checkRequiredFact( evalContext );
      if( state == 2 )
         return;
      checkPatternLink( evalContext );
      if( state == 2 )
         return;

      checkNamedValue( evalContext );
      if( state == 2 )
         return;

      checkSubjectMatch( evalContext );
      if( state == 2 )
         return;
      // The pattern and letter steps never change state, so no check follows them; deriveValue can
      // fail, so one follows it.
      applyPatternRule( evalContext );
      splitIntoLetters();
      deriveValue( evalContext );
      if( state == 2 )
         return;
      // From here on there are no early returns, so every later step runs even if checkComparison
      // has set state 2.
      deriveFromFact( evalContext );

      checkComparison( evalContext );
      propagateValue( evalContext );
      propagateIndexed( evalContext );
      condition.handleEvent( evalContext.cards );
      markUsed( evalContext );
      linkVariables( evalContext );
      checkMajorMinorSuit( evalContext );
      // A state of 1 here, such as one set by checkMajorMinorSuit, skips the outcome test.
      // Otherwise the outcome decides, overwriting any state or reason from checkComparison.
      if( state == 1 )
         return;
      if( condition.getOutcome() == "true" )
         state = 1;
      else
      {
         state = 2;
         reasonCode = 302;
         subReason = condition.makeSubReason();
      }
   }

   private void checkRequiredFact( EvalContext evalContext )
   {
      // Runs only when the context demands a required fact; a left clause whose score is not 1
      // then fails with reason 303.
      if( evalContext.isRequired == false )
         return;
      if( condition.getLeft().score() != 1 )
      {
         state = 2;
         reasonCode = 303;
      }
   }

   private void checkPatternLink( EvalContext evalContext )
   {
      // Only a SuitBid left is checked. A kind-4 parent rule fails at once. Next, the clause's
      // range, the seat's auction and the bidding's count range under that label must each exist,
      // failing with reasons 313, 314 and 315 respectively.
      if( ( condition.getLeft() instanceof SuitBid ) == false )
         return;
      if( ( parent instanceof Rule ) &&
         ( ( ( Rule )parent ).kind == 4 ) )
      {
         state = 2;
         reasonCode = 311;
         return;
      }
      CountRange range = ( ( SuitBid )
         condition.getLeft() ).getRange( evalContext.cards );
      if( range == null )
      {
         state = 2;
         reasonCode = 313;
         return;
      }
      Auction auction = BridgeGame.gameWindowController.getAuction( evalContext.seat, null );
      if( auction == null )
      {
         state = 2;
         reasonCode = 314;
         return;
      }
      Bidding bidding = auction.getState();
      CountRange bidRange = bidding.countRanges.get( range.getLabel() );
      if( bidRange == null )
      {
         state = 2;
         reasonCode = 315;
         return;
      }
      // A bid range with count 3 needs a SuitBid on the right as well, or the condition fails with
      // reason 317.
      if( ( bidRange.getCount() == 3 ) &&
         ( ( condition.getRight() instanceof SuitBid ) == false ) )
      {
         state = 2;
         reasonCode = 317;
         return;
      }
      // An unfixed range compared with another suit bid is widened to what remains of 13 cards; a
      // bid range with min 5 gives 0 to 8.
      if( ( range.isFixed() == false ) &&
            ( condition.getRight() instanceof SuitBid ) )
      {
         range.min = 0;
         range.max = 13 - bidRange.min;
      }
   }

   private void checkNamedValue( EvalContext evalContext )
   {
      // For a DoubleCall left, the holding name is the suit name, extended with " of " and the
      // suffix when a suffix is present. The check fails with reason 318 (no auction), 319 (no
      // holding range) or 320 (range not declared).
      if( ( condition.getLeft() instanceof DoubleCall ) == false )
         return;
      DoubleCall call = ( DoubleCall )condition.getLeft();
      String name = call.getBidSuit().getName();
      String suffix = call.getSuffix();
      if( suffix != "" )
         name = name + " of " + suffix;
      Auction auction = BridgeGame.gameWindowController.getAuction( evalContext.seat, null );
      if( auction == null )
      {
         state = 2;
         reasonCode = 318;
         return;
      }
      Bidding bidding = auction.getState();
      HoldingRange holdingRange = bidding.holdingRanges.get( name );
      if( holdingRange == null )
      {
         state = 2;
         reasonCode = 319;
         return;
      }
      if( holdingRange.isDeclared() == false )
      {
         state = 2;
         reasonCode = 320;
         return;
      }
   }

   private void checkSubjectMatch( EvalContext evalContext )
   {
      // Only equality-style titles are tested. The check fails with 328 when the hand's count in
      // the subject's suit plus the weight of the value exceeds 4.0; a count of 3 and a weight of
      // 2.0 give 5.0 and fail.
      if( ( condition.getLeft() instanceof SubjectClause ) == false )
         return;
      SubjectClause subject = ( SubjectClause )condition.getLeft();
      BidSuit bidSuit = subject.getBidSuit();
      String suitName = bidSuit.getSuitName();
      if( suitName == "" )
         return;
      String title = condition.getTest().getTitle();
      String value = condition.getValue();
      if( ( title == "is" ||
         title == "is the" ||
         title == "is equal to" ||
         title == "=" ) &&
         ( ( evalContext.seat.getHand().countOf( suitName ) +
         BidText.weight( value, 5.0 ) ) > 4.0 ) )
      {
         state = 2;
         reasonCode = 328;
      }
   }

   private void applyPatternRule( EvalContext evalContext )
   {
      // Acts only on "pattern is X". It records X under "pattern" in the cards, resets the left
      // clause, and picks count bounds by X's index in patternNames. An unlisted pattern sets
      // nothing.
      if( condition.getLeft().getKeyword() != "pattern" )
         return;
      if( condition.getTitle() != "is" )
         return;
      evalContext.cards.put( "pattern", condition.getRight().getKeyword() );
      condition.getLeft().reset();
      boolean useMinorPattern = false;
      int minCount;
      int maxCount;
      switch( TextFormat.indexOf( condition.getRight().getKeyword(), patternNames ) )
      {
         case 0:
         {
            minCount = 3;
            maxCount = 4;
           break;
         }
         case 1:
         {
            minCount = 2;
            maxCount = 4;
            break;
         }
         case 2:
         {
            minCount = 2;
            maxCount = 5;
            // Only this case casts parent to Rule; when the rule prefers a major, ranges 2 and 3
            // get 2 to 3 instead of 2 to 5.
            useMinorPattern = ( (Rule)parent ).isMajorPreferred();
            break;
         }
         default:
         {
            minCount = -1;
            maxCount = -1;
            break;
         }
      }
      if( minCount != -1 )
      {
         HoldingTable table = evalContext.getDealState().holdings;
         // Each of the four ranges chosen by rangeGroups and rangeSuits at the same index is set,
         // then marked and locked.
         for( int i = 0; i < 4; i++ )
         {
            CountRange range = table.getRange( rangeGroups[i], rangeSuits[i] );
            if( useMinorPattern && ( ( i == 2 ) || ( i == 3 ) ) )
               range.setCount( 2, 3 );
            else
               range.setCount( minCount, maxCount );
            range.marked = true;
            range.locked = true;
         }
      }
   }

   private void splitIntoLetters()
   {
      // Skipped for a non-pattern left and for item codes 41, 43, 45 and 47. Otherwise each
      // character of the right keyword is paired with the letterLabels entry at the same index, so
      // the pattern must be no longer than letterLabels. "4432" yields row 0 of "4","4","3","2"
      // and row 1 of the first four labels.
      if( ( condition.getLeft() instanceof PatternClause ) == false )
         return;
      int itemCode = condition.getTest().getItemCode();
      if( ( itemCode == 41 ) || ( itemCode == 43 ) ||
         ( itemCode == 45 ) || ( itemCode == 47 ) )
         return;
      String pattern = condition.getRight().getKeyword();
      String[][] letters = new String[ 2 ][ pattern.length() ];
      for( int i = 0; i < pattern.length(); i++ )
      {
         String value = pattern.substring( i, i+1 );
         letters[0][i] = value;
         letters[1][i] = letterLabels[i];
      }
      (( PatternClause )condition.getLeft()).setLetters( letters );
   }

   private void deriveValue( EvalContext evalContext )
   {
      Clause left = condition.getLeft();
      Clause right = condition.getRight();
      String key;
      // The lookup key comes from the keyword, the name, or else the word of the left side; an
      // empty word ends the step.
      if( left instanceof WordClause )
         key = left.getKeyword();
      else if( left instanceof NamedClause )
         key = ( ( NamedClause )left ).getName();
      else
      {
         key = left.getWord();
         if( key == "" )
            return;
      }
      if( !ruleset.knownNames.containsKey( key.toUpperCase() ) )
         return;
      String ruleValue = (( Rule )parent ).getValueFor( key );
      String resolved;
      // With no value already stored in the rule, one is taken from the right side: the current
      // bid for "is not undecided", the bound text of a WordClause, or else the keyword.
      if( ruleValue == "" )
      {
         if( ( condition.getTitle().equals( "is not" ) ) &&
            ( right.getKeyword().equals( "undecided" ) ) )
            ruleValue = evalContext.bidLog.getCurrent();
         else if( right instanceof WordClause )
         {
            right.bind( evalContext.cards );
            ruleValue = right.getText();
         }
         else
            ruleValue = right.getKeyword();
         // Marking step bids as "suit of ..." lets the step-bid resolution below recognise them;
         // "two step bid" becomes "suit of two step bid".
         if( ruleValue.toUpperCase().endsWith( "STEP BID" ) == true )
            ruleValue = "suit of " + ruleValue;
         resolved = (( Rule )parent ).resolve( key, ruleValue, this );
      }
      else
         resolved = ruleValue;
      if( !(right instanceof ReferenceClause ) )
      {
         // an earlier rule of the section may already have fixed this value
         String earlier = "";
         Vector rules = (( Section )parent.parent ).rules;
         // Earlier rules of the section are scanned only up to this one. A fixed value found in an
         // earlier rule makes this condition keep its own ruleValue and stops the scan. Otherwise
         // the last succeeded rule matching the key supplies its value.
         for( int i = 0; i < rules.size(); i++ )
         {
            Rule rule = ( Rule )rules.elementAt( i );
            if( rule == parent )
               break;
            String other = rule.getValueFor( key );
            if( ( other != "" ) &&
               ( other != "undecided" ) &&
               ( !TextFormat.matchesAny( other, undecidedNames, fixedNames ) ) )
            {
               earlier = ruleValue;
               break;
            }
            if( rule.state == 1 &&
               rule.matches( key ) )
            {
               earlier = rule.getValueFor( key );
            }
         }
         if( earlier != "" )
            resolved = earlier;
      }
      else
      {
         // For a reference on the right, the bid described by its model is compared with
         // ruleValue. A missing model or bid text fails with reason 324 only under "is". Under
         // "is", a mismatch fails with 325; under any other title, a match fails with 326. Each
         // failure returns before anything is stored.
         BridgeTableModel model = ( ( ReferenceClause )
            right ).getModelFor( evalContext.cards );
         if( model == null )
         {
            if( condition.getTitle() == "is" )
            {
               state = 2;
               reasonCode = 324;
            }
            return;
         }
         String bidText = model.describeBid();
         if( bidText == null )
         {
            if( condition.getTitle() == "is" )
            {
               state = 2;
               reasonCode = 324;
            }
            return;
         }
         if( condition.getTitle() == "is" )
         {
            if( !( ruleValue.equals( bidText ) ) )
            {
               state = 2;
               reasonCode = 325;
               return;
            }
         }
         else if( ruleValue.equals( bidText ) )
         {
            state = 2;
            reasonCode = 326;
            return;
         }
      }
      if( resolved != "" )
      {
         if( resolved.toUpperCase().startsWith( "SUIT OF" ) == true &&
            resolved.toUpperCase().endsWith( "STEP BID" ) == true )
         {
            // resolveStepBid publishes its answer in the static resolvedSuit, so that field must
            // be read straight after the call.
            SuitNames.resolveStepBid( evalContext.seat, TextFormat.stripWords( resolved, 3 ) );
            resolved = SuitNames.resolvedSuit;
         }
         // A counted or linked name that the rule reports redundant for this key falls back to the
         // unresolved ruleValue before it is stored.
         if( TextFormat.matchesAny( resolved, countedNames, linkedNames ) &&
            ((( Rule )parent ).isRedundant( key, evalContext )) )
            resolved = ruleValue;
         (( Rule )parent ).setValue( key, resolved );
      }
   }

   private void deriveFromFact( EvalContext evalContext )
   {
      Clause left = condition.getLeft();
      Clause right = condition.getRight();
      // Like deriveValue but driven by a NamedClause left. The text comes from a bound WordClause
      // on the right or from the current bid, is mapped through alertFor, then resolved and stored
      // only if the name is known and the result is non-empty.
      if( ( left instanceof NamedClause ) == false )
         return;
      String value = (( NamedClause )left ).getName();
      String text;
      if( right instanceof WordClause )
      {
         right.bind( evalContext.cards );
         text = right.getText();
      }
      else
         text = evalContext.bidLog.getCurrent();
      text = RuleHelper.alertFor( text );
      if( ruleset.knownNames.containsKey(
         value.toUpperCase() ) )
      {
         String resolved = (( Rule )parent ).resolve( value, text, this );
         if( resolved.toUpperCase().startsWith( "SUIT OF" ) == true &&
            resolved.toUpperCase().endsWith( "STEP BID" ) == true )
         {
            SuitNames.resolveStepBid( evalContext.seat, TextFormat.stripWords( resolved, 3 ) );
            resolved = SuitNames.resolvedSuit;
         }
         if( resolved != "" )
            (( Rule )parent ).setValue( value, resolved );
      }
   }

   private void checkComparison( EvalContext evalContext )
   {
      // Both sides are bound before checkRange. A value in range fails "is not" with reason 323. A
      // value out of range fails "is" and the four ordering titles with 322; other titles leave
      // state as it is.
      if( ( condition.getLeft() instanceof NumericClause ) &&
         ( condition.getRight() instanceof NamedClause ) )
      {
         condition.getLeft().bind( evalContext.cards );
         condition.getRight().bind( evalContext.cards );
         if( ((NumericClause)condition.getLeft()).checkRange(
            condition.getRight(), condition.getItemCode() ) )
         {
            if( condition.getTitle() == "is not" )
            {
               state = 2;
               reasonCode = 323;
            }
         }
         else if( condition.getTitle() == "is" ||
            condition.getTitle() == "is less than" ||
            condition.getTitle() == "is less than or equal to" ||
            condition.getTitle() == "is greater than" ||
            condition.getTitle() == "is greater than or equal to" )
         {
            state = 2;
            reasonCode = 322;
         }
      }
   }

   private void propagateValue( EvalContext evalContext )
   {
      if( ( condition.getLeft() instanceof ReferenceClause ) == false )
         return;
      // Acts when the right keyword is a known name. The left text is stored under it first and
      // then possibly replaced by the resolved value. For a counted result, the left text is also
      // stored under that result: operand A, text "5" and resolved "B" give A = "B" and B = "5".
      String operand = condition.getRight().getKeyword();
      if( ruleset.knownNames.containsKey( operand.toUpperCase() ) == false )
         return;
      condition.getLeft().bind( evalContext.cards );
      String value = condition.getLeft().getText();
      ((Rule)parent ).setValue( operand, value );
      String resolved = ((Rule)parent ).resolve( operand, "", this );
      if( resolved != "" )
      {
         ((Rule)parent ).setValue( operand, resolved );
         if( TextFormat.matchesAny( resolved, countedNames ) == false )
            return;
         ((Rule)parent ).setValue( resolved, value );
      }
   }

   private void propagateIndexed( EvalContext evalContext )
   {
      if( ( condition.getLeft() instanceof NamedClause ) == false )
         return;
      // Only names listed in indexedNames are looked up, and only a non-empty result is written
      // back to the rule.
      String name = (( NamedClause )condition.getLeft()).getKeywordName();
      if( ( TextFormat.matchesAny( name, indexedNames ) == false ) )
         return;
      String value = (( Rule )parent ).lookup( name, "", this );
      if( value != "" )
         (( Rule )parent ).setValue( name, value );
   }

   private void markUsed( EvalContext evalContext )
   {
      if( ( condition.getLeft() instanceof VariableClause ) == false )
         return;
      // Marks the holding range named by the variable, if one exists, so it counts as used.
      String name = (( VariableClause )condition.getLeft()).getName();
      CountRange range = evalContext.getDealState().holdings.findRange( name );
      if( range != null )
         range.marked = true;
   }

   private void linkVariables( EvalContext evalContext )
   {
      // Runs only in deal phase 1. One side must be a reference and the other a set flag, in
      // either order. The flag's range, if it is a LinkedRange, is pointed at the reference's
      // range, and that range takes the linked min and max.
      if( evalContext.getDealState().phase != 1 )
         return;
      Clause clause = condition.getLeft();
      Clause right = condition.getRight();
      String name;
      String flagName;
      if( ( clause instanceof ReferenceClause ) &&
         ( right instanceof FlagClause ) &&
         ( ( ( FlagClause )right ).isSet() == true ) )
      {
         name = (( ReferenceClause )clause).getText();
         flagName = (( FlagClause )right ).getWord();
      }
      else if( ( right instanceof ReferenceClause ) &&
         ( clause instanceof FlagClause ) &&
         ( ( ( FlagClause )clause ).isSet() == true ) )
      {
         name = (( ReferenceClause )right ).getText();
         flagName = (( FlagClause )clause ).getWord();
      }
      else
         return;
      if( name != null )
      {
         HoldingTable holdings = evalContext.getDealState().holdings;
         CountRange range = holdings.findRange( name );
         CountRange linked = holdings.findRange( flagName );
         if( range != null && linked != null &&
            ( linked instanceof LinkedRange ) )
         {
            ( (LinkedRange)linked ).sourceName = name;
            ( (LinkedRange)linked ).source = range;
            range.min = linked.min;
            range.max = linked.max;
         }
      }
   }

   private void checkMajorMinorSuit( EvalContext evalContext )
   {
      // Runs only in an enabled trick section for a left side that is always true. A major or
      // minor fit in the auction sets state 1 with reason 332 or 333, which makes apply return
      // before the outcome test.
      Section section = ( Section )parent.parent;
      if( ( ( section instanceof TrickSection ) == false ) ||
         ( ( ( TrickSection )section ).setting.isEnabled() == false ) )
         return;
      if( ( condition.getLeft().isAlwaysTrue() == false ) )
         return;
      if( condition.getValue().equalsIgnoreCase( "a major suit" ) )
      {
         Auction auction = BridgeGame.gameWindowController.getAuction( evalContext.cards.getSeat(), evalContext.bidLog );
         if( ( auction != null ) &&
            ( auction.hasMajorFit() == true ) )
         {
            state = 1;
            reasonCode = 332;
            subReason = condition.makeSubReason();
         }
      }
      else if( condition.getValue().equalsIgnoreCase( "a minor suit" ) )
      {
         Auction auction = BridgeGame.gameWindowController.getAuction( evalContext.cards.getSeat(), evalContext.bidLog );
         if( ( auction != null ) &&
            ( auction.hasMinorFit() == true ) )
         {
            state = 1;
            reasonCode = 333;
            subReason = condition.makeSubReason();
         }
      }
   }


   public boolean isKnown( Knowledge knowledge )
   {
      // A fixed condition is known outright; otherwise the knowledge must hold a known fact for
      // the left clause.
      if( condition.isFixed() == true )
         return true;
      KnownFact knownFact = knowledge.findKnown( condition.getLeft() );
      if( ( knownFact != null ) &&
         knownFact.known == true )
         return true;
      return false;
   }

   public String explain()
   {
      return explainWith( "The test, \"" + node.describe() + "\", failed." );
   }

   public String explainWith( String topic )
   {
      // A sub-reason takes precedence over the codes. Codes 315 and 317 cast the left to SuitBid
      // and 319 casts it to DoubleCall, matching the checks that set them. Unlisted codes fall
      // back to getReasonText.
      if( subReason != null )
         return topic + " " + subReason.explain();
      switch( reasonCode )
      {
         case 103:
            return topic + " There were no successful true conclusions found in the assessment.";
         case 104:
            return topic + " There were no successful false conclusions found in the assessment.";
         case 107:
            return topic + " A successful false conclusion was found in the assessment.";
         case 108:
            return topic + " This assessment was turned off by the ruleset's configuration.";
         case 315:
         case 317:
            return topic + " I have not bid " + (( SuitBid )condition.getLeft()).getLabel() +
               ", therefore partner can not tell what our total is in this suit.";
         case 316:
            return topic + " I have not bid " + (( SuitBid )condition.getLeft()).getLabel() +
               ", therefore partner can not tell what our total is in this suit.";
         case 319:
            return topic + " I have not told partner what my " +
               (( DoubleCall )
               condition.getLeft()).getBidSuit().getName() + " is, therefore partner " +
               "can not deduce our total.";
      }
      return topic + " The reason, " + getReasonText() + ", is not understood.";
   }

   @Override
   public void printDebug()
   {
      // The depth is raised around the print so tracePrefix indents this line one level deeper,
      // then restored.
      BridgeGame.traceDepth++;
      System.out.println( TextFormat.tracePrefix() +
         "bbxrulecond showXrule a " +
         node.index + " " + node.getLabel() + " " +
         TextFormat.hashCode( this ) + " " + TextFormat.hashCode( condition ) + " " +
         getPosition() + " " + getReasonText() + " " + getHoldingCode() + " " +
         condition.getLeft().getClass().getName() + " " + condition.getRight().getClass().getName() );
      BridgeGame.traceDepth--;
   }

}
