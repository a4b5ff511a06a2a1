import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Writes a date and time as text, for example "16 Dec 2025 10:22:05".
 */
public class DateFormatter
{
    public static String format(GregorianCalendar calendar)
    {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
