/**
 * A player at one of the seats (BridgeGame keeps five slots).
 */
public class SeatPlayer
{
}
