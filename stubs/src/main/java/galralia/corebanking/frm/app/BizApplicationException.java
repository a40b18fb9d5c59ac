// Stand-in for the core-banking platform's BizApplicationException (the platform can't be had here).
package galralia.corebanking.frm.app;

import java.util.Arrays;

public class BizApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public BizApplicationException(String messageCode, Object[] params) {
		super(messageCode + (params == null ? "" : " " + Arrays.toString(params)));
	}
}
