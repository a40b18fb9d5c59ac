// Stand-in for the core-banking platform's arrangement condition (the platform can't be had here).
package galralia.corebanking.arrangement.arrangementcondition.interfaces;

public interface ArrCnd {
	String getCndValDefault();
}
