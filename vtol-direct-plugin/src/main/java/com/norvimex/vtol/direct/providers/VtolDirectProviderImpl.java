/*
 * Builds the plugin's configuration. Its workflow goes from the idle activity to transaction
 * initialization on startup, from initialization to adding payments, and from adding payments back
 * to initialization when a transaction finishes. Three service bindings are added to it. It also
 * registers the default operations provider from "operations.properties" and leaves serializers
 * and remote service providers empty.
 */
package com.norvimex.vtol.direct.providers;

import com.norvimex.bridge.bcore.business.providers.BridgeCoreProviderImpl;
import com.norvimex.bridge.bcore.core.config.BridgeCoreConfiguration;
import com.norvimex.bridge.bcore.core.config.BridgeCoreWorkflow;
import com.norvimex.bridge.bcore.core.config.util.BridgeCoreProviderKey;
import com.norvimex.bridge.bcore.core.config.util.OperationsProviderKey;
import com.norvimex.bridge.bcore.operations.base.Operations;
import com.norvimex.bridge.bcore.operations.providers.DefaultOperationsProvider;
import com.norvimex.vtol.direct.activities.AddPaymentActivity;
import com.norvimex.vtol.direct.activities.IdleActivity;
import com.norvimex.vtol.direct.activities.InitializeTransactionActivity;
import com.norvimex.vtol.direct.activities.impl.AddPaymentActivityImpl;
import com.norvimex.vtol.direct.activities.impl.IdleActivityImpl;
import com.norvimex.vtol.direct.activities.impl.InitializeTransactionActivityImpl;
import com.norvimex.vtol.direct.services.CardPaymentService;
import com.norvimex.vtol.direct.services.CashAdvanceService;
import com.norvimex.vtol.direct.services.FtpService;
import com.norvimex.vtol.direct.services.impl.CardPaymentServiceImpl;
import com.norvimex.vtol.direct.services.impl.CashAdvanceServiceImpl;
import com.norvimex.vtol.direct.services.impl.FtpServiceImpl;

public class VtolDirectProviderImpl extends BridgeCoreProviderImpl
{	
	public BridgeCoreConfiguration createConfiguration(BridgeCoreProviderKey key)
	{
		// Activities are keyed by interface and built from the paired implementation class. Each
		// chained transition names the next activity for a pair of names, such as "startup" with
		// "ready" leading to initialization.
		BridgeCoreWorkflow workflow = new BridgeCoreWorkflow(key);
		
		workflow.addActivity(IdleActivity.class, IdleActivityImpl.class)
			    .addTransition("startup", "ready", InitializeTransactionActivity.class); 
		
		// Kept in a protected method so a subclass can change how the initialization activity and
		// its transitions are registered.
		addActivityInitializeTransaction(workflow);
		
		workflow.addActivity(AddPaymentActivity.class, AddPaymentActivityImpl.class).
			addTransition("finishTransaction", "success", InitializeTransactionActivity.class);

		BridgeCoreConfiguration configuration = new BridgeCoreConfiguration(key, workflow);
		
		configuration.addService(CashAdvanceService.class, CashAdvanceServiceImpl.class);

		configuration.addService(CardPaymentService.class, CardPaymentServiceImpl.class);
		
		configuration.addService(FtpService.class, FtpServiceImpl.class);
	
		return configuration;
	}
	
	protected void addActivityInitializeTransaction(BridgeCoreWorkflow workflow){	
		// Both "initialize" and "initializeWithPayment" lead to the add-payment activity on
		// "success".
		workflow.addActivity(InitializeTransactionActivity.class, InitializeTransactionActivityImpl.class).
			addTransition("initialize", "success", AddPaymentActivity.class).
			addTransition("initializeWithPayment", "success", AddPaymentActivity.class);		
	}
	
	protected void registerSerializers() {}
	
	protected void registerOperationsProviders()
	{
		// Operation wiring is read from "operations.properties" and registered under the default
		// key.
		Operations.register(
			OperationsProviderKey.DEFAULT, 
			new DefaultOperationsProvider("operations.properties"));
	}
	
	protected void registerRemoteServiceProviders(){} //NOSONAR
}
