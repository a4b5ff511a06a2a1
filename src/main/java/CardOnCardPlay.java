/*
 * Models a card picked from a trick, written as a card selector, "on", an optional "the" and a
 * trick selector. resolve() resolves the trick selector first, then the card selector against that
 * trick, and caches the card and its holder. The card accessors read those cached fields and fall
 * back to "not set", an empty string, null or 0 until a card is found. Menu values and expand()
 * hand off to the clause that the menu item maps to this node. parseClause() tries several card
 * forms in a fixed order, with the card-on-trick form fourth.
 */
import java.util.Arrays;
import java.util.Vector;

/**
 * A card on a trick, such as "the winning card on the current trick": cardSelector picks the card,
 * trickSelector the trick, and resolvedTrick and resolvedCard hold what they resolve to.
 */
public class CardOnCardPlay extends Clause implements CardReference
{
  /**
   * getPhrase() puts "the" before a card description only when it matches one of these names.
   */
  private static final String[] specialCardNames = { "card led", "second card played", "third card played",
                                                     "fourth card played", "winning card" };
  private CardSelector cardSelector;
  private TrickSelector trickSelector;

  private Trick resolvedTrick;
  private Card resolvedCard;
  private BridgeTableModel playerRef;
  private String suffix;

  public CardOnCardPlay(String description, CardSelector cardSelector, TrickSelector trickSelector)
  {
    super(description);
    this.cardSelector = cardSelector;
    this.trickSelector = trickSelector;

    resolvedTrick = null;
    resolvedCard = null;
    playerRef = null;
    suffix = "";
  }

  // sets the general term for generation of code descriptions
  public void updateDescription()
  {
    // For example, a card selector "card led" and a trick selector "current trick" give "card led
    // on current trick"; unlike getPhrase(), no "the" is added.
    description = cardSelector.getDescription() + " on " + trickSelector.getDescription();
  }

  @Override
  public String getPhrase()
  {
    // special card names take a leading "the".
    if (TextFormat.matchesAny(cardSelector.getDescription(), specialCardNames)) {
      return "the " + cardSelector.getDescription() + " on the " + trickSelector.getDescription();
    }
    else {
      return cardSelector.getDescription() + " on the " + trickSelector.getDescription();
    }
  }

  @Override
  public boolean isNumeric() { return false; }

  @Override
  public boolean isBoolean() { return false; }

  public CardSelector getCardSelector() { return cardSelector; }
  public TrickSelector getTrickSelector() { return trickSelector; }
  public Trick getResolvedTrick() { return resolvedTrick; }

  @Override
  public String getDefaultValue() { return "not set"; }
  @Override
  public String getPrefix() { return ""; }

  @Override
  public String[] getMenuValues(Bid bid, MenuItem2 item)
  {
    String[] values;
    Clause clause;

    // The menu item decides which clause supplies the values; when it maps none to this node, the
    // shared defaultValues are returned.
    clause = item.clauseFor(this);
    if (clause != null)
      values = clause.getMenuValues(bid, item);
    else
      values = defaultValues;

    return values;
  }

  /**
   * Playing rules add up to five more labels, and "a card on a trick" only under a ConditionItem
   * parent. insertIndex marks where the caller's values begin: 3 without playing rules, 7 or 8
   * with them.
   */
  private String[] addPhraseChoices(Bid bid, MenuItem2 item, String[] values)
  {
    String menuItem;
    Vector<String> labels;

    labels = new Vector<String>();

    menuItem = "a named card";
    labels.addElement(menuItem);
    menuItem = "a ranked card";
    labels.addElement(menuItem);
    menuItem = "a card variable";
    labels.addElement(menuItem);

    if (bid.isPlayingRules()) {
      menuItem = "a winning card";
      labels.addElement(menuItem);
      menuItem = "a forcing card";
      labels.addElement(menuItem);
      if (item.parent instanceof ConditionItem) {
        menuItem = "a card on a trick";
        // only valid when there is a trick
        labels.addElement(menuItem);
      }

      menuItem = "a card that can be finessed";
      labels.addElement(menuItem);

      menuItem = "a card from possible tricks";
      labels.addElement(menuItem);

      // pre-select the card on a trick item
      menuItem = "a card on a trick";
      item.select(menuItem);

    }

    // save the location where we can insert the original items after the optional labels
    item.insertIndex = labels.size();
    // The caller's values follow the labels, so with three labels and values {"x"} the result is
    // the three labels followed by "x".
    labels.addAll(Arrays.asList(values));

    return labels.toArray(new String[0]);
  }

