/**
 * Marker for the checkers that judge calls; LegalBidChecker adds the legality test.
 */
public interface BidChecker {
}
