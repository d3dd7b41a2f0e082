/*
 * Runs three injected rules in order on one context: load the session, finish the transaction,
 * then delete the session; doit returns null.
 */
package com.norvimex.vtol.direct.operation;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operation;
import com.norvimex.bridge.bcore.operations.base.Rule;

public class FinishTransactionOperation extends Operation {
	
	protected Rule loadSessionRule;
	protected Rule finishTransactionRule;
	protected Rule deleteSessionRule;
	
	public Object doit(Context context){
		loadSessionRule.execute(context);
		finishTransactionRule.execute(context);
		deleteSessionRule.execute(context);
		return null;
	}

}
