public class DealFileParser implements Listener, Commandable, DealFormat
{
  public static final int LINE_NONE = 0;
  public static final int LINE_SESSION = 1;
  public static final int LINE_DEAL = 2;
  public static final int LINE_CARD = 3;
  public static final int LINE_PLAY = 4;

  /**
   * Returns the first error found. A line that matches no case ends parsing with an "Unknown
   * symbol" error.
   */
  public static String parseDealFile(TextFile file,
                                     DealSet dealSet)
  {
    String line, symbol, errorMessage;
    int code, mode, symbolCount;
    int northIndex, handIndex, handNumber, matchCount;
    Deal deal;

    errorMessage = "";

    // an empty line gets the code one past the last symbol
    symbolCount = TextFormat.wordCount(
              "DEAL NORTH EAST SOUTH WEST NEXT CLUBS DIAMONDS HEARTS SPADES "
              + "C D H S * RBG RAY'S MATCH BATCH N/S E/W BIDS PLAY");

    // decides where "*" comment lines are stored
    mode = DealFileParser.LINE_NONE;

    // number of MATCH and BATCH lines seen, passed on when a deal is completed
    matchCount = 0;

    handNumber = 0;
    northIndex = handIndex = -1;
    deal = null;
    // The first switch only rejects lines that are out of order, so the second switch never sees
    // deal-dependent lines before a DEAL line.
    for (int index = 0; index < file.lines.size(); index++) {
      line = file.lines.elementAt(index);
      if (line.equals("")) {
        code = symbolCount + 1;
        symbol = "";
        line = "";
      }
      else {
        symbol = line.toUpperCase();
        symbol = TextFormat.word(symbol, 1);
        // A first word that starts with "*" counts as a comment even with no space after it.
        if (symbol.startsWith("*")) {
          symbol = "*";
        }
        code = TextFormat.wordPosition(symbol,
              "DEAL NORTH EAST SOUTH WEST NEXT CLUBS DIAMONDS HEARTS SPADES "
              + "C D H S * RBG RAY'S MATCH BATCH N/S E/W BIDS PLAY");
      }

      switch (code) {
        case 2: // NORTH EAST SOUTH WEST
        case 3:
        case 4:
        case 5:
        case 6: // NEXT
        case 7: // CLUBS DIAMONDS HEARTS SPADES
        case 8:
        case 9:
        case 10:
        case 11: // C D H S
        case 12:
        case 13:
        case 14:
        case 22: // BIDS
        case 23: // PLAY
          if (deal == null) {
            errorMessage = "Invalid deal file format - no deal found";
          }
          break;

        case 18: // MATCH
        case 19: // BATCH
          // session lines must come before the first deal
          if (deal != null) {
            errorMessage = "Invalid deal file format - session information out of order";
          }
          break;
      }
      if (errorMessage != "") break;

      switch (code) {
        case 24: // empty line
          break;

        case 1: // DEAL
          // when we get a record for a new deal, close out the previous one
          if (deal != null) {
            errorMessage = deal.complete(matchCount);
            if (errorMessage != "") break;
          }

          handNumber++;
          // A suit line needs a hand line of its own deal before it.
          handIndex = -1;
          // Deals are numbered from 1 in file order.
          deal = new Deal(dealSet, "Deal #" + Integer.toString(handNumber) + " from " + dealSet.name, line);
          dealSet.deals.addElement(deal);
          mode = DealFileParser.LINE_DEAL;
          break;

        case 2: // NORTH EAST SOUTH WEST
        case 3:
        case 4:
        case 5:
          // the first direction line sets the dealer, later ones select the hand for the suit lines
          if (deal.dealerLine == null) {
            deal.dealerLine = line;
          }
          else {
            // Gives a hand index from 0 to 3, for example SOUTH is 3 - 1 = 2.
            handIndex = TextFormat.wordPosition(symbol, "NORTH EAST SOUTH WEST") - 1;
          }
          mode = DealFileParser.LINE_NONE;
          break;

        case 6: // NEXT
          if (deal.dealerLine != null) {
            errorMessage = "Symbol \"" + TextFormat.word(line, 1) + "\" out of place on line " + (index + 1) + ".";
            break;
          }

          deal.dealerLine = line;
          mode = DealFileParser.LINE_NONE;
          break;

        case 7: // CLUBS DIAMONDS HEARTS SPADES
        case 8:
        case 9:
        case 10:
          if (handIndex == -1) {
            errorMessage = "Symbol \"" + TextFormat.word(line, 1) + "\" out of place on line " + (index + 1) + ".";
            break;
          }
          errorMessage = deal.addSuit(handIndex, line);
          mode = DealFileParser.LINE_NONE;
          break;

        case 11: // C D H S
        case 12:
        case 13:
        case 14:
          if (handIndex == -1) {
            errorMessage = "Symbol \"" + TextFormat.word(line, 1) + "\" out of place on line " + (index + 1) + ".";
            break;
          }
          errorMessage = deal.addSuit(handIndex, line);
          mode = DealFileParser.LINE_NONE;
          break;

        case 15: // * comment
          if (line.length() == 1) {
            line = " ";
          }
          else {
            // Drops the "*" and the space after it, so "* text" and "*text" are stored as "text".
            // Empty comments are stored as a single space.
            line = line.substring(line.charAt(1) == ' ' ? 2 : 1);
            if (line.trim().equals("")) {
              line = " ";
            }
            else {
              // preserve leading spaces but drop trailing spaces.
              while(line.endsWith(" ")) {
                line = line.substring(0, line.length() - 1);
              }
            }
          }

          // Comments go to the session after RBG or RAY'S, and to the current deal directly after
          // DEAL. Anywhere else they are discarded.
          switch (mode) {
            case LINE_SESSION:
              dealSet.comments.addElement(line);
              break;

            case LINE_DEAL:
              deal.comments.addElement(line);
              break;

            case LINE_CARD:
            case LINE_PLAY:
            case LINE_NONE:
              break;
          }
          break;

        case 16: // RBG, RAY'S: session header. sets mode for session text
        case 17:
          mode = DealFileParser.LINE_SESSION;
          break;

        case 18: // MATCH
          dealSet.addMatch(0, TextFormat.wordsFrom(line, 2), 0, 1, 1);
          mode = DealFileParser.LINE_NONE;
          matchCount++;
          break;

        case 19: // BATCH
          dealSet.addMatch(1, line, 0, 1, 1);
          mode = DealFileParser.LINE_NONE;
          matchCount++;
          break;

        case 20: // N/S
          dealSet.addPair(line);
          mode = DealFileParser.LINE_NONE;
          break;

        case 21: // E/W
          dealSet.addPair(line);
          mode = DealFileParser.LINE_NONE;
          break;

        case 22: // BIDS
          deal.setBids(TextFormat.wordsFrom(line, 2));
          mode = DealFileParser.LINE_CARD;
          break;

        case 23: // PLAY
          deal.setPlay(TextFormat.wordsFrom(line, 2));
          mode = DealFileParser.LINE_PLAY;
          break;

        default:
          errorMessage = "Unknown symbol \"" + TextFormat.word(line, 1) +
                         "\" on line " + (index + 1) + " of file " + file.fileName + ".";
          break;
      }
      if (errorMessage != "") break;
    }

    if (errorMessage != "") {
      return errorMessage;
    }
    // The last deal has no following DEAL line, so it is completed here.
    if (deal != null) {
      errorMessage = deal.complete(matchCount);
    }
    // Runs whenever the loop ended without error, even if completing the last deal returned one.
    dealSet.finish();

    return errorMessage;
  }
}
