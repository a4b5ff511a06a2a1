/**
 * State of the score of the current deal.
 */
public class ScoreState
{
}
