/**
 * State of the bidding of the current deal.
 */
public class BiddingState
{
}
