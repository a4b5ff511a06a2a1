/**
 * A clause that stands for one card during play. After the clause's resolve(Formatter),
 * getCard() gives the card (null when there is none) and the other members describe it.
 */
public interface CardReference {
    Card getCard();

    /** The number (1..13) of the trick the card belongs to or goes to; 0 when unknown. */
    int getTrickIndex();

    String getCardName();

    String getFullName();

    String getTrickName();

    /** The table model of the seat that holds or played the card. */
    BridgeTableModel getPlayer();

    BridgeTableModel getHolder();

    /** The rank index of the card (0 two .. 12 ace); 0 when there is no card. */
    int getRank();

    String getShortName();
}
