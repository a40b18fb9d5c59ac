// Stand-in for the core-banking platform's arrangement (the platform can't be had here).
package galralia.corebanking.arrangement.arrangement.interfaces;

import galralia.corebanking.arrangement.arrangementcondition.interfaces.ArrCnd;
import galralia.corebanking.frm.app.BizApplicationException;

public interface ArrReal {
	ArrCnd getArrCnd(String cndCd) throws BizApplicationException;
}
