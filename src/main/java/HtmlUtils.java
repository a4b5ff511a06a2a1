/**
 * Makes plain text safe to put into HTML.
 */
public class HtmlUtils
{
    /** The text with the HTML special characters written as entities. */
    public static String escapeHtml(String text)
    {
        if (text == null)
        {
            return "";
        }
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
            case '&': html.append("&amp;"); break;
            case '<': html.append("&lt;"); break;
            case '>': html.append("&gt;"); break;
            case '"': html.append("&quot;"); break;
            case '\'': html.append("&#39;"); break;
            default: html.append(c);
            }
        }
        return html.toString();
    }

    /** The text escaped, with its line breaks as HTML breaks. */
    public static String toSafeHtml(String text)
    {
        return escapeHtml(text).replace("\r\n", "\n").replace("\n", "<br>");
    }
}
