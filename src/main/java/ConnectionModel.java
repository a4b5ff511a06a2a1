/**
 * The model side of a network seat window: the settings and traffic a TalkNetController works on
 * (NetworkConnectionPanel, through BasePanel). The controller casts it to the panel it needs.
 */
public interface ConnectionModel
{
}
