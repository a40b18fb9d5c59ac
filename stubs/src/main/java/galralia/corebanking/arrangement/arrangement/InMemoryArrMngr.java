// Stand-in for the core-banking platform's arrangement manager (the platform can't be had here):
// arrangements and their conditions' default values kept in memory, added by the caller.
package galralia.corebanking.arrangement.arrangement;

import galralia.corebanking.arrangement.arrangement.interfaces.ArrMngr;
import galralia.corebanking.arrangement.arrangement.interfaces.ArrReal;
import galralia.corebanking.arrangement.arrangementcondition.interfaces.ArrCnd;

import java.util.HashMap;
import java.util.Map;

public class InMemoryArrMngr implements ArrMngr {

	private final Map<String, Arr> arrs = new HashMap<String, Arr>();

	/** Adds an arrangement, or gives the one already kept under arrId. */
	public Arr addArr(String arrId) {
		Arr arr = arrs.get(arrId);
		if (arr == null) {
			arr = new Arr();
			arrs.put(arrId, arr);
		}
		return arr;
	}

	/** Null when no arrangement is kept under arrId. */
	@Override
	public ArrReal getArrReal(String arrId) {
		return arrs.get(arrId);
	}

	public static class Arr implements ArrReal {

		private final Map<String, ArrCnd> cnds = new HashMap<String, ArrCnd>();

		/** Sets the default value of the condition cndCd on this arrangement. */
		public Arr addCnd(String cndCd, final String cndValDefault) {
			cnds.put(cndCd, new ArrCnd() {
				@Override
				public String getCndValDefault() {
					return cndValDefault;
				}
			});
			return this;
		}

		/** Null when the arrangement has no condition cndCd. */
		@Override
		public ArrCnd getArrCnd(String cndCd) {
			return cnds.get(cndCd);
		}
	}
}
