/*
 * Creates a session, runs the new-transaction validation and saves the session, each step an
 * injected rule run in that order on one shared context; doit returns null.
 */
package com.norvimex.vtol.direct.operation;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operation;
import com.norvimex.bridge.bcore.operations.base.Rule;

public class InitializeTransactionOperation extends Operation {
	
	protected Rule createSessionRule;
	protected Rule validateNewTransactionRule;
	protected Rule saveSessionRule;
	
	public Object doit(Context context){
		
		createSessionRule.execute(context);
		
		validateNewTransactionRule.execute(context);
		
		saveSessionRule.execute(context);
		
		return null;
	}
}
