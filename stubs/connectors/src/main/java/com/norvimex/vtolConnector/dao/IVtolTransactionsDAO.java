/*
 * Stand-in del conector VTOL (no publicado): DAO de las transacciones VTOL.
 */
package com.norvimex.vtolConnector.dao;

import com.norvimex.fwk.persistence.dao.IDAO;

public interface IVtolTransactionsDAO extends IDAO {
}
