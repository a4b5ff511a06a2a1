/**
 * State of the auction of the current deal.
 */
public class AuctionState
{
}
