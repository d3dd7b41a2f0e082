/*
 * Checks the additional-data reply against the transaction and copies whichever optional groups it
 * carries into the context keys that later rules read. The reply's date-time must equal the
 * transaction's dateTime, or the rule fails at once. Each group is then tried in its own try
 * block: if an assertion throws for a missing or mistyped key, the exception is swallowed and that
 * group is skipped. At least one group must be copied, or the rule fails with an invalid
 * additional-data error.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;

/**
 * Regla para validar los datos adicionales de configuracion.
 *
 */
public class ValidateAdditionalDataRule implements Rule {

	/*
	 * @see com.norvimex.bridge.bcore.operations.base.Rule#execute(com.norvimex.bridge.bcore.core.Context)
	 */
	@Override
	public String execute(Context context) {

		new ContextAssertions(context)
			.mandatory("session", SessionVtolDirect.class)
			.mandatory("dateTime", String.class)
			.mandatory("ADDITIONAL_DATA_DATE_TIME", String.class);
		
		String trxDateTime = context.getString("dateTime");
		String additionalDataDateTime = context.getString("ADDITIONAL_DATA_DATE_TIME");
		

		//Parte del mensaje devuelto, como verificacion
		if (!trxDateTime.equals(additionalDataDateTime)){
			// The comparison is exact string equality, so both values must use the same format
			// character for character.
			throw BcBusinessExceptionFactory
			.create(EmvkitErrorCodes.TRX_INVALID_DATE_TIME);
		}

		
		// Any group that copies its values sets this; a single group is enough to pass the final
		// check.
		boolean existNewDataToProcess = false;
		// Verificar PAYMENTS y CURRENT PLAN
		try {
			// Payments and plan are both asserted before either is put, so they are copied
			// together or not at all.
			new ContextAssertions(context)
				.mandatory("ADDITIONAL_DATA_PAYMENTS", String.class)
				.mandatory("ADDITIONAL_DATA_PLAN", String.class);
			
			String payments = context.getString("ADDITIONAL_DATA_PAYMENTS");
			String plan     = context.getString("ADDITIONAL_DATA_PLAN");
			
			context.put("payments", payments);
			context.put("plan", plan);
			existNewDataToProcess = true;
		} catch (Exception e) {
		}
		
		
		// Verificar AUTHORIZATION_CODE y AUTHORIZATION_MODE
		try {
			new ContextAssertions(context)
				.mandatory("ADDITIONAL_DATA_AUTHORIZATION", String.class);
			
			String authorization = context.getString("ADDITIONAL_DATA_AUTHORIZATION");		
			context.put("authorizationCode", authorization);
			
			// The authorization mode is not asserted, so it is copied as whatever getString
			// returns, even when absent; only the authorization code decides whether this group
			// counts.
			String authorizationMode = context.getString("ADDITIONAL_DATA_AUTHORIZATION_MODE");
			context.put("authorizationMode", authorizationMode);
			
			existNewDataToProcess = true;
		} catch (Exception e) {
		}
		
		
		// Verificar LAST TRX ID y LAST ACTION
		try {
			// Last transaction id and last action are asserted together, so neither is copied
			// without the other.
			new ContextAssertions(context)
				.mandatory("ADDITIONAL_DATA_LAST_TRX_ID", String.class)
				.mandatory("ADDITIONAL_DATA_LAST_ACTION", String.class);
			
			String trxId = context.getString("ADDITIONAL_DATA_LAST_TRX_ID");
			context.put("lastTrxId", trxId);
			
			String action = context.getString("ADDITIONAL_DATA_LAST_ACTION");
			context.put("lastTrxAction", action);
			
			existNewDataToProcess = true;
		} catch (Exception e) {
		}
		
		
		// Verificar Pago con Puntos
		try {
			new ContextAssertions(context)
				.mandatory("ADDITIONAL_DATA_POINTS_PAYMENT", Boolean.class);
			
			Boolean pointsPayment = context.getBoolean("ADDITIONAL_DATA_POINTS_PAYMENT", false);
			context.put("pointsPayment", pointsPayment);

			existNewDataToProcess = true;
		} catch (Exception e) {
		}
		
		
		// Verificar Monto de CashBack
		try {
			new ContextAssertions(context)
				.mandatory("ADDITIONAL_DATA_CASHBACK_AMOUNT", String.class);
			
			String cashBackAmount = context.getString("ADDITIONAL_DATA_CASHBACK_AMOUNT");
			// The cash-back amount is stored under additionalAmount, a different name from its
			// source key.
			context.put("additionalAmount", cashBackAmount);

			existNewDataToProcess = true;
		} catch (Exception e) {
		}
		
		
		// Verificar QPS
		try {
			new ContextAssertions(context)
				.mandatory("ADDITIONAL_DATA_QPS", String.class);
		
			String qps = context.getString("ADDITIONAL_DATA_QPS");
			// The QPS value is stored under posAuthenticationMethod.
			context.put("posAuthenticationMethod", qps);

			existNewDataToProcess = true;
		} catch (Exception e) {
		}
		
		// Verificar Requerimiento de configuracion
		try {
			new ContextAssertions(context)
				.mandatory("ADDITIONAL_CONFIG_REQUEST", Boolean.class);
		
			Boolean configRequest = context.getBoolean("ADDITIONAL_CONFIG_REQUEST", Boolean.FALSE);
			context.put("configurationRequest", configRequest);

			existNewDataToProcess = true;
		} catch (Exception e) {
		}
		
		
		// This is false only when every group failed its assertions, so a matching date-time alone
		// never passes.
		if (! existNewDataToProcess) {
			throw BcBusinessExceptionFactory
			.create(EmvkitErrorCodes.TRX_INVALID_ADDITIONAL_DATA);
		}

		return null;
	}

}
