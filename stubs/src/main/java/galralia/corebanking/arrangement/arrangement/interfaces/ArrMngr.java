// Stand-in for the core-banking platform's arrangement manager (the platform can't be had here).
package galralia.corebanking.arrangement.arrangement.interfaces;

import galralia.corebanking.frm.app.BizApplicationException;

public interface ArrMngr {
	ArrReal getArrReal(String arrId) throws BizApplicationException;
}
