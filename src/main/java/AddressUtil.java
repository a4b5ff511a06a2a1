/**
 * Tells a numeric network address from a host name (the network window words its list entries
 * "address" or "name" by it).
 */
public class AddressUtil
{
    public static boolean isAddress(String destination)
    {
        return IpAddressUtil.isIpAddress(destination);
    }
}
