import java.util.Collections;
import java.util.Random;
import java.util.Vector;

/**
 * Makes and fills the hands of a deal. A hands array holds the four seats' hands (0 North ..
 * 3 West) and, at index 4, the "fifth person": the cards not given to any seat.
 */
public class HandDealer
{
    private static final Random random = new Random();

    /** Empty hands: five (the seats and the undealt cards) with withDeck, else the four seats. */
    public static DealtHand[] createHands(boolean withDeck)
    {
        DealtHand[] hands = new DealtHand[withDeck ? 5 : 4];
        for (int i = 0; i < hands.length; i++)
        {
            hands[i] = new DealtHand();
        }
        return hands;
    }

    /** Puts a fresh full pack of 52 cards into the hand (emptied first). */
    public static void fillDeck(DealtHand deck)
    {
        deck.clear();
        for (int suit = 0; suit < 4; suit++)
        {
            for (int rank = 0; rank < 13; rank++)
            {
                deck.addCard(new Card(suit, rank));
            }
        }
    }

    /** Deals the cards left in hands[4] at random to the seats that hold fewer than 13. */
    public static void saveHands(DealtHand[] hands)
    {
        synchronized (random)
        {
            dealRest(hands, random);
        }
    }

    static void dealRest(DealtHand[] hands, Random generator)
    {
        Vector<Card> rest = new Vector<Card>();
        Card card;
        while ((card = hands[4].takeAnyCard()) != null)
        {
            rest.addElement(card);
        }
        Collections.shuffle(rest, generator);
        for (int seat = 0; seat < 4; seat++)
        {
            while (hands[seat].size() < 13 && !rest.isEmpty())
            {
                hands[seat].addCard(rest.remove(rest.size() - 1));
            }
        }
        for (Card left : rest)
        {
            hands[4].addCard(left);
        }
    }
}
