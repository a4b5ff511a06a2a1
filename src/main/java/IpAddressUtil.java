/**
 * Tests and converts dotted IPv4 address literals such as "127.0.0.1".
 */
public class IpAddressUtil
{
    /** True if the text is four dot-separated numbers from 0 to 255. */
    public static boolean isIpAddress(String text)
    {
        return toBytes(text) != null;
    }

    /** The four address bytes of a dotted IPv4 literal, or null if the text is not one. */
    public static byte[] toBytes(String text)
    {
        if (text == null)
        {
            return null;
        }
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length != 4)
        {
            return null;
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++)
        {
            String part = parts[i];
            if (part.length() == 0 || part.length() > 3)
            {
                return null;
            }
            for (int j = 0; j < part.length(); j++)
            {
                if (!Character.isDigit(part.charAt(j)))
                {
                    return null;
                }
            }
            int value = Integer.parseInt(part);
            if (value > 255)
            {
                return null;
            }
            bytes[i] = (byte) value;
        }
        return bytes;
    }
}
