/**
 * State of the cards played in the current deal.
 */
public class CardPlayState
{
}
