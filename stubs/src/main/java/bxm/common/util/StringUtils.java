// Stand-in for the application server's StringUtils (the server can't be had here).
package bxm.common.util;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
