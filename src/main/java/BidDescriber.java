/*
 * Builds plain-English sentences about what a seat's partner is taken to believe about one suit,
 * and reads, rewrites or prints the rule-trace flags kept in BridgeGame's static tables.
 * describeHoldingDouble and describeHoldingInt get the seat's auction from
 * BridgeGame.gameWindowController and read the suit's range from the auction state. They turn that
 * range into a first sentence through describeRange or describeLengthRange, then may add a second
 * sentence computed from the condition's test kind and value. The trace methods share
 * BridgeGame.dealOptionFlags, BridgeGame.ruleMatrix and BridgeGame.traceDepth. clearProxyTrace and
 * setProxyTrace rewrite column 1 of ruleMatrix, and printProxyTrace lists every entry whose
 * column-1 flag is set.
 */
import java.util.Vector;

//
// BidDescriper --
// containes bid description
//
public class BidDescriber implements Listener, Commandable, Selectable, Localizable {

    /**
     * Builds a one- or two-sentence reply for a suit whose holding is kept as a real-valued range.
     * It returns a fixed sentence when the seat has no auction, or when the auction state has no
     * range for the bid's suit. Otherwise describeRange gives the first sentence, and a second is
     * added only when the condition's test value parses as a number. The condition's bid must be a
     * DoubleCall, or the cast throws ClassCastException.
     */
    public static String describeHoldingDouble(Seat seat, ConditionItem condy) {
      Auction auction;
      DoubleCall bid;
      HoldingRange hold;
      String suit;
      String ans,str;
      double val;

      // The auction comes from the shared game window controller, so the reply reflects whatever
      // auction that controller holds for the seat at the moment of the call.
      auction = BridgeGame.gameWindowController.auctionFor(seat);

      if (auction == null) {
        return "I have not made a bid";
      }

      // consume() runs after the auction check but before the range lookup. The "have not
      // described" reply therefore still consumes the condition, while the "have not made a bid"
      // reply does not.
      bid = (DoubleCall) (condy.getBid());
      condy.consume();
      suit = bid.getSuitName();
      // holdingRanges is keyed by the suit name taken from the bid, so the name must match the key
      // used when the range was stored. A missing key gives null and the early return below.
      hold = (auction.getState()).holdingRanges.get(suit);
      if (hold == null) {
        return "My bids have not described my " + suit;
      } else {
        // The limits give the outer bounds that describeRange compares min and max against, to
        // choose between open-ended and two-sided wording.
        ans = describeRange(suit,hold.min,hold.max,hold.limits.getLow(),hold.limits.getHigh());
      }

      // A non-numeric test value stops here, so the reply is only the range sentence.
      if ( ! BidText.isNumber(condy.getTest().getValue().toString()) ) return ans;
      str = " To think that " + condy.getName() + " means partner must have ";
      val = BidText.toNumber(condy.getTest().getValue().toString());
      // Each group of kinds turns the test value into the amount partner must hold, by subtracting
      // this seat's minimum and, for some groups, adding or subtracting the step. With min 2, step
      // 0.5 and test value 5: kinds 0, 2 and 9 give 3; kinds 3, 4 and 10 give 2.5; kinds 6 and 12
      // give 3 "or less"; kinds 7 and 13 give 3.5 "or more".
      switch(condy.getTest().getKind()) {
        case 0:
        case 2:
        case 9:
          val -= hold.min;
          str = str + BidText.formatNumber(val) + " " + suit + ".";
          break;
        case 3:
        case 4:
        case 10:
          val = val - hold.min - hold.step;
          str = str + BidText.formatNumber(val) + " " + suit + ".";
          break;
        case 5:
        case 11:
          val = val - hold.min - hold.step;
          str = str + BidText.formatNumber(val) + " or less " + suit + ".";
          break;
        case 6:
        case 12:
          val -= hold.min;
          str = str + BidText.formatNumber(val) + " or less " + suit + ".";
          break;
        case 7:
        case 13:
          val = val - hold.min + hold.step;
          str = str + BidText.formatNumber(val) + " or more " + suit + ".";
          break;
        case 8:
        case 14:
          val -= hold.min;
          str = str + BidText.formatNumber(val) + " or more " + suit + ".";
          break;
      }

      // The test uses the computed val, so a test value not above the seat's minimum throws away
      // the sentence built in the switch. For example, min 4, test value 3 and kind 0 give -1, and
      // the "could not determine" sentence replaces it.
      if ( val <= 0.0 ) str = " I could not determine partner's " + suit + ".";

      // Each second sentence begins with a space, so it reads as a continuation of the first.
      ans = ans + str;

      return ans;
    }

    private static String describeRange(String suit, double min, double max, double low, double high) {
      String s = "";

      if ( min == low && max == high ) {
        s = "My partner could not determine my " + suit + " from my bid.";
      } else if ( min == low ) {
        s = "My partner believes I have " + BidText.formatNumber(max) + " or less " + suit + ".";
      } else if ( max == high ) {
        s = "My partner believes I have " + BidText.formatNumber(min) + " or more " + suit + ".";
      } else {
        s = "My partner believes I have from " + BidText.formatNumber(min) + " to " + BidText.formatNumber(max) + " " + suit + ".";
      }
      return s;
    }