  @Override
  public String[] getCompareValues(Bid bid, ConditionItem trick, Formatter sequence, int type)
  {
    String[] values;

    if (type == 0 || type == 3) {
      values = noValues;
    }
    else {
      values = noValues;
    }
    return values;
  }

  @Override
  public boolean isCard() { return true; }

  @Override
  public String getExampleValue(Bid bid, ConditionItem trick, Formatter sequence)
  {
    String value;

    value = "Ace of suit led";
    return value;
  }

  @Override
  public String[] getRelationsFor(int dummy) { return keywords; }

  @Override
  public String[] getRelations() { return keywords; }

  @Override
  public Card getCard() { return resolvedCard; }
  @Override
  public int getTrickIndex() { return trickSelector.getIndex(); }
  @Override
  public String getCardName() { return cardSelector.getDescription(); }

  @Override
  public String getFullName()
  {
    String value;

    // Before resolve(), or when no card was found, the selector's description stands in for the
    // card name.
    if (resolvedCard == null) {
      value = getCardName();
    }
    else {
      value = "the " + resolvedCard.getFullName();
    }
    return value;
  }

  @Override
  public String getTrickName() { return trickSelector.getDescription(); }

  @Override
  public void setPrefix(String newPrefix) { }

  @Override
  public String getValueName() { if (resolvedCard == null) return "not set"; else return resolvedCard.getShortName(); }

  @Override
  public String getPlayerText()
  {
    String value;

    if (playerRef == null) {
      value = "";
    }
    else {
      value = playerRef.describeBid();
    }
    return value;
  }

  @Override
  public BridgeTableModel getPlayer() { return playerRef; }
  @Override
  public BridgeTableModel getHolder() { return playerRef; }
  @Override
  public int getRank() { if (resolvedCard == null) return 0; else return resolvedCard.rank; }
  @Override
  public String getShortName() { if (resolvedCard == null) return "not set"; else return resolvedCard.getShortName(); }
  @Override
  public String getConnector() { return "on the"; }
  @Override
  public String getSuffix() { return suffix; }

  @Override
  public void resolveTricks(Formatter sequence, int oppStrain, int maxAttempts) { }

  // resolves the trick first, then the card played on it, and the player who holds that card
  @Override
  public void resolve(Formatter formatter)
  {
    trickSelector.resolve(formatter);
    resolvedTrick = trickSelector.getTrick();
    // The card selector needs the trick that was just resolved, which is why the trick selector
    // runs first.
    cardSelector.resolveFor(formatter, resolvedTrick);
    resolvedCard = cardSelector.getCard();
    // With no card, valueText and playerRef are cleared, so getPlayerText() returns "" and
    // getPlayer() returns null.
    if (resolvedCard == null) {
      valueText = "";
      playerRef = null;
    }
    else {
      valueText = resolvedCard.getFullName();
      // The holder is looked up through the formatter from the player recorded on the card.
      playerRef = formatter.findPlayer(resolvedCard.getPlayer());
    }
    resolved = true;
  }

