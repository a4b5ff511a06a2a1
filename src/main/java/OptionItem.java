/**
 * Clause naming one entry of optionNames by index, with at most one Card chosen through
 * setSelection. parseFrom turns the parser's current word into an OptionItem when it matches an
 * option name.
 */
public class OptionItem extends Clause implements OptionHolder {
   private int index;
   /**
    * -1 means nothing chosen; it is kept in step with selection by setSelection.
    */
   private int selectedIndex;
   private Card selection;

   public OptionItem(String keyword, int index) {
      super(keyword);
      this.index = index;
      selectedIndex = -1;
      selection = null;
   }

   @Override
   public String getDisplayName() {
      return description;
   }

   public String describe() {
      return "the " + description;
   }

   @Override
   public String getHint() {
      return "";
   }

   @Override
   public void setValue(String selection) {
   }

   @Override
   public Card getSelection() {
      return selection;
   }

   @Override
   public String getTooltip() {
      return "";
   }

   @Override
   public BridgeTableModel getChildren() {
      return null;
   }

   @Override
   public String getSuffix() {
      return "";
   }

   @Override
   public int getIndex() {
      return index;
   }

   @Override
   public String getOptionName() {
      return optionNames[index];
   }

   /**
    * Only one card can be chosen for an option.
    */
   @Override
   public int getSelectionLimit() {
      return 1;
   }

   /**
    * The formatter and count are not used. Clearing with -1 sets status to "undecided" but leaves
    * changed as it was; any other index builds a Card from the chosen index and this option's
    * index, shows its name and sets changed.
    */
   @Override
   public void setSelection(Formatter formatter, int selectedIndex, int count) {
      this.selectedIndex = selectedIndex;
      if (selectedIndex == -1) {
         selection = null;
         statusText = "undecided";
      } else {
         selection = new Card(selectedIndex, index);
         statusText = selection.getName();
         changed = true;
      }
   }

   public static void parseFrom(BidBlockParser parser) {
      // With no words left, the method returns and parsedClause stays untouched.
      if (parser.remainingWords() < 1) {
         return;
      }
      int nameIndex = TextFormat.indexOf(parser.words[parser.currentWord], optionNames);
      // The word is consumed and parsedClause set only on a name match. Otherwise the parser is
      // left as it was.
      if (nameIndex > -1) {
         parser.currentWord++;
         parser.parsedClause = new OptionItem(optionNames[nameIndex], nameIndex);
      }
   }
}
