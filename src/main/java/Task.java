/**
 * A unit of work that has a name (used in traces and thread names).
 */
public interface Task
{
    String getTaskName();
}
