/**
 * The global game state, created once at start-up.
 */
public class GameState
{
}
