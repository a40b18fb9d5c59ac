/*
 * Keeps up to INITIAL_CAPACITY variable lists by id in one shared instance and evicts the least
 * recently used id.
 */
package galralia.workflow.engine.util;

import galralia.workflow.engine.model.Variable;

import java.util.ArrayList;
import java.util.HashMap;

public class WflowKeyVarCache
{
    public final static int INITIAL_CAPACITY = 100;
	private static WflowKeyVarCache single = new WflowKeyVarCache(); 
	
    @SuppressWarnings({ "unused", "rawtypes" })
	private HashMap<String, ArrayList<? extends Variable>> varCache = new HashMap(INITIAL_CAPACITY);
    @SuppressWarnings("unused")
    private ArrayList<String> idList  = new ArrayList<String>(INITIAL_CAPACITY); 

    public static WflowKeyVarCache getInstance() {
    	return single;
    }
    
    private WflowKeyVarCache() {
    	
    }

    /**
     * A hit moves the id to the front of idList, which holds the recency order; a miss changes
     * nothing.
     */
    public synchronized ArrayList<? extends Variable> get(String id) {
		ArrayList<? extends Variable> var = varCache.get(id);
		if (var == null) 
			return null;

		synchronized (idList) {
			idList.remove(id);
			idList.add(0, id);
		}
		return var;
    }

    /**
     * Setting an existing id only moves it to the front; when 100 other ids are already held, the
     * last and least recently used one is evicted first.
     */
    public synchronized void set(String id, ArrayList<? extends Variable> var) {
    	synchronized(idList) {
    		idList.remove(id);
	    	if (idList.size() == INITIAL_CAPACITY)
	    		varCache.remove(idList.remove(idList.size() - 1));
    	}
    	varCache.put(id, var);
		idList.add(0, id);
    }
}
