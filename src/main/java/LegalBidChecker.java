/**
 * A bid checker that reports whether a given bid is legal.
 */
public interface LegalBidChecker extends BidChecker
{
   public boolean isLegal(Bid bid);
}
