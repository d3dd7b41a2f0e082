/*
 * Reads VTOL message field 218 as a boolean configuration-request flag. A true value is stored as
 * configurationRequest for later rules such as ValidateCardConfigurationRule; anything else clears
 * the field and aborts with business error 10134.
 */
package com.norvimex.vtol.direct.rules;

import ar.com.synthesis.vtol.client.Message;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.operations.base.Rule;

import org.apache.log4j.Logger;

public class ValidateField218 implements Rule {
	Logger logger = Logger.getLogger(this.getClass());

	@Override
	public String execute(Context context) {
		new ContextAssertions(context).mandatory("MessageVtolRequest", Message.class);

		Message message = (Message) context.get("MessageVtolRequest");
		String configRequestData = null;
		// Any exception while reading the field, whether the field is absent or has no value, is
		// treated as "false".
		try {
			configRequestData = message.getField(218).getValue();
		} catch (Exception e) {
			configRequestData = Boolean.FALSE.toString();
		}

		// Boolean.valueOf yields true only for "true" in any letter case, so "1" or "yes" take the
		// rejecting branch.
		Boolean configRequest = Boolean.valueOf(configRequestData);
		if (!configRequest) {
			message.addField(218, (String) null);
			throw BcBusinessExceptionFactory.create(10134);
		}
		context.put("configurationRequest", configRequest);

		return null;
	}
}
