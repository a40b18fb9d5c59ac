/*
 * onWAS defaults true; any wf.unit.test.mode system property clears it.
 */
package galralia.workflow.engine.util;

public class Env {

	static boolean onWAS = true;
	static {
		if (System.getProperty("wf.unit.test.mode") != null) {
			onWAS = false;
		}
	}
}