    /**
     * Integer counterpart of describeHoldingDouble for suit lengths kept as a CountRange, with the
     * same early returns and the same two-sentence shape. The condition's bid must be a SuitBid.
     * An unbounded end of the range is held as Integer.MIN_VALUE or Integer.MAX_VALUE. Wherever
     * the double version adds or subtracts the step, this version uses exactly 1.
     */
    public static String describeHoldingInt(Seat seat, ConditionItem condy) {
      Auction auction;
      SuitBid bid;
      String suit;
      CountRange hold;
      String ans, str;
      int low,high,val;

      auction = BridgeGame.gameWindowController.auctionFor(seat);

      if (auction == null) {
        return "I have not made a bid";
      }

      bid = (SuitBid) (condy.getBid());
      // As in the double version, the condition is consumed even when the suit has no range, but
      // not when the seat has no auction.
      condy.consume();
      suit = bid.getSuitName();
      hold = (auction.getState()).countRanges.get(suit);
      if (hold == null) {
        return "My bids have not described my " + suit;
      } else {
        // Mapping an unbounded minimum to 0 keeps the subtractions below from overflowing. Without
        // it, val - Integer.MIN_VALUE would wrap around to a negative number.
        low = hold.min;
        if ( low == Integer.MIN_VALUE ) low = 0;
        high = hold.max;
        if ( high == Integer.MAX_VALUE ) high = 13;
        // describeLengthRange gets the raw min and max, not the clamped values, because it tests
        // for the sentinels itself.
        ans = describeLengthRange(suit,hold.min,hold.max);
      }


      // Only an integer test value adds the second sentence. A fraction or text leaves the range
      // sentence standing alone.
      if ( !BidText.isInteger(condy.getTest().getValue().toString()) ) return ans;
      str = " To think that " + condy.getName() + " means partner must have ";
      val = BidText.toInteger(condy.getTest().getValue().toString());
      // With hold.min 3 (so low is 3) and test value 8: kinds 3, 4 and 10 give 8 - 3 - 1 = 4;
      // kinds 5 and 11 give 4 "or less"; kinds 6 and 12 give 5 "or less"; kinds 7 and 13 give 6
      // "or more"; kinds 8 and 14 give 5 "or more".
      switch(condy.getTest().getKind()) {
        case 0:
        case 2:
        case 9:
          // These kinds give a count only when the seat's maximum is unbounded. With min 3, no
          // maximum and test value 8, they give 5.
          if (hold.max == Integer.MAX_VALUE) {
            val -= low;
          } else {
            val = -1;
          }
          str = str + Integer.toString(val) + " " + suit + ".";
          break;
        case 3:
        case 4:
        case 10:
          val = val - low - 1;
          str = str + Integer.toString(val) + " " + suit + ".";
          break;
        case 5:
        case 11:
          val = val - low - 1;
          str = str + Integer.toString(val) + " or less " + suit + ".";
          break;
        case 6:
        case 12:
          val -= low;
          str = str + Integer.toString(val) + " or less " + suit + ".";
          break;
        case 7:
        case 13:
          val = val - low + 1;
          str = str + Integer.toString(val) + " or more " + suit + ".";
          break;
        case 8:
        case 14:
          val -= low;
          str = str + Integer.toString(val) + " or more " + suit + ".";
          break;
      }

      // As in describeHoldingDouble, a result of zero or below, such as the -1 for bounded ranges
      // under kinds 0, 2 and 9, replaces the second sentence by "could not determine".
      if ( val <= 0 ) str = " I could not determine partner's " + suit + ".";
      ans = ans + str;

      return ans;

    }

    private static String describeLengthRange(String suit, int min, int max) {
      String s = "";

      if ( min == Integer.MIN_VALUE ) {
        s = "My partner has no idea how many " + suit + " I have.";
      } else if ( max == Integer.MAX_VALUE || min == max ) {
        if (min == 1) {
          s = "My partner believes I have 1 " + AlertChecker.singular(suit) + ".";
        } else {
          s = "My partner believes I have " + Integer.toString(min) + " " + suit + ".";
        }
      } else if ( min == 0 && max == 13 ) {
        s = "My partner could not determine the number of " + suit + " I have from my bid.";
      } else if ( min == 0 ) {
        s = "My partner believes I have " + Integer.toString(max) + " or less " + suit + ".";
      } else if ( max == 13 ) {
        s = "My partner believes I have " + Integer.toString(min) + " or more " + suit + ".";
      } else {
        s = "My partner believes I have from " + Integer.toString(min) + " to " + Integer.toString(max) + " " + suit + ".";
      }

      return s;
    }

    /**
     * Forwards to auction.getSuits(); a null auction throws NullPointerException.
     */
    public static Vector<String> getBidSuits(Auction auction) {
      return auction.getSuits();
    }

