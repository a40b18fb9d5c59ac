/*
 * Statement holder whose constructor loads the "cbp" set; CbpDAO runs its two SQLMeta fields as
 * queries.
 */
package galralia.workflow.engine.cbp;

import galralia.workflow.engine.util.SQL;
import galralia.workflow.engine.util.SQLMeta;

public final class CbpSQL extends SQL {

    CbpSQL() {
        this.load("cbp");
    }

    public SQLMeta C_SELECT_USER_ROLES_LIST;
    public SQLMeta C_SELECT_CM_ROLE_M;

}
