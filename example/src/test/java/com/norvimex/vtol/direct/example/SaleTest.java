/*
 * Checks the basic life of the plug-in inside the host. Startup lands on
 * InitializeTransactionActivity, and initialize creates a ticket for each known transaction type.
 * A sale goes from card read through the VTOL request and confirmation to totals, bad amounts stop
 * the payment, and finish returns to initialization. The REST provider exposes no workflow and no
 * services. All calls go through host proxies, so calling an activity that is not the current one
 * throws IllegalStateException before plug-in code runs.
 */
package com.norvimex.vtol.direct.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norvimex.bridge.bcore.core.BridgeCoreHost;
import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.vtol.direct.BaseConstants;
import com.norvimex.vtol.direct.activities.AddPaymentActivity;
import com.norvimex.vtol.direct.activities.IdleActivity;
import com.norvimex.vtol.direct.activities.InitializeTransactionActivity;
import com.norvimex.vtol.direct.providers.VtolDirectRestProviderImpl;
import com.norvimex.vtol.direct.services.FtpService;
import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;

import org.junit.Test;

/** Arranque, inicio de transaccion, venta, cierre y proveedor REST. */
public class SaleTest extends PosTestSupport {

	@Test
	public void startupLeadsToInitializeTransaction() {
		assertEquals(InitializeTransactionActivity.class, host.getCurrentActivity());
	}

	@Test
	public void initializeGivesATicketOfEachTypeAndRefusesAnUnknownOne() {
		// Each type is finished before the next, so initialize is the current activity again. Void
		// is not accepted, ends with 10031 and leaves the host on InitializeTransactionActivity.
		String[] types = { "Sale", "Refund", "PTPromotionQuery", "PointsLookup" };
		Integer[] expected = { BaseConstants.TransactionType.VENTA, BaseConstants.TransactionType.DEVOLUCION,
				BaseConstants.TransactionType.CARD_PT_PROMO_QUERY, BaseConstants.TransactionType.POINTS_LOOKUP };
		for (int i = 0; i < types.length; i++) {
			PosExample pos = pos("trxType=" + types[i]);
			pos.initialize();
			assertEquals(expected[i], ticket().getTransactionType());
			assertEquals(0, ticket().getPayments().size());
			finish(pos);
		}
		try {
			pos("trxType=Void").initialize();
			fail("tipo desconocido aceptado");
		} catch (BcException e) {
			assertEquals(10031, e.getCode());
		}
		assertEquals(InitializeTransactionActivity.class, host.getCurrentActivity());
	}

	@Test
	public void saleReadsTheCardAsksVtolConfirmsAndAddsUp() {
		// The name field of track1, PEREZ/JUAN, comes back on the payment reordered as JUAN PEREZ
		// with a trailing space. Plan and payments are given, so the flow needs no extra step to
		// ask for them.
		PosExample pos = pos("amount=12345", "track2=" + TRACK2, "track1=B4540123412341234^PEREZ/JUAN^2712101",
				"plan=3", "payments=6");
		pos.initialize();
		assertEquals(10101, pos.step());
		assertEquals(10121, pos.step());
		VtolCrDbRequestMessage sent = pos.vtolRepresentation.getRequestMessage();
		assertEquals("Sale", sent.getTrxType());
		assertEquals("12345", sent.getAmount());
		assertEquals("3", sent.getPlan());
		assertEquals("6", sent.getPayments());
		// Without an input parameter, the mode sent is MSR Chip. The expiration 202712 comes from
		// the 2712 after '=' in track 2.
		assertEquals("MSR Chip", sent.getPosInputMode());
		assertEquals(TRACK2, sent.getTrack2());
		assertEquals("202712", sent.getExpiration());
		assertEquals(10102, pos.step());
		assertEquals(0, pos.step());
		assertEquals(1, ticket().getPayments().size());
		assertEquals("4540123412341234", ticket().getPayments().get(0).getAccount());
		assertEquals("JUAN PEREZ ", ticket().getPayments().get(0).getCardHolderName());
		assertEquals("123.45", ticket().getTotal().toString());

		// A second sale in the same transaction adds a second payment, and the total becomes
		// 123.45 + 1.00 = 124.45.
		assertEquals(0, pos("amount=100", "track2=" + TRACK2, "plan=0", "payments=1").pay());
		assertEquals(2, ticket().getPayments().size());
		assertEquals("124.45", ticket().getTotal().toString());
	}

	@Test
	public void invalidAmountsEndThePayment() {
		// A non-numeric amount ends pay with 10034, and amount 0 without cashback ends with 10040.
		// Neither adds a payment.
		PosExample pos = pos("amount=abc", "track2=" + TRACK2, "plan=0", "payments=1");
		pos.initialize();
		assertEquals(10034, pos.pay());
		assertEquals(10040, pos("amount=0", "track2=" + TRACK2, "plan=0", "payments=1").pay());
		assertEquals(0, ticket().getPayments().size());
	}

	@Test
	public void finishReturnsToInitializeAndAddPaymentWaitsForANewTransaction() {
		PosExample pos = pos("amount=100", "track2=" + TRACK2, "plan=0", "payments=1");
		pos.initialize();
		finish(pos);
		assertEquals(InitializeTransactionActivity.class, host.getCurrentActivity());
		// finish moved the host to InitializeTransactionActivity, so the AddPaymentActivity proxy
		// throws IllegalStateException before creating any activity. Initializing again makes pay
		// succeed.
		try {
			host.getActivity(AddPaymentActivity.class).addPayment(pos.request, null, null, null, null);
			fail("addPayment aceptado sin transaccion");
		} catch (IllegalStateException e) {
			// rechazado por el host
		}
		pos.initialize();
		assertEquals(0, pos.pay());
		assertEquals(1, ticket().getPayments().size());
	}

	@Test
	public void restProviderHasNoFlowsAndNoServices() {
		// A host over the REST provider has no workflow, so its current activity is null and any
		// activity proxy throws IllegalStateException when called. getService throws
		// IllegalArgumentException at once because FtpService has no registered implementation.
		BridgeCoreHost rest = new BridgeCoreHost(new VtolDirectRestProviderImpl(), "vtolDirectRest");
		assertNull(rest.getCurrentActivity());
		try {
			rest.getActivity(IdleActivity.class).startup();
			fail("actividad en el proveedor REST");
		} catch (IllegalStateException e) {
			// sin workflow
		}
		try {
			rest.getService(FtpService.class);
			fail("servicio en el proveedor REST");
		} catch (IllegalArgumentException e) {
			// sin servicios
		}
	}
}
