/*
 * Runs three injected rules in a fixed order on one shared context: load the session, validate the
 * additional data, then save the session; doit always returns null.
 */
package com.norvimex.vtol.direct.operation;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operation;
import com.norvimex.bridge.bcore.operations.base.Rule;

public class AddAdditionalDataOperation extends Operation{

	protected Rule loadSessionRule;
	protected Rule validateAdditionalDataRule;
	protected Rule saveSessionRule;
	
	public Object doit(Context context){
		
		loadSessionRule.execute(context);
		
		validateAdditionalDataRule.execute(context);
		
		saveSessionRule.execute(context);
		
		return null;
	}
}
