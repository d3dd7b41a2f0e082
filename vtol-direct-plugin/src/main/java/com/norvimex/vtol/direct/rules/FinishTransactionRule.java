/*
 * Requires a SessionVtolDirect under "session", reads the cancelPayment flag with a default of
 * false, and returns null; the session itself is left untouched.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;

public class FinishTransactionRule implements Rule {

	@Override
	public String execute(Context context) {
		new ContextAssertions(context).
			mandatory("session", SessionVtolDirect.class);

		context.getBool("cancelPayment", false);

		return null;
	}

}
