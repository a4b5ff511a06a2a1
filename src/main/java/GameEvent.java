/**
 * Something that happened at the table, passed to rule nodes (BaseNode.handleEvent).
 */
public class GameEvent {
}
