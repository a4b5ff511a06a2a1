import java.util.Vector;

//------------------------------------------------------------------------------
//  Represents a reference to a suit, either by name or by a variable name.
//------------------------------------------------------------------------------

public class SuitReferenceClause extends NamedClause
                    implements Localizable {
  //--------------------------------------------------------------------------
  //  Object fields
  //--------------------------------------------------------------------------

  private String         name;           // reference name
  /**
   * True only for a variable name, never for a literal suit or rank word.
   */
  private boolean        flagged;        // if the name is a variable reference

  //--------------------------------------------------------------------------
  //  Constructor
  //--------------------------------------------------------------------------

  public SuitReferenceClause(String entry, boolean variable) {
    super(entry);

    name = entry;
    flagged = variable;
  }

  //--------------------------------------------------------------------------
  //  Refresh the clause description.
  //--------------------------------------------------------------------------

  // Reset the clause description to the referenced name.

  public void refreshDescription() {
    description = name;
  }

  //--------------------------------------------------------------------------
  //  Return the referenced name.
  //--------------------------------------------------------------------------

  public String getName() {
    return name;
  }

  //--------------------------------------------------------------------------
  //  Return the referenced value.  In the case of a suit reference clause, 
  //  this is the same as name.
  //--------------------------------------------------------------------------

  public String getValue() {
    return name;
  }

  //--------------------------------------------------------------------------
  //  Return true if the name is "each suit".
  //--------------------------------------------------------------------------

  public boolean isEachSuit() {
    return name.equals("each suit");
  }

  //--------------------------------------------------------------------------
  //  Return true if the name is a variable reference.
  //--------------------------------------------------------------------------

  public boolean isFlagged() {
    return flagged;
  }

  //--------------------------------------------------------------------------
  //  Return true if the name is a variable reference and mentionedName
  //  matches it, ignoring case.
  //--------------------------------------------------------------------------

  public boolean matchesName(String mentionedName) {
    // A literal suit name never matches, even when its text is equal.
    if (! flagged) {
      return false;
    }

    return name.equalsIgnoreCase(mentionedName);
  }

    // Replace the name of this suit clause with a new name.

  public boolean replaceName(String oldName, String newName) {
    // Only variable names are renamed. Unlike matchesName, the match here is case-sensitive.
    if (! flagged) {
      return false;
    }

    if (name.equals(oldName)) {
      name = newName;
      // The description is updated directly so it stays equal to the name.
      description = name;
      return true;
    } else {
      return false;
    }
  }


  //--------------------------------------------------------------------------
  //  Return completions for a given menu item applied to this clause.
  //  The bid and menu item describe an item in the common actions menu
  //  of a braced bid that is being edited.
  //--------------------------------------------------------------------------

  public String[] getCompletions(Bid bid, MenuItem2 item) {
    String[] completions;

    switch (item.kind) {
      case 1:
        completions = buildCompletions(bid);
        break;

      default:
        completions = noCompletions;
        break;
    }

    return completions;
  }

  //--------------------------------------------------------------------------
  //  Return the list of completions for this clause.
  //--------------------------------------------------------------------------

  private String[] buildCompletions(Bid bid) {
    // Order of the list: base options, then the bid's entries, then the two length items, then the
    // trump items only when the bid has a trump suit.
    Vector<String> entries = new Vector<String>();
    
    // Base options first.
  
    for (int i = 0;  i < baseOptions.length;  ++i) {
      entries.addElement(baseOptions[i]);
    }

    // Items unique to suit clauses.

    entries.addAll(bid.variableList);
    entries.addElement("of a particular length");
    entries.addElement("by relative length");

    // Items unique to trump bids.

    if (bid.isPlayingRules()) {
      entries.addElement("suit led");
      entries.addElement("trump suit");
    }

    return entries.toArray(new String[0]);
  }

  //--------------------------------------------------------------------------
  //  Return true if the token of a menu item could be bound to this clause.
  //--------------------------------------------------------------------------

  public boolean matchTokens(Bid bid, BiddingEditor editor, MenuItem2 item) {
    boolean matched;

    switch (item.kind) {
      case 1:
        matched = bindName(bid, item.token);
        break;

      default:
        matched = false;
        break;
    }

    if (matched) {
      refreshDescription();
    }

    return matched;
  }

  //--------------------------------------------------------------------------
  //  Bind a suit word, rank word or variable name to this clause.
  //--------------------------------------------------------------------------

  private boolean bindName(Bid bid, String word) {
    // A variable is looked up by the uppercased word. Case only matters for suit words and rank
    // words.
    if (! (AlertChecker.isSuitWord(word) ||
           AlertChecker.isRankWord(word) ||
           bid.knownNames.containsKey(word.toUpperCase()))) {
      return false;
    }

    name = word;
    // A word that is both a suit word and a variable name is treated as a variable.
    if (bid.knownNames.containsKey(word.toUpperCase())) {
      flagged = true;
    } else {
      flagged = false;
    }

    return true;
  }

  //--------------------------------------------------------------------------
  //  Parse a suit name from a bid block.
  //--------------------------------------------------------------------------

  // Look for a suit name or a variable name and, if found, set the
  // parser's pending action to a clause for it.

  public static void parseSuitName(BidBlockParser parser) {
    // With no words left, the parser is unchanged and no pending action is set.
    if (parser.remainingWords() < 1) {
      return;
   }

    int startWord = parser.currentWord;
    String word = Tokenizer.readName(parser);

    // A name that uses up all remaining words becomes an unflagged, literal reference.
    if (word != "" && parser.remainingWords() == 0) {
      parser.parsedClause = new SuitReferenceClause(word, false);
      return;
    }

    // Try to parse a variable.

    parser.currentWord = startWord;

    // Set up the longest search string for a variable name.

    int nameLength = 0;
    int length;

    // Finds the longest variable name in words, capped at the words left. For example, with
    // variables "long suit" (2 words) and "x" (1 word) and only one word left, 1 word is searched.
    for (int i = 0;  i < parser.variables.variableList.size();  ++i) {
      length = TextFormat.wordCount(parser.variables.variableList.elementAt(i));
      if (length > nameLength) {
        nameLength = length;
      }
    }

    if (nameLength > parser.remainingWords()) {
      nameLength = parser.remainingWords();
    }

    int iteration = nameLength + parser.currentWord;
    word = "";

    for (int i = parser.currentWord;  i < iteration;  ++i) {
      word += parser.words[i] + " ";
    }

    // Uppercased to match the keys of knownNames.
    word = word.trim().toUpperCase();
    boolean flagged = false;
    String name = null;

    // Try for each shorter name within the sequence.

    do {
      // The longest candidate is tried first, dropping one word at a time. For example, "LONG SUIT
      // HERE" is tried, then "LONG SUIT", then "LONG".
      name = parser.variables.knownNames.get(word);

      // The name was found.

      if (! (name == null)) {
        flagged = true;
        break;
      }

      word = TextFormat.dropLastWord(word);

    // Stop when no words remain.

    } while (! (word == ""));
    
    if (! (name == null)) {
      // The parser advances by the word count of the mapped name, not of the searched text.
      parser.currentWord += TextFormat.wordCount(name);
      parser.parsedClause = new SuitReferenceClause(name, flagged);
      return;
    }
    
    // When nothing matches, the parser is rewound and the pending action is left as it was.
    parser.currentWord = startWord;
  }

  //--------------------------------------------------------------------------
}
