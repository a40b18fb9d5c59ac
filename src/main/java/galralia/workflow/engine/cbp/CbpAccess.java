/*
 * Serves corporate user role lookups through one lazily created shared instance, passing each
 * request straight to its own CbpDAO.
 */
package galralia.workflow.engine.cbp;

import galralia.workflow.engine.model.Role;

import java.util.ArrayList;

public class CbpAccess {

    private CbpDAO _dao_ = new CbpDAO();

    private static CbpAccess instance;
    private CbpAccess() {}

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized CbpAccess getInstance() {
        if(instance==null) { instance = new CbpAccess(); }
        return instance;
    }

    public ArrayList<Role> getUserRolesList(Role role) {
        return _dao_.selectUserRolesList(role);
    }
    public Role getRole(Role role) {
        return _dao_.selectUserRole(role);
    }

}
