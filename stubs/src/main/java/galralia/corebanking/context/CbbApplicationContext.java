// Stand-in for the core-banking platform's application context (the platform can't be had here):
// it hands out the platform's beans by type, here the in-memory arrangement manager.
package galralia.corebanking.context;

import galralia.corebanking.arrangement.arrangement.InMemoryArrMngr;
import galralia.corebanking.arrangement.arrangement.interfaces.ArrMngr;

import java.util.HashMap;
import java.util.Map;

public class CbbApplicationContext {

	private static final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	static {
		beans.put(ArrMngr.class, new InMemoryArrMngr());
	}

	/**
	 * Gives current when the caller already holds one, else the context's bean of that type.
	 */
	public static Object getBean(Class<?> type, Object current) {
		return current != null ? current : beans.get(type);
	}
}
