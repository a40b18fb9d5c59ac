// Stand-in for the core-banking platform's application context (the platform can't be had here).
package galralia.corebanking.context;

public class CbbApplicationContext {

	public static Object getBean(Class<?> type, Object current) {
		return current;
	}
}
