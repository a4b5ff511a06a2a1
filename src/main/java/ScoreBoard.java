/**
 * The score board of the session.
 */
public class ScoreBoard
{
}