  @Override
  public boolean expand(Bid bid, BiddingEditor editor, MenuItem2 item)
  {
    Clause clause;
    boolean expanded;

    // pick the sub-item that sets the values. make sure it is defined before
    // we call it.
    clause = item.clauseFor(this);
    if (clause != null) {
      // Expansion is done by the mapped clause; when the item maps no clause to this node, nothing
      // is expanded and false is returned.
      expanded = clause.expand(bid, editor, item);
    }
    else {
      expanded = false;
    }

    // The description is rebuilt only after a successful expansion, so it matches the selectors
    // that expansion may have changed.
    if (expanded) {
      updateDescription();
    }

    return expanded;
  }

  @Override
  public Vector<String> getChoiceLabels(Bid notused)
  {
    // Unlike addPhraseChoices(), this lists all eight card kinds whatever the bid.
    Vector<String> labels = new Vector<String>();
    String menuItem;

    menuItem = "a named card";
    labels.addElement(menuItem);
    menuItem = "a ranked card";
    labels.addElement(menuItem);
    menuItem = "a card variable";
    labels.addElement(menuItem);
    menuItem = "a winning card";
    labels.addElement(menuItem);
    menuItem = "a forcing card";
    labels.addElement(menuItem);
    menuItem = "a card on a trick";
    labels.addElement(menuItem);
    menuItem = "a card that can be finessed";
    labels.addElement(menuItem);
    menuItem = "a card from possible tricks";
    labels.addElement(menuItem);

    return labels;
  }

  @Override
  public Clause parseClause(BidBlockParser parser)
  {
    Clause clause;

    // The card forms are tried in this order, and each later parser runs only when
    // parser.consumePending() returns true after the one before.
    NamedCard.parse(parser);

    if (parser.consumePending()) {
      RankedCard.parse(parser);
    }

    if (parser.consumePending()) {
      CardVariable.parse(parser);
    }

    // if not, see if there is a card-on-card expression
    if (parser.consumePending()) {
      parseCardOnCard(parser);
    }

    if (parser.consumePending()) {
      WinningCard.parse(parser);
    }

    if (parser.consumePending()) {
      ForcingCard.parse(parser);
    }

    if (parser.consumePending()) {
      FinessableCard.parse(parser);
    }

    if (parser.consumePending()) {
      // If every form left the parse pending, parsing falls back to Clause; otherwise the clause
      // found is registered with BridgeGame.dealLoader.
      clause = super.parseClause(parser);
    }
    else {
      clause = parser.parsedClause;
      BridgeGame.dealLoader.register(clause);
    }

    return clause;
  }

  public static void parseCardOnCard(BidBlockParser input)
  {
    int index;
    String description;
    CardSelector cardSelector;
    TrickSelector trickSelector;
    CardOnCardPlay cardOnCard;

    // With fewer than five words left, it returns without changing currentWord or parsedClause.
    if (input.remainingWords() < 5) {
      return;
    }

    // The start position is saved so that each failure below can rewind currentWord to it.
    index = input.currentWord;
    CardSelector.parse(input);
    // A card selector must be followed by at least three more words; otherwise the position is
    // rewound and the partial result is dropped.
    if (input.parsedClause == null || input.remainingWords() < 3) {
      input.currentWord = index;
      input.parsedClause = null;
      return;
    }

    cardSelector = (CardSelector)input.parsedClause;
    input.parsedClause = null;

    // parsedClause is already null here, so a missing "on" needs only the rewind.
    if (input.words[input.currentWord] != "on") {
      input.currentWord = index;
      return;
    }
    input.currentWord++;

    // An optional "the" between "on" and the trick selector is skipped.
    if (input.words[input.currentWord] == "the") {
      input.currentWord++;
    }

    TrickSelector.parse(input);
    if (input.parsedClause == null) {
      input.currentWord = index;
      return;
    }
    trickSelector = (TrickSelector)input.parsedClause;

    // The description has the same form that updateDescription() builds.
    description = cardSelector.getDescription() + " on " + trickSelector.getDescription();
    cardOnCard = new CardOnCardPlay(description, cardSelector, trickSelector);

    // On success, currentWord stays just past the trick selector and the new node is left in
    // parsedClause for the caller.
    input.parsedClause = cardOnCard;
  }
}