    /**
     * Returns false without changing anything unless dealOptionFlags[0] is set and the calling
     * seat's flag is set. The seat flags are column 0 of rows 0 to 3: seat 0 checks row 0, seat 2
     * row 1, seat 1 row 2 and seat 3 row 3, which printProxyTrace labels North, South, East and
     * West. A seat outside 0 to 3 passes all four guards. When the guards pass, column 1 is
     * cleared in every row whose column 2 is not set, and the method returns true.
     */
    public static boolean clearProxyTrace(int seat) {
      int index;

      if (!BridgeGame.dealOptionFlags[0]) return false;

      // check trace settings
      if (seat == 0 && !BridgeGame.ruleMatrix[0][0]) return false;
      if (seat == 2 && !BridgeGame.ruleMatrix[1][0]) return false;
      if (seat == 1 && !BridgeGame.ruleMatrix[2][0]) return false;
      if (seat == 3 && !BridgeGame.ruleMatrix[3][0]) return false;

      // The bound 172 must match the number of rows in ruleMatrix, or the loop throws
      // ArrayIndexOutOfBoundsException. Rows 0 to 3 have column 1 cleared too, while their
      // column-0 seat flags are left as they are.
      for (index = 0; index < 172; ++index) {
        if (!BridgeGame.ruleMatrix[index][2]) BridgeGame.ruleMatrix[index][1] = false;
      }
      return true;
    }

    /**
     * Uses the same guards as clearProxyTrace, then sets column 1 wherever column 0 or column 2 is
     * set, and never clears a flag. If clearProxyTrace runs first and both pass their guards, each
     * row's column 1 ends up as column 0 OR column 2. A row with only column 1 set is cleared and
     * stays false; a row with column 2 set is kept and then set true.
     */
    public static boolean setProxyTrace(int seat) {
      int index;

      if (!BridgeGame.dealOptionFlags[0]) return false;

      // check trace settings
      if (seat == 0 && !BridgeGame.ruleMatrix[0][0]) return false;
      if (seat == 2 && !BridgeGame.ruleMatrix[1][0]) return false;
      if (seat == 1 && !BridgeGame.ruleMatrix[2][0]) return false;
      if (seat == 3 && !BridgeGame.ruleMatrix[3][0]) return false;

      for (index = 0; index < 172; ++index) {
        if (BridgeGame.ruleMatrix[index][0] || BridgeGame.ruleMatrix[index][2]) BridgeGame.ruleMatrix[index][1] = true;
      }
      return false;
    }

