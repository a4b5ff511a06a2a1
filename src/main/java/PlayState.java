/**
 * State of the card play of the current deal.
 */
public class PlayState
{
}
