/**
 * Formats the printed reports.
 */
public class ReportFormatter
{
}
