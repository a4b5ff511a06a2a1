import java.util.Vector;

//------------------------------------------------------------------------------
//  Represents a textual reference to the number of steps in a card clause.
//------------------------------------------------------------------------------

public class StepsInClause extends Clause
                        implements Listener, Resolvable {
  //--------------------------------------------------------------------------
  //  Object fields
  //--------------------------------------------------------------------------

  private CardClause       cardClause;          // extended suit clause
  private Auction         cardPile;            // pile of cards in question

  //--------------------------------------------------------------------------
  //  Constructor
  //--------------------------------------------------------------------------

  public StepsInClause(String description, CardClause clause) {
    super(description);
    
    cardClause = clause;
    // While the pile is null, getPileLabel throws. The pile is set only by refreshCount.
    cardPile = null;                         // filled in by refreshCount
  }

  //--------------------------------------------------------------------------
  //  Refresh the clause description.
  //--------------------------------------------------------------------------

  // Reset the clause description from the card clause.

  public void refreshDescription() {
    // Has to be called again after the card clause is replaced or changed, or the text goes stale.
    description = "steps in " + cardClause.describe();
}

  //--------------------------------------------------------------------------
  //  Set my visible flag to a new value.
  //--------------------------------------------------------------------------

  // Set the visible flag to a new value and adjust the description accordingly.

  public void setFlag(boolean flagged) {
    // The flag is stored in the card clause, not here.
    cardClause.setFlag(flagged);
    refreshDescription();
  }

  //--------------------------------------------------------------------------
  //  Return an English phrase, for the action, evaluated for a particular 
  //  seat.
  //--------------------------------------------------------------------------

  // Return an English phrase that compares the number of steps with the
  // given count, using the given operator.

  public String buildCountPhrase(Seat seat, String action,
                                  String bidWord, ConditionItem item) {

    // An unknown bid word (-1) or an index past the end of stepNames falls back to index 1. The
    // phrase then takes the singular form.
    int rankValue = BidText.findIndex(bidWord);
    if (rankValue == -1 ||
        rankValue >= stepNames.length) {
      rankValue = 1;       // out of range: use one
    }

    String rankName = stepNames[rankValue];
    String phrase;

    // The singular wording is used only for index 1. Every other index, including 0, uses "are ...
    // steps".
    if (rankValue == 1) {
      // The operator indexes run 0 to 5: equal, not equal, less, at most, more, at least. An
      // unmatched operator falls back to the whole description.
      switch (TextFormat.indexOfOperator(action,
                comparators, keywords)) {
        case 0:
          phrase = "is " + rankName + " step";
          break;

        case 1:
          phrase = "is not equal to " + rankName + " step";
          break;

        case 2:
          phrase = "is less than " + rankName + " step";
          break;

        case 3:
          phrase = "is " + rankName + " or less steps";
          break;

        case 4:
          phrase = "is more than " + rankName + " step";
          break;

        case 5:
          phrase = "is " + rankName + " or more steps";
          break;

        default:
          phrase = description;
          break;
      }
    } else {
      switch (TextFormat.indexOfOperator(action,
                comparators, keywords)) {
        case 0:
          phrase = "are " + rankName + " steps";
          break;

        case 1:
          phrase = "are not equal to " + rankName + " steps";
          break;

        case 2:
          phrase = "are less than " + rankName + " steps";
          break;

        case 3:
          phrase = "are " + rankName + " or less steps";
          break;

        case 4:
          phrase = "are more than " + rankName + " steps";
          break;

        case 5:
          phrase = "are " + rankName + " or more steps";
          break;

        default:
          phrase = description;
          break;
      }

    }

    // After the default case, the phrase is the full description, and then its last three words
    // are appended again.
    return "there " + phrase + " in " + TextFormat.lastWords(description, 3);
  }

  //--------------------------------------------------------------------------
  //  Return an English phrase from the seat's perspective.
  //--------------------------------------------------------------------------

  // Return an English phrase stating the seat's count of steps.

  public String buildPhrase(Seat seat, ConditionItem item) {
    // The seat's count is passed as the bid word, so it is looked up through BidText.findIndex. A
    // count not found there falls back to index 1.
    return buildCountPhrase(seat, "=", countFor(seat), item);
  }

  //--------------------------------------------------------------------------
  //  Return completions for a given menu item applied to this clause.
  //  The bid and menu item describe an item in the common actions menu
  //  of a braced bid that is being edited.
  //--------------------------------------------------------------------------

  public String[] getCompletions(Bid bid, MenuItem2 item) {
    // If the menu item maps to a sub-clause, that clause answers. Only when none does is the item
    // kind checked here.
    Clause clause = item.clauseFor(this);
    String[] completions;

    if (clause != null) {
      completions = clause.getCompletions(bid, item);
    } else {
      switch (item.kind) {
        case 10:
          completions = numberCompletions();
          break;

        default:
          completions = noCompletions;
          break;
      }
    }

    return completions;
  }

  //--------------------------------------------------------------------------
  //  Return the numbers from 1 to 15 as completions.
  //--------------------------------------------------------------------------

  private String[] numberCompletions() {
    Vector<String> entries = new Vector<String>();

    // Gives 15 entries, "1" to "15", in ascending order.
    for (int i = 1;  i <= 15;  ++i) {
      entries.addElement(Integer.toString(i));
    }

    return entries.toArray(new String[0]);
  }

  //--------------------------------------------------------------------------
  //  Return the expected tokens for this clause.
  //--------------------------------------------------------------------------

  public String[] getExpectedTokens(Bid bid, ConditionItem item,
                                   Formatter formatter) {
    return expectedTokens;
  }

  //--------------------------------------------------------------------------
  //  Return the list of keywords for this clause.
  //--------------------------------------------------------------------------

  public String[] getKeywords() {
    return keywords;
  }

  //--------------------------------------------------------------------------
  //  Return the extended suit clause of this clause.
  //--------------------------------------------------------------------------

  public CardClause getCardClause() {
    return cardClause;
  }

  //--------------------------------------------------------------------------
  //  Return the label of the underlying pile of cards.
  //--------------------------------------------------------------------------

  public String getPileLabel() {
    return cardPile.getLabel();
  }

  //--------------------------------------------------------------------------
  //  Refresh the count of this clause from the pile of the card clause.
  //--------------------------------------------------------------------------

  public void refreshCount(Formatter formatter) {
    cardClause.refreshCount(formatter);
    // The pile has to be read after the card clause refreshes, or it would be the previous pile. A
    // null pile is reported as a count of "0".
    cardPile = cardClause.getCardPile();

    if (cardPile == null) {
      countText = "0";
    } else {
      countText = Integer.toString(cardPile.getCount());
    }

    refreshed = true;
  }

  //--------------------------------------------------------------------------
  //  Return the arity of this clause (number of items it refers to)
  //--------------------------------------------------------------------------

  public int getArity() {
    return 1;
  }

  //--------------------------------------------------------------------------
  //  Return the text of the card clause.
  //--------------------------------------------------------------------------

  public String getText() {
    return cardClause.getText();
  }

  //--------------------------------------------------------------------------
  //  Return the value of the card clause for a given player.
  //--------------------------------------------------------------------------

  public String getValueFor(Seat seat) {
    return cardClause.getValueFor(seat);
  }

  //--------------------------------------------------------------------------
  //  Return the player to whom this card clause applies.
  //--------------------------------------------------------------------------

  public Seat getPlayer() {
    return cardClause.getPlayer();
  }


  //--------------------------------------------------------------------------
  //  Return true since this clause doesn't need any further parts.
  //--------------------------------------------------------------------------

  public boolean isComplete() {
    return true;
  }

  /**
   * Match one or more words with an item in the clause menu
   * associated with this clause in the expression being edited.
   *
   * @param bid the edited bid
   * @param editor the editor window where the bid appears
   * @param menuItem the menu item with which specific words must match
   *
   * @return true if materials were successfully bound to the clause
   */

  public boolean matchTokens(Bid bid, BiddingEditor editor, MenuItem2 menuItem) {
    Clause clause = menuItem.clauseFor(this);
    boolean matched;

    if (clause != null) {
      matched = clause.matchTokens(bid, editor, menuItem);

      // If the clause does not match, try to replace the card clause
      // by another one built from the menu item.

      if (! matched) {
        // The pile field keeps the old pile until refreshCount runs against the new card clause.
        matched = rebindCardClause(bid, menuItem);
      }
    } else {
      switch (menuItem.kind) {
        case 10:
          matched = bindCardSet(bid, menuItem);
          break;

       default:
         matched = false;
         break;
      }
    }

    if (matched) {
      refreshDescription();
    }

    return matched;
  }

  //--------------------------------------------------------------------------
  //  Replace the card clause of this steps in clause by another based on
  //  the menu item.
  //--------------------------------------------------------------------------

  private boolean rebindCardClause(Bid bid, MenuItem2 item) {
    String text = Aliases.resolveAlias(item.token);
    // An empty alias result is taken as no alias, and the raw token is used as the description.
    if (text == "") {
      text = item.token;
    }

    Clause clause = ClauseFactory.createClause(text, bid);
    // A ParseError, or any other result that is not a CardClause, means failure and leaves the
    // current card clause in place.
    if (!(clause instanceof CardClause)) {
      return false;
    }

    cardClause = (CardClause)clause;

    return true;
  }

  //--------------------------------------------------------------------------
  //  Add a clause built from the menu item's token to the state of the
  //  item's parent.
  //--------------------------------------------------------------------------

  public boolean bindCardSet(Bid bid, MenuItem2 item) {
    Clause clause = ClauseFactory.createFromToken(item.token, bid);
    // On failure the parent's state is left untouched. On success the new clause is added to the
    // state of the item's parent, not kept in this clause.
    if (clause instanceof ParseError) {
      return false;
    }

    ((ConditionItem)item.parent).getTest().addClause(clause);
    return true;
  }

  //--------------------------------------------------------------------------
  //  Parse an instance of this clause from a clause string.
  //--------------------------------------------------------------------------

  public Clause parseClause(BidBlockParser parser) { 
    // When consumePending reports true, parsing is left to Clause. Otherwise the pending action is
    // registered with the deal loader and returned.
    ClauseParser.parseLeading(parser);

    if (parser.consumePending()) {
      return super.parseClause(parser);
    }
    
    BridgeGame.dealLoader.register(parser.parsedClause);
    return parser.parsedClause;
  }

  //--------------------------------------------------------------------------
  //  Parse a "number of steps in" clause from the specified
  //  word position in a bid block.
  //--------------------------------------------------------------------------

  // Set the parser's pending action to an instance of this clause
  // if the input text matches it.

  public static void parseStepsIn(BidBlockParser parser) {
    if (parser.currentWord != 0) {
      return;                                // has to be first clause
    }

    // At least three words are needed: "steps", "in", and one or more words for the card clause.
    if (parser.remainingWords() < 3) {
      return;                                // No way to satisfy
    }

    int startWord = parser.currentWord;

    // Look for the card set keywords.

    if (!(parser.words[parser.currentWord] == "steps" &&
        parser.words[parser.currentWord + 1] == "in")) {
      return;
    }

    // Try to parse the rest of the clause.

    parser.currentWord += 2;
    CardClause.parseCardClause(parser);

    // The card clause has to use up every remaining word. On success the parser stays at the end
    // of the input.
    if (parser.parsedClause != null && parser.remainingWords() == 0) {
      parser.parsedClause =
        new StepsInClause(parser.description, (CardClause)parser.parsedClause);
      return;
    }

    // Rewinds so the next clause parser starts from the same word, with no pending action.
    parser.currentWord = startWord;           // nope, not this clause
    parser.parsedClause = null;
  }

  //--------------------------------------------------------------------------
}
