/**
 * A task known by its name; the same contract as Task.
 */
public interface NamedTask extends Task
{
}