    /**
     * Prints the traced seats, then goes group by group, listing the names whose column-1 flag is
     * set in rows 4 to 171, each group under its own heading line. It uses the same seat-to-row
     * guards as clearProxyTrace but does not check dealOptionFlags[0]. A group with no flags set
     * prints nothing, not even its heading.
     */
    public static void printProxyTrace(int seat) {
      String players, bbplayer, bbproxyPartner, bbproxyReview, bbproxy, bbconstrants, execProxy, myCount, proxyCntr, proxyCntrs, proxySuit, proxySuits, ruleCond, ruleRules, vsuitNick,
        vxLength, vxLengtht, vxSuitNick, xgrup, xgrupMacro, xgrupRules, xgrupVar, xpath, xpathVar, xrulebid, xrulecond, xrulemacro, xrulequal;

      // check trace settings
      if (seat == 0 && !BridgeGame.ruleMatrix[0][0]) return;
      // Same seat-to-row mapping as clearProxyTrace. An untraced seat returns before traceDepth is
      // touched.
      if (seat == 2 && !BridgeGame.ruleMatrix[1][0]) return;
      if (seat == 1 && !BridgeGame.ruleMatrix[2][0]) return;
      if (seat == 3 && !BridgeGame.ruleMatrix[3][0]) return;


      // Incremented here and decremented at the end. An early return leaves traceDepth untouched,
      // and a normal return leaves it as it was.
      ++BridgeGame.traceDepth;

      // Every printed line starts with TextFormat.tracePrefix(), and all of them are printed while
      // traceDepth is raised.
      System.out.println(TextFormat.tracePrefix() + "showProxyTrace");

      // traced players
      players = "   ";
      if (BridgeGame.ruleMatrix[0][0]) players += " North";
      if (BridgeGame.ruleMatrix[1][0]) players += " South";
      if (BridgeGame.ruleMatrix[2][0]) players += " East";
      if (BridgeGame.ruleMatrix[3][0]) players += " West";
      if (players.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  players");
        System.out.println(TextFormat.tracePrefix() + players);
      }

      // called methods
      bbplayer = "   ";
      if (BridgeGame.ruleMatrix[4][1]) bbplayer += " dpxPlayer_reviewBid";
      if (BridgeGame.ruleMatrix[5][1]) bbplayer += " dpxPlayer_reviewBid_s_showMyCounts";
      if (bbplayer.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbplayer");
        System.out.println(TextFormat.tracePrefix() + bbplayer);
      }

      // Rows 6, 7 to 16 and 17 to 32 build three separate lines. They share one "bbproxy" heading,
      // which prints if any of the three has a name, and then each line prints only if it has one.
      bbproxyPartner = "   ";
      if (BridgeGame.ruleMatrix[6][1]) bbproxyPartner += " dpxProxy_reviewPartnersBid";
      bbproxyReview = "   ";
      if (BridgeGame.ruleMatrix[7][1]) bbproxyReview += " dpxProxy_reviewBid";
      if (BridgeGame.ruleMatrix[8][1]) bbproxyReview += " dpxProxy_reviewBid_e_executeSelectors";
      if (BridgeGame.ruleMatrix[9][1]) bbproxyReview += " dpxProxy_reviewBid_e_executeRuleGroup";
      if (BridgeGame.ruleMatrix[10][1]) bbproxyReview += " dpxProxy_reviewBid_e_setXgrupvar";
      if (BridgeGame.ruleMatrix[11][1]) bbproxyReview += " dpxProxy_reviewBid_e_checkXgrupvar";
      if (BridgeGame.ruleMatrix[12][1]) bbproxyReview += " dpxProxy_reviewBid_e_setPartnersCounters";
      if (BridgeGame.ruleMatrix[13][1]) bbproxyReview += " dpxProxy_reviewBid_e_setPartnersSuits";
      if (BridgeGame.ruleMatrix[14][1]) bbproxyReview += " dpxProxy_reviewBid_s_showXgrup";
      if (BridgeGame.ruleMatrix[15][1]) bbproxyReview += " dpxProxy_reviewBid_s_showXgrupVar";
      if (BridgeGame.ruleMatrix[16][1]) bbproxyReview += " dpxProxy_reviewBid_s_showSuits";
      bbproxy = "   ";
      if (BridgeGame.ruleMatrix[17][1]) bbproxy += " dpxProxy_executeSelectors";
      if (BridgeGame.ruleMatrix[18][1]) bbproxy += " dpxProxy_executeRuleGroup";
      if (BridgeGame.ruleMatrix[19][1]) bbproxy += " dpxProxy_executeRuleGroup_e_runPaths";
      if (BridgeGame.ruleMatrix[20][1]) bbproxy += " dpxProxy_executeRuleGroup_e_checkRuleGroup";
      if (BridgeGame.ruleMatrix[21][1]) bbproxy += " dpxProxy_setCounterValue";
      if (BridgeGame.ruleMatrix[22][1]) bbproxy += " dpxProxy_getSuit";
      if (BridgeGame.ruleMatrix[23][1]) bbproxy += " dpxProxy_setSuitLength";
      if (BridgeGame.ruleMatrix[24][1]) bbproxy += " dpxProxy_setSuitLengthPs";
      if (BridgeGame.ruleMatrix[25][1]) bbproxy += " dpxProxy_setSuitLengthPsA";
      if (BridgeGame.ruleMatrix[26][1]) bbproxy += " dpxProxy_setSuitLengthPsB";
      if (BridgeGame.ruleMatrix[27][1]) bbproxy += " dpxProxy_setSuitLengthFromSuit";
      if (BridgeGame.ruleMatrix[28][1]) bbproxy += " dpxProxy_setSuitLengthFromNumber";
      if (BridgeGame.ruleMatrix[29][1]) bbproxy += " dpxProxy_setSuitLengthFromRange";
      if (BridgeGame.ruleMatrix[30][1]) bbproxy += " dpxProxy_setSuitLengthFromNumberPs";
      if (BridgeGame.ruleMatrix[31][1]) bbproxy += " dpxProxy_setSuitHolding";
      if (BridgeGame.ruleMatrix[32][1]) bbproxy += " dpxProxy_setSuitRelation";
      if (bbproxyPartner.length() > 3 || bbproxyReview.length() > 3 || bbproxy.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbproxy");
        if (bbproxyPartner.length() > 3) System.out.println(TextFormat.tracePrefix() + bbproxyPartner);
        if (bbproxyReview.length() > 3) System.out.println(TextFormat.tracePrefix() + bbproxyReview);
        if (bbproxy.length() > 3) System.out.println(TextFormat.tracePrefix() + bbproxy);
      }

      // Rows 33 to 35. From here on, each group has one heading and one name line, and the rows
      // continue in order without overlap.
      bbconstrants = "   ";
      if (BridgeGame.ruleMatrix[33][1]) bbconstrants += " dpxConstrants_setConstraint";
      if (BridgeGame.ruleMatrix[34][1]) bbconstrants += " dpxConstrants_constrainsPrefSuit";
      if (BridgeGame.ruleMatrix[35][1]) bbconstrants += " dpxConstrants_meetsConstraint";
      if (bbconstrants.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbconstrants");
        System.out.println(TextFormat.tracePrefix() + bbconstrants);
      }

      execProxy = "   ";
      if (BridgeGame.ruleMatrix[36][1]) execProxy += " dpxExecproxy_setXgrupvar";
      if (BridgeGame.ruleMatrix[37][1]) execProxy += " dpxExecproxy_setXgrupvar_s_showProxysuits";
      if (BridgeGame.ruleMatrix[38][1]) execProxy += " dpxExecproxy_checkXgrupvar";
      if (BridgeGame.ruleMatrix[39][1]) execProxy += " dpxExecproxy_setPartnersCounters";
      if (BridgeGame.ruleMatrix[40][1]) execProxy += " dpxExecproxy_setPartnersSuits";
      if (BridgeGame.ruleMatrix[41][1]) execProxy += " dpxExecproxy_setPartnersSuits_s_showProxySuits";
      if (execProxy.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbexecproxy");
        System.out.println(TextFormat.tracePrefix() + execProxy);
      }

      // Rows 42 to 47 form the "bbmycount" group.
      myCount = "   ";
      if (BridgeGame.ruleMatrix[42][1]) myCount += " dpxMycount_setCountA";
      if (BridgeGame.ruleMatrix[43][1]) myCount += " dpxMycount_setCountB";
      if (BridgeGame.ruleMatrix[44][1]) myCount += " dpxMycount_setCountC";
      if (BridgeGame.ruleMatrix[45][1]) myCount += " dpxMycount_setCountS";
      if (BridgeGame.ruleMatrix[46][1]) myCount += " dpxMycount_setCountX";
      if (BridgeGame.ruleMatrix[47][1]) myCount += " dpxMycount_setCountN";
      if (myCount.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbmycount");
        System.out.println(TextFormat.tracePrefix() + myCount);
      }

      proxyCntr = "   ";
      if (BridgeGame.ruleMatrix[48][1]) proxyCntr += " dpxProxycntr_new";
      if (BridgeGame.ruleMatrix[49][1]) proxyCntr += " dpxProxycntr_andCountSingle";
      if (BridgeGame.ruleMatrix[50][1]) proxyCntr += " dpxProxycntr_andCountPartnerMin";
      if (BridgeGame.ruleMatrix[51][1]) proxyCntr += " dpxProxycntr_andCountPartnerMax";
      if (BridgeGame.ruleMatrix[52][1]) proxyCntr += " dpxProxycntr_setPlayersCount";
      if (proxyCntr.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbproxycntr");
        System.out.println(TextFormat.tracePrefix() + proxyCntr);
      }

      proxyCntrs = "   ";
      if (BridgeGame.ruleMatrix[53][1]) proxyCntrs += " dpxProxycntrs_mergeCounters";
      if (proxyCntrs.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbproxycntrs");
        System.out.println(TextFormat.tracePrefix() + proxyCntrs);
      }

      proxySuit = "   ";
      if (BridgeGame.ruleMatrix[54][1]) proxySuit += " dpxProxysuit_new";
      if (BridgeGame.ruleMatrix[55][1]) proxySuit += " dpxProxysuit_hintPartner";
      if (BridgeGame.ruleMatrix[56][1]) proxySuit += " dpxProxysuit_mergeSuitLength";
      if (BridgeGame.ruleMatrix[57][1]) proxySuit += " dpxProxysuit_andLengthRange";
      if (BridgeGame.ruleMatrix[58][1]) proxySuit += " dpxProxysuit_andLengthPartner";
      if (BridgeGame.ruleMatrix[59][1]) proxySuit += " dpxProxysuit_adjustPartnersLengthFromMyLastBid";
      if (BridgeGame.ruleMatrix[60][1]) proxySuit += " dpxProxysuit_adjustPartnersLengthFromKnownSuit";
      if (BridgeGame.ruleMatrix[61][1]) proxySuit += " dpxProxysuit_mergeSuitHolding";
      if (BridgeGame.ruleMatrix[62][1]) proxySuit += " dpxProxysuit_orHolding";
      if (proxySuit.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbproxysuit");
        System.out.println(TextFormat.tracePrefix() + proxySuit);
      }

      // Rows 63 to 80 form the largest single-line group, so its printed line can be long.
      proxySuits = "   ";
      if (BridgeGame.ruleMatrix[63][1]) proxySuits += " dpxProxysuits_new";
      if (BridgeGame.ruleMatrix[64][1]) proxySuits += " dpxProxysuits_getSuit1";
      if (BridgeGame.ruleMatrix[65][1]) proxySuits += " dpxProxysuits_getSuit2";
      if (BridgeGame.ruleMatrix[66][1]) proxySuits += " dpxProxysuits_getSuit2_s_showPrefSuits";
      if (BridgeGame.ruleMatrix[67][1]) proxySuits += " dpxProxysuits_getSuit3";
      if (BridgeGame.ruleMatrix[68][1]) proxySuits += " dpxProxysuits_setWasConstrained";
      if (BridgeGame.ruleMatrix[69][1]) proxySuits += " dpxProxysuits_setSuitByPref";
      if (BridgeGame.ruleMatrix[70][1]) proxySuits += " dpxProxysuits_setSuitByLength";
      if (BridgeGame.ruleMatrix[71][1]) proxySuits += " dpxProxysuits_mergeSuits";
      if (BridgeGame.ruleMatrix[72][1]) proxySuits += " dpxProxysuits_mergeSuits_s_showProxysuits";
      if (BridgeGame.ruleMatrix[73][1]) proxySuits += " dpxProxysuits_removeUnusedAlternates";
      if (BridgeGame.ruleMatrix[74][1]) proxySuits += " dpxProxysuits_makeConnections";
      if (BridgeGame.ruleMatrix[75][1]) proxySuits += " dpxProxysuits_removeAmbiguousSuits";
      if (BridgeGame.ruleMatrix[76][1]) proxySuits += " dpxProxysuits_linkSuitsWithAliases";
      if (BridgeGame.ruleMatrix[77][1]) proxySuits += " dpxProxysuits_hintSuitsOpp";
      if (BridgeGame.ruleMatrix[78][1]) proxySuits += " dpxProxysuits_hintHoldingsOpp";
      if (BridgeGame.ruleMatrix[79][1]) proxySuits += " dpxProxysuits_hintSuitsOpp2";
      if (BridgeGame.ruleMatrix[80][1]) proxySuits += " dpxProxysuits_hintSuitsPartner";
      if (proxySuits.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbproxysuits");
        System.out.println(TextFormat.tracePrefix() + proxySuits);
      }

      ruleCond = "   ";
      if (BridgeGame.ruleMatrix[81][1]) ruleCond += " dpxRulecond_testsLongestSuitIsMinor";
      if (BridgeGame.ruleMatrix[82][1]) ruleCond += " dpxRulecond_executeRule";
      if (ruleCond.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbrulecond");
        System.out.println(TextFormat.tracePrefix() + ruleCond);
      }

      ruleRules = "   ";
      if (BridgeGame.ruleMatrix[83][1]) ruleRules += " dpxRulerules_constructPaths";
      if (BridgeGame.ruleMatrix[84][1]) ruleRules += " dpxRulerules_scaffoldPaths";
      if (ruleRules.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbrulerules");
        System.out.println(TextFormat.tracePrefix() + ruleRules);
      }

      vsuitNick = "   ";
      if (BridgeGame.ruleMatrix[85][1]) vsuitNick += " dpxVsuitnick_setValue";
      if (vsuitNick.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbvsuitnick");
        System.out.println(TextFormat.tracePrefix() + vsuitNick);
      }

      vxLength = "   ";
      if (BridgeGame.ruleMatrix[86][1]) vxLength += " dpxVxlength_getSuit";
      if (BridgeGame.ruleMatrix[87][1]) vxLength += " dpxVxlength_setValue";
      if (vxLength.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbvxlength");
        System.out.println(TextFormat.tracePrefix() + vxLength);
      }

      vxLengtht = "   ";
      if (BridgeGame.ruleMatrix[88][1]) vxLengtht += " dpxVxlengtht_setValue";
      if (vxLengtht.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbvxlengtht");
        System.out.println(TextFormat.tracePrefix() + vxLengtht);
      }

      vxSuitNick = "   ";
      if (BridgeGame.ruleMatrix[89][1]) vxSuitNick += " dpxVxsuitnick_setValue";
      if (vxSuitNick.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbvxsuitnick");
        System.out.println(TextFormat.tracePrefix() + vxSuitNick);
      }

      // Rows 90 to 94 form the "bbxgrup" group.
      xgrup = "   ";
      if (BridgeGame.ruleMatrix[90][1]) xgrup += " dpxXgrup_prefSuitSetByPrecedingPath";
      if (BridgeGame.ruleMatrix[91][1]) xgrup += " dpxXgrup_prefSuitSetByPrecedingConsideration";
      if (BridgeGame.ruleMatrix[92][1]) xgrup += " dpxXgrup_prefSuitSetByFollowingPath";
      if (BridgeGame.ruleMatrix[93][1]) xgrup += " dpxXgrup_getPrefSuitSetVal";
      if (BridgeGame.ruleMatrix[94][1]) xgrup += " dpxXgrup_getPrefLevelSetVal";
      if (xgrup.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxgrup");
        System.out.println(TextFormat.tracePrefix() + xgrup);
      }

      xgrupMacro = "   ";
      if (BridgeGame.ruleMatrix[95][1]) xgrupMacro += " dpxXgrupmacro_setsPrefSuitDeep1";
      if (BridgeGame.ruleMatrix[96][1]) xgrupMacro += " dpxXgrupmacro_setsPrefSuitDeep2";
      if (BridgeGame.ruleMatrix[97][1]) xgrupMacro += " dpxXgrupmacro_getPrefSuitSetInConsideration";
      if (BridgeGame.ruleMatrix[98][1]) xgrupMacro += " dpxXgrupmacro_getPrefLevelSetDeep";
      if (BridgeGame.ruleMatrix[99][1]) xgrupMacro += " dpxXgrupmacro_prepareToRunPaths";
      if (BridgeGame.ruleMatrix[100][1]) xgrupMacro += " dpxXgrupmacro_runPaths";
      if (BridgeGame.ruleMatrix[101][1]) xgrupMacro += " dpxXgrupmacro_checkQualsWithSamePath";
      if (BridgeGame.ruleMatrix[102][1]) xgrupMacro += " dpxXgrupmacro_getLinkedXquals";
      if (BridgeGame.ruleMatrix[103][1]) xgrupMacro += " dpxXgrupmacro_failDependentXrulequals";
      if (xgrupMacro.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxgrupmacro");
        System.out.println(TextFormat.tracePrefix() + xgrupMacro);
      }

      xgrupRules = "   ";
      if (BridgeGame.ruleMatrix[104][1]) xgrupRules += " dpxXgruprules_runPaths";
      if (BridgeGame.ruleMatrix[105][1]) xgrupRules += " dpxXgruprules_runPaths_e_constructPaths";
      if (BridgeGame.ruleMatrix[106][1]) xgrupRules += " dpxXgruprules_runPaths_e_runRules";
      if (BridgeGame.ruleMatrix[107][1]) xgrupRules += " dpxXgruprules_checkRuleGroup";
      if (xgrupRules.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxgruprules");
        System.out.println(TextFormat.tracePrefix() + xgrupRules);
      }

      // Rows 108 to 118. Three of these names end with a trailing space, which leaves a double
      // space before the next name in the printed line.
      xgrupVar = "   ";
      if (BridgeGame.ruleMatrix[108][1]) xgrupVar += " dpxXgrupvar_gatherXpathvars";
      if (BridgeGame.ruleMatrix[109][1]) xgrupVar += " dpxXgrupvar_checkXgrupvar";
      if (BridgeGame.ruleMatrix[110][1]) xgrupVar += " dpxXgrupvar_getPartnersCountersRules";
      if (BridgeGame.ruleMatrix[111][1]) xgrupVar += " dpxXgrupvar_getPartnersCountersMacro";
      if (BridgeGame.ruleMatrix[112][1]) xgrupVar += " dpxXgrupvar_getPartnersSuits";
      if (BridgeGame.ruleMatrix[113][1]) xgrupVar += " dpxXgrupvar_getPartnersSuitsRules";
      if (BridgeGame.ruleMatrix[114][1]) xgrupVar += " dpxXgrupvar_getPartnersSuitsRules_s_showProxysuits ";
      if (BridgeGame.ruleMatrix[115][1]) xgrupVar += " dpxXgrupvar_getPartnersSuitsMacro";
      if (BridgeGame.ruleMatrix[116][1]) xgrupVar += " dpxXgrupvar_getPartnersSuitsMacro_s_showProxysuits ";
      if (BridgeGame.ruleMatrix[117][1]) xgrupVar += " dpxXgrupvar_getPartnersSuitsMacro_s_showConstraints ";
      if (BridgeGame.ruleMatrix[118][1]) xgrupVar += " dpxXgrupvar_checkPathvars";
      if (xgrupVar.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxgrupvar");
        System.out.println(TextFormat.tracePrefix() + xgrupVar);
      }

      // Rows 119 to 142 form the "bbxpath" group.
      xpath = "   ";
      if (BridgeGame.ruleMatrix[119][1]) xpath += " dpxXpath_new";
      if (BridgeGame.ruleMatrix[120][1]) xpath += " dpxXpath_setXpathInfo";
      if (BridgeGame.ruleMatrix[121][1]) xpath += " dpxXpath_testsBidSuit";
      if (BridgeGame.ruleMatrix[122][1]) xpath += " dpxXpath_setsPrefSuitToBidSuit";
      if (BridgeGame.ruleMatrix[123][1]) xpath += " dpxXpath_testsNonBidSuit";
      if (BridgeGame.ruleMatrix[124][1]) xpath += " dpxXpath_prefLevelSetByThisPath";
      if (BridgeGame.ruleMatrix[125][1]) xpath += " dpxXpath_prefSuitSetByThisPath";
      if (BridgeGame.ruleMatrix[126][1]) xpath += " dpxXpath_setPrefSuitMeetsConstraints";
      if (BridgeGame.ruleMatrix[127][1]) xpath += " dpxXpath_prefSuitSetByPrecedingPath";
      if (BridgeGame.ruleMatrix[128][1]) xpath += " dpxXpath_prefSuitSetByPrecedingConsideration";
      if (BridgeGame.ruleMatrix[129][1]) xpath += " dpxXpath_setsPrefSuitDeep";
      if (BridgeGame.ruleMatrix[130][1]) xpath += " dpxXpath_getPrefSuitSetDeep";
      if (BridgeGame.ruleMatrix[131][1]) xpath += " dpxXpath_getPrefSuitSetInConsideration";
      if (BridgeGame.ruleMatrix[132][1]) xpath += " dpxXpath_testsLongestSuitIsMinor";
      if (BridgeGame.ruleMatrix[133][1]) xpath += " dpxXpath_getPrefSuitSetVal";
      if (BridgeGame.ruleMatrix[134][1]) xpath += " dpxXpath_getPrefLevelSetVal";
      if (BridgeGame.ruleMatrix[135][1]) xpath += " dpxXpath_runRules";
      if (BridgeGame.ruleMatrix[136][1]) xpath += " dpxXpath_needsGathering";
      if (BridgeGame.ruleMatrix[137][1]) xpath += " dpxXpath_saveRuleInXpath";
      if (BridgeGame.ruleMatrix[138][1]) xpath += " dpxXpath_setQualityValue";
      if (BridgeGame.ruleMatrix[139][1]) xpath += " dpxXpath_getQuality";
      if (BridgeGame.ruleMatrix[140][1]) xpath += " dpxXpath_setPrefSuit";
      if (BridgeGame.ruleMatrix[141][1]) xpath += " dpxXpath_getPartnersCounters";
      if (BridgeGame.ruleMatrix[142][1]) xpath += " dpxXpath_getPartnersSuits";
      if (xpath.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxpath");
        System.out.println(TextFormat.tracePrefix() + xpath);
      }

      xpathVar = "   ";
      if (BridgeGame.ruleMatrix[143][1]) xpathVar += " dpxXpathvar_gatherXgrupvars";
      if (BridgeGame.ruleMatrix[144][1]) xpathVar += " dpxXpathvar_gatherXgrupvars_s_showProxysuits";
      if (BridgeGame.ruleMatrix[145][1]) xpathVar += " dpxXpathvar_checkXpathvar";
      if (BridgeGame.ruleMatrix[146][1]) xpathVar += " dpxXpathvar_checkXpathvar_s_showProxysuits";
      if (BridgeGame.ruleMatrix[147][1]) xpathVar += " dpxXpathvar_getPartnersCounters";
      if (BridgeGame.ruleMatrix[148][1]) xpathVar += " dpxXpathvar_getPartnersSuits";
      if (BridgeGame.ruleMatrix[149][1]) xpathVar += " dpxXpathvar_getPartnersSuits_s_showProxysuits";
      if (xpathVar.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxpathvar");
        System.out.println(TextFormat.tracePrefix() + xpathVar);
      }

      xrulebid = "   ";
      if (BridgeGame.ruleMatrix[150][1]) xrulebid += " dpxXrulebid_checkXrule";
      if (BridgeGame.ruleMatrix[151][1]) xrulebid += " dpxXrulebid_canMakeThisBid";
      if (BridgeGame.ruleMatrix[152][1]) xrulebid += " dpxXrulebid_checkPathForSettings";
      if (xrulebid.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxrulebid");
        System.out.println(TextFormat.tracePrefix() + xrulebid);
      }

      // Rows 153 to 155 and 158 to 161 form this group. Rows 156 and 157 are read by no group, so
      // their column-1 flags never show in this listing.
      xrulecond = "   ";
      if (BridgeGame.ruleMatrix[153][1]) xrulecond += " dpxXrulecond_isTestingPartnershipLength";
      if (BridgeGame.ruleMatrix[154][1]) xrulecond += " dpxXrulecond_isTestingPattern";
      if (BridgeGame.ruleMatrix[155][1]) xrulecond += " dpxXrulecond_isTestingHolding";
      // hole
      if (BridgeGame.ruleMatrix[158][1]) xrulecond += " dpxXrulecond_isTestingPrefSuit";
      if (BridgeGame.ruleMatrix[159][1]) xrulecond += " dpxXrulecond_isTestingPrefSuitBid";
      if (BridgeGame.ruleMatrix[160][1]) xrulecond += " dpxXrulecond_isTestingBestLevel";
      if (BridgeGame.ruleMatrix[161][1]) xrulecond += " dpxXrulecond_isTestingLength";
      if (xrulecond.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxrulecond");
        System.out.println(TextFormat.tracePrefix() + xrulecond);
      }

      xrulemacro = "   ";
      if (BridgeGame.ruleMatrix[162][1]) xrulemacro += " dpxXrulemacro_setsPrefSuitDeep1";
      if (BridgeGame.ruleMatrix[163][1]) xrulemacro += " dpxXrulemacro_setsPrefSuitDeep2";
      if (BridgeGame.ruleMatrix[164][1]) xrulemacro += " dpxXrulemacro_getPrefSuitSetInConsideration";
      if (BridgeGame.ruleMatrix[165][1]) xrulemacro += " dpxXrulemacro_getTmpGrupmacro";
      if (BridgeGame.ruleMatrix[166][1]) xrulemacro += " dpxXrulemacro_executeXrule";
      if (xrulemacro.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxrulemacro");
        System.out.println(TextFormat.tracePrefix() + xrulemacro);
      }

      // Rows 167 to 171 form the last group, and row 171 is also the last row the clear and set
      // loops reach.
      xrulequal = "   ";
      if (BridgeGame.ruleMatrix[167][1]) xrulequal += " dpxXrulequal_setsPrefSuit";
      if (BridgeGame.ruleMatrix[168][1]) xrulequal += " dpxXrulequal_executeXrule";
      if (BridgeGame.ruleMatrix[169][1]) xrulequal += " dpxXrulequal_canSetThisQual";
      if (BridgeGame.ruleMatrix[170][1]) xrulequal += " dpxXrulequal_thisQualMeetsConstraints";
      if (BridgeGame.ruleMatrix[171][1]) xrulequal += " dpxXrulequal_thisSettingIsReasonable";
      if (xrulequal.length() > 3) {
        System.out.println(TextFormat.tracePrefix() + "  bbxrulequal");
        System.out.println(TextFormat.tracePrefix() + xrulequal);
      }

      --BridgeGame.traceDepth;
    }
}
