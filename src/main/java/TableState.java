/**
 * State of the game table.
 */
public class TableState
{
}
