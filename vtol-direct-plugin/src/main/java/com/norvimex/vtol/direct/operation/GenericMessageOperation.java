/*
 * Runs four injected rules in a fixed order on one context: validate field 218, validate the
 * account message, then load and validate the card configuration. Unlike the payment operations,
 * it loads no session; it returns null.
 */
package com.norvimex.vtol.direct.operation;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operation;
import com.norvimex.bridge.bcore.operations.base.Rule;

public class GenericMessageOperation extends Operation {
	
	protected Rule validateField218;
	protected Rule validateAccountMessageRule;
	protected Rule getCardConfigurationRule;
	protected Rule validateCardConfigurationRule;
	
	public Object doit(Context context){	
		
		validateField218.execute(context);
		
		validateAccountMessageRule.execute(context);
		getCardConfigurationRule.execute(context);
		validateCardConfigurationRule.execute(context);
				
		return null;
	}
}
