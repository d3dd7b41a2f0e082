/*
 * Fetches the stored session for the store and terminal codes in the context. It publishes the
 * session under "session" and its ticket under "transaction", the key CalculateTotals reads.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.daos.DaoFactory;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.dao.ISessionDAO;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;

public class LoadSessionRule implements Rule {

	@Override
	public String execute(Context context) {
		new ContextAssertions(context).
			mandatory("storeCode", Integer.class).
			mandatory("terminalCode", Integer.class);

		Integer storeId = (Integer) context.get("storeCode");
		Integer terminalId = (Integer) context.get("terminalCode");

		ISessionDAO sessionDao = DaoFactory.create(ISessionDAO.class);
		SessionVtolDirect session = sessionDao.find(storeId, terminalId);

		context.put("session", session);
		
		// The ticket is published separately so that rules which only know the transaction key,
		// such as CalculateTotals, need no session.
		context.put("transaction", session.getTicket());

		return null;
	}

}
