/**
 * Declares the operations a bridge table offers: auction text and contract details, trick and
 * score figures, adding, removing and finding cards in a hand with lookups by index, label or
 * suit, registering listeners and firing events, the history as a grid of strings, and starting a
 * new deal or refreshing the display.
 */
public interface BridgeTableModel
{
   public int getTrickCount();
   public String describeBid();
   public String describeBid(int i);
   public String getSeatName();
   public String getContract();
   public String getDeclarer();
   public String getVulnerability();
   public int length();
   public String getScoreText();
   public String getRoundText();
   public String getPlayerName();
   public String getPartnerName();
   public int getTricksWon();
   public int getTricksNeeded();
   public int findCardIndex(Card card);
   public void addToHand(Card card);
   public void removeFromHand(Card card);
   public Card getCard(int index);
   public Card getHandCard(int index);
   public Card getCard(String label);
   public Card getCard(String label, boolean updateStatus);
   public Card getCard(int suitIndex, boolean updateStatus);
   public void addListener(TableListener listener);
   public void removeListener(TableListener listener);
   public void fireEvent(TableListener event);
   public String[][] getHistoryTable();
   public void startNewDeal();
   public void refreshDisplay();
}
