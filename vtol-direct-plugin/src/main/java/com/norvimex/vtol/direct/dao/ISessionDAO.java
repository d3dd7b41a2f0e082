/*
 * Adds a lookup of a session by store and terminal and an upsert to the generic IDAO contract.
 */
package com.norvimex.vtol.direct.dao;

import com.norvimex.fwk.persistence.dao.IDAO;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;

public interface ISessionDAO extends IDAO
{
	public SessionVtolDirect find(Integer storeId, Integer terminalId);
	public void createOrUpdate(SessionVtolDirect session);
}
