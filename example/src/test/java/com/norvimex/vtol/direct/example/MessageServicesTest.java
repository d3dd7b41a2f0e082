/*
 * Drives the card-payment and cash-advance message services through the host's service proxies and
 * checks the exception code each one ends with. The message helper builds a Message with fields
 * 218, 6 and 9, and the configuration helper builds a card configuration with fixed commissions.
 * The execute helper turns the expected BcException into its return value, so each test compares
 * codes and the list under addtionalParams instead of catching exceptions itself.
 */
package com.norvimex.vtol.direct.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import ar.com.synthesis.vtol.client.Message;

import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.vtol.direct.services.CardPaymentService;
import com.norvimex.vtol.direct.services.CashAdvanceService;
import com.norvimex.vtol.direct.services.MessageService;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

import java.util.List;

import org.junit.Test;

/** Servicios de mensajes de pago con tarjeta y adelanto de efectivo. */
public class MessageServicesTest extends PosTestSupport {

	/**
	 * Any null argument leaves its field out entirely, so getField on that number returns null
	 * rather than a Field holding null.
	 */
	private Message message(String field218, String account, String track2) {
		Message message = new Message();
		if (field218 != null) {
			message.addField(218, field218);
		}
		if (account != null) {
			message.addField(6, account);
		}
		if (track2 != null) {
			message.addField(9, track2);
		}
		return message;
	}

	/**
	 * The two commissions differ (150 and 250), so a test can tell which one a service placed in
	 * its additional parameters.
	 */
	private CardConfigurationDTO configuration(boolean valid) {
		CardConfigurationDTO configuration = new CardConfigurationDTO();
		configuration.setValid(valid);
		configuration.setComissionCardPayment("150");
		configuration.setComissionCashAdvance("250");
		return configuration;
	}

	/**
	 * Each call goes through a new proxy from host.getService, which builds a new service instance
	 * per call. A normal return counts as a failure because every case here expects a BcException.
	 * The return after fail is never reached, since fail throws.
	 */
	private BcException execute(Class service, Message message, CardConfigurationDTO configuration) {
		try {
			((MessageService) host.getService(service)).execute(message, configuration);
		} catch (BcException e) {
			return e;
		}
		fail("el servicio no respondio con un codigo");
		return null;
	}

	/**
	 * The list under addtionalParams holds the card read at index 0, the very configuration object
	 * at index 1 and the matching commission at index 2.
	 */
	@Test
	public void servicesAnswerTheCardReadTheConfigurationAndTheirCommission() {
		CardConfigurationDTO configuration = configuration(true);
		BcException cardPayment = execute(CardPaymentService.class, message("true", "4540123412341234", null), configuration);
		assertEquals(10046, cardPayment.getCode());
		List params = (List) cardPayment.getAdditionalData("addtionalParams");
		assertEquals("4540123412341234", ((PinpadReadCardResponseDTO) params.get(0)).getAccountNumber());
		assertEquals(configuration, params.get(1));
		assertEquals("150", params.get(2));

		// Cash advance gets the card from track 2 instead of field 6, and the account still comes
		// out as 4540123412341234, the part of TRACK2 before '='.
		BcException cashAdvance = execute(CashAdvanceService.class, message("true", null, TRACK2), configuration);
		assertEquals(10046, cashAdvance.getCode());
		params = (List) cashAdvance.getAdditionalData("addtionalParams");
		assertEquals("4540123412341234", ((PinpadReadCardResponseDTO) params.get(0)).getAccountNumber());
		assertEquals("250", params.get(2));
	}

	@Test
	public void servicesRefuseWhatTheyCannotAnswer() {
		// The message starts without field 218. After the refusal the test expects field 218 to
		// exist with a null value, so the service wrote it.
		Message withoutRequest = message(null, "4540123412341234", null);
		assertEquals(10134, execute(CardPaymentService.class, withoutRequest, configuration(true)).getCode());
		assertNotNull(withoutRequest.getField(218));
		assertNull(withoutRequest.getField(218).getValue());
		assertEquals(10134, execute(CardPaymentService.class, message("false", "4540123412341234", null),
				configuration(true)).getCode());

		// With neither account nor track 2 the card payment ends with 10043. Cash advance with a
		// null or an invalid configuration ends with 10045. Once vtol.rsvtol.enabled is set, the
		// null configuration gives 10130 instead.
		assertEquals(10043, execute(CardPaymentService.class, message("true", null, null), configuration(true)).getCode());
		assertEquals(10045, execute(CashAdvanceService.class, message("true", "4540123412341234", null), null).getCode());
		assertEquals(10045, execute(CashAdvanceService.class, message("true", "4540123412341234", null),
				configuration(false)).getCode());

		configure("vtol.rsvtol.enabled", "true");
		assertEquals(10130, execute(CashAdvanceService.class, message("true", "4540123412341234", null), null).getCode());
	}
}
