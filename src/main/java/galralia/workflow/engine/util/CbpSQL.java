/*
 * Holds one lazily created shared instance, built under a lock and loaded with "cbp" on first
 * get().
 */
package galralia.workflow.engine.util;

public class CbpSQL extends SQL {
	private static CbpSQL instance = null;

	public static synchronized CbpSQL get() {
		if (instance == null) {
			instance = new CbpSQL();
			instance.load("cbp");
		}
		return instance;
	}

	public SQLMeta C_SELECT_CM_ROLE_M, C_SELECT_USER_ROLES_LIST;

}
