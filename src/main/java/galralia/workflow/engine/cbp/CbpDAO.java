package galralia.workflow.engine.cbp;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.util.WorkflowDao;

import java.util.ArrayList;

/**
 * Package-private, so only classes in this package, such as CbpAccess, call it.
 */
class CbpDAO extends WorkflowDao {

    CbpSQL _sql_ = new CbpSQL();

    /** Retrieve corporate user's roles
     *
     * @param role attributes for where-statement
     * @return List of role objects
     */
    ArrayList<Role> selectUserRolesList(Role role) {
        // Uses the overload taking a Message constant, so no SQLException is declared here.
        return selectList(_sql_.C_SELECT_USER_ROLES_LIST
                        , Message.role_select_list_error
                        , role);
    }

    /** Retrieve a single role of corporate user
     *
     * @param role attributes for where-statement
     * @return a role object
     */
    Role selectUserRole(Role role) {
        return select(_sql_.C_SELECT_CM_ROLE_M
                        , Message.role_select_error
                        , role);
    }

}
