/*
 * Resolves a host name through InetAddress into textual IP addresses, and offers them as a full
 * array, as the first address alone, or joined into one semicolon-separated string.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Dns {
	public static String[] getAddresses(final String host) {
		InetAddress[] addresses;
		try {
			addresses = InetAddress.getAllByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// A host that cannot be resolved gives an empty array instead of an exception, so
			// callers see no addresses.
			return new String[0];
		}
		String[] ips = new String[addresses.length];
		for (int i = 0; i < ips.length; i++) {
			ips[i] = addresses[i].getHostAddress();
		}
		return ips;
	}

	public static String getAddress(final String host) {
		String[] hosts = getAddresses(host);
		// An empty lookup result becomes null here, so callers must check for null and not for an
		// empty string.
		if (hosts == null || hosts.length == 0) {
			return null;
		}
		// The first address is the first entry in the order InetAddress returned them.
		return hosts[0];
	}

	public static String getAddressesString(final String host) {
		String[] hosts = getAddresses(host);
		return StringUtils.join(hosts, ";");
	}
}
