/*
 * Writes the session held under "session" back to storage through ISessionDAO.createOrUpdate, the
 * same call CreateSessionRule uses. This is how changes made by earlier rules such as
 * AddPaymentRule reach the DAO.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.daos.DaoFactory;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.dao.ISessionDAO;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;

public class SaveSessionRule implements Rule {

	@Override
	public String execute(Context context) {
		new ContextAssertions(context).
			mandatory("session", SessionVtolDirect.class);

		SessionVtolDirect session = (SessionVtolDirect) context.get("session");
		ISessionDAO sessionDao = DaoFactory.create(ISessionDAO.class);
		sessionDao.createOrUpdate(session);

		return null;
	}

}
