/*
 * Runs the plug-in through refunds, cashback, cash advance, configuration requests, PT card types,
 * points lookup, additional data and signature capture, one test per variant. Each test builds a
 * PosExample from key=value parameters and may first switch plug-in keys with configure or attach
 * a card configuration. It then advances with step or pay and checks the returned code, the
 * request handed to VTOL and the ticket. Where one test uses two PosExample objects, finish ends
 * the first transaction so that the second can be initialized.
 */
package com.norvimex.vtol.direct.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvimex.pinpadConnector.PinpadConstant;
import com.norvimex.pinpadConnector.dto.PinpadConfirmDTO;
import com.norvimex.pinpadConnector.dto.PinpadReadCardDTO;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;
import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** Variantes de pago, consulta de puntos y firma electronica. */
public class PaymentVariantsTest extends PosTestSupport {

	/**
	 * Plan and payments are given, so the flow goes from the card read straight to VTOL. Without
	 * them it stops with 10122, as missingPlanIsAskedAndAnsweredWithAdditionalData shows.
	 */
	private static final String[] SALE = { "amount=1000", "track2=" + TRACK2, "plan=0", "payments=1" };

	/**
	 * The result is always valid and chip-allowed. A null cardType leaves the type unset, and the
	 * cashBack and loyalty flags select which optional branches the tests below reach.
	 */
	private CardConfigurationDTO cardConfiguration(String cardType, boolean cashBack, boolean loyalty) {
		CardConfigurationDTO configuration = new CardConfigurationDTO();
		configuration.setValid(true);
		configuration.setChipAllowed(true);
		configuration.setCardType(cardType);
		configuration.setCashBackAllowed(cashBack);
		configuration.setLoyaltyAllowed(loyalty);
		return configuration;
	}

	/**
	 * With refNumber, the first step already returns 10121 and pinpadResponse stays null, so no
	 * card is read. The amount 500 shows as a ticket total of 5.00, with two implied decimals.
	 */
	@Test
	public void refundByReferenceNumberNeedsNoCard() {
		PosExample pos = pos("trxType=Refund", "amount=500", "refNumber=998877");
		pos.initialize();
		assertEquals(10121, pos.step());
		VtolCrDbRequestMessage sent = pos.vtolRepresentation.getRequestMessage();
		assertEquals("Refund", sent.getTrxType());
		assertEquals("998877", sent.getDevolReferenceNumber());
		assertEquals(0, pos.step());
		assertNull(pos.pinpadResponse);
		assertEquals("5.00", ticket().getTotal().toString());
	}

	/**
	 * originalDate and originalTicket make the refund read the card like a sale and carry both
	 * values to VTOL. Without them, or a refNumber, pay ends with 10037.
	 */
	@Test
	public void refundByOriginalDateAndTicketReadsTheCardAndWithoutThemIsRefused() {
		PosExample pos = pos("trxType=Refund", "amount=500", "track2=" + TRACK2, "plan=0", "payments=1",
				"originalDate=20261201", "originalTicket=77");
		VtolCrDbRequestMessage sent = sentToVtol(pos);
		assertNotNull(pos.pinpadResponse.getPinpadReadCardResponseDTO());
		assertEquals("Refund", sent.getTrxType());
		assertEquals("20261201", sent.getOriginalDate());
		assertEquals("77", sent.getOriginalTrxTicketNr());
		finish(pos);

		PosExample withoutData = pos("trxType=Refund", "amount=500", "track2=" + TRACK2);
		withoutData.initialize();
		assertEquals(10037, withoutData.pay());
	}

	@Test
	public void saleWithCashbackReadsTheBinFirstAndCarriesTheCashback() {
		// These keys switch on cashback, the card-configuration lookup and CVV. With them, the
		// first step asks the pinpad for the BIN only. The second step asks for a full read
		// carrying the cashback amount 300 and pinpad.cvv 1, taken from validatesCvv. VTOL then
		// receives a Sale with 300 as its additional amount.
		configure("vtolDirect.cashback.enabled", "true");
		configure("vtol.rsvtol.enabled", "true");
		configure("vtol.rsvtol.cvv.enabled", "true");
		PosExample pos = pos("amount=1000", "cashback=300", "track2=" + TRACK2, "plan=0", "payments=1");
		pos.cardConfiguration = cardConfiguration(null, true, false);
		pos.cardConfiguration.setValidatesCvv("1");
		pos.initialize();
		assertEquals(10101, pos.step());
		assertTrue(pos.pinpadResponse.getPinpadReadCardDTO().isReadBin());
		assertEquals(10113, pos.step());
		PinpadReadCardDTO fullRead = pos.pinpadResponse.getPinpadReadCardDTO();
		assertFalse(fullRead.isReadBin());
		assertEquals("300", fullRead.getCashBackAmount());
		assertEquals("1", fullRead.getAdditionalParams().get("pinpad.cvv"));
		assertEquals(10121, pos.step());
		assertEquals("Sale", pos.vtolRepresentation.getRequestMessage().getTrxType());
		assertEquals("300", pos.vtolRepresentation.getRequestMessage().getAdditionalAmount());
	}

	@Test
	public void cashbackAmountIsAskedWhenTheCardAllowsItAndCashAdvanceWhenAmountIsZero() {
		configure("vtolDirect.cashback.enabled", "true");
		configure("vtolDirect.only.cashback.enabled", "true");
		configure("vtol.rsvtol.enabled", "true");
		// No cashback parameter is given and the card allows cashback, so after the BIN read the
		// flow stops with 10132 and two additional parameters. The next step continues to the full
		// read, 10113.
		PosExample asked = pos("amount=1000", "track2=" + TRACK2, "plan=0", "payments=1");
		asked.cardConfiguration = cardConfiguration(null, true, false);
		asked.initialize();
		assertEquals(10101, asked.step());
		assertEquals(10132, asked.step());
		assertEquals(2, ((List) asked.lastError.getAdditionalData("addtionalParams")).size());
		assertEquals(10113, asked.step());
		finish(asked);

		// Amount 0 with cashback 500 becomes a CashAdvance of 500 rather than a Sale, and after
		// confirmation the ticket total is 5.00.
		PosExample cashAdvance = pos("amount=0", "cashback=500", "track2=" + TRACK2, "plan=0", "payments=1");
		cashAdvance.cardConfiguration = cardConfiguration(null, true, false);
		VtolCrDbRequestMessage sent = sentToVtol(cashAdvance);
		assertEquals("CashAdvance", sent.getTrxType());
		assertEquals("500", sent.getAmount());
		assertEquals(10102, cashAdvance.step());
		assertEquals(0, cashAdvance.step());
		assertEquals("5.00", ticket().getTotal().toString());
	}

	/**
	 * configRequest with amount 0 reads the BIN and then ends with 10046 instead of going to VTOL.
	 * The BIN 454012 is the first six digits of TRACK2. The parameters hold that read, the
	 * configuration and the cash-advance commission 250, and no payment is added.
	 */
	@Test
	public void configurationRequestAnswersTheCardReadTheConfigurationAndTheCommission() {
		configure("pinpad.read.bin", "true");
		configure("vtolDirect.only.cashback.enabled", "true");
		configure("vtol.rsvtol.enabled", "true");
		PosExample pos = pos("amount=0", "track2=" + TRACK2, "configRequest=true");
		pos.cardConfiguration = cardConfiguration(null, false, false);
		pos.cardConfiguration.setComissionCashAdvance("250");
		pos.initialize();
		assertEquals(10101, pos.step());
		assertEquals(10046, pos.step());
		List params = (List) pos.lastError.getAdditionalData("addtionalParams");
		assertEquals("454012", ((PinpadReadCardResponseDTO) params.get(0)).getBin());
		assertEquals(pos.cardConfiguration, params.get(1));
		assertEquals("250", params.get(2));
		assertEquals(0, ticket().getPayments().size());
	}

	/**
	 * A cashback amount without vtolDirect.cashback.enabled makes pay end with 10133.
	 */
	@Test
	public void cashbackNotEnabledIsRefused() {
		PosExample pos = pos("amount=1000", "cashback=300", "track2=" + TRACK2, "plan=0", "payments=1");
		pos.initialize();
		assertEquals(10133, pos.pay());
	}

	/**
	 * Card type PT turns a plain amount into a PTService with service id 1 over the band (MSR).
	 * The same card read by SMART_CHIP ends with 10124.
	 */
	@Test
	public void ptServiceAcceptsOnlyTheBand() {
		PosExample band = pos("amount=2000", "track2=" + TRACK2);
		band.cardConfiguration = cardConfiguration("PT", false, false);
		VtolCrDbRequestMessage sent = sentToVtol(band);
		assertEquals("PTService", sent.getTrxType());
		assertEquals("1", sent.getPtServiceId());
		assertEquals("MSR", sent.getPosInputMode());
		finish(band);

		PosExample chip = pos("amount=2000", "track2=" + TRACK2, "input=" + PinpadConstant.SMART_CHIP);
		chip.cardConfiguration = cardConfiguration("PT", false, false);
		chip.initialize();
		assertEquals(10124, chip.pay());
	}

	/**
	 * Card type PTQ on a PTPromotionQuery sends service id 4. pay then returns 0 without adding a
	 * payment. A VISA card type on the same query ends with 10043.
	 */
	@Test
	public void ptPromotionQueryAddsNoPaymentAndRefusesAnotherCardType() {
		PosExample query = pos("trxType=PTPromotionQuery", "amount=2000", "track2=" + TRACK2);
		query.cardConfiguration = cardConfiguration("PTQ", false, false);
		VtolCrDbRequestMessage sent = sentToVtol(query);
		assertEquals("PTPromotionQuery", sent.getTrxType());
		assertEquals("4", sent.getPtServiceId());
		assertEquals(0, query.pay());
		assertEquals(0, ticket().getPayments().size());
		finish(query);

		PosExample other = pos("trxType=PTPromotionQuery", "amount=2000", "track2=" + TRACK2);
		other.cardConfiguration = cardConfiguration("VISA", false, false);
		other.initialize();
		assertEquals(10043, other.pay());
	}

	/**
	 * Without plan and payments, the flow stops at 10122 with the card read as the first
	 * additional parameter. Setting plan 2 and payments 3 on pos.additionalData lets the next step
	 * reach VTOL with those values.
	 */
	@Test
	public void missingPlanIsAskedAndAnsweredWithAdditionalData() {
		PosExample pos = pos("amount=1000", "track2=" + TRACK2);
		pos.initialize();
		assertEquals(10101, pos.step());
		assertEquals(10122, pos.step());
		assertTrue(((List) pos.lastError.getAdditionalData("addtionalParams")).get(0) instanceof PinpadReadCardResponseDTO);
		pos.additionalData.setPlan("2");
		pos.additionalData.setPayments("3");
		assertEquals(10121, pos.step());
		assertEquals("2", pos.vtolRepresentation.getRequestMessage().getPlan());
		assertEquals("3", pos.vtolRepresentation.getRequestMessage().getPayments());
	}

	/**
	 * With dateTime copied from the request, the five additional fields reach the VTOL request
	 * unchanged. A different dateTime gives 10035, and a matching but otherwise empty message
	 * gives 10036.
	 */
	@Test
	public void additionalDataCarriesItsAnswersAndIsCheckedAgainstTheTransaction() {
		PosExample pos = pos(SALE);
		pos.initialize();
		pos.additionalData = new VtolCrDbRequestMessage();
		pos.additionalData.setDateTime(pos.request.getDateTime());
		pos.additionalData.setAuthorizationCode("445566");
		pos.additionalData.setAuthorizationMode("T");
		pos.additionalData.setLastTransactionId("9");
		pos.additionalData.setLastTransactionAction("Reverse");
		pos.additionalData.setQps("5");
		assertEquals(10101, pos.step());
		assertEquals(10121, pos.step());
		VtolCrDbRequestMessage sent = pos.vtolRepresentation.getRequestMessage();
		assertEquals("445566", sent.getAuthorizationCode());
		assertEquals("T", sent.getAuthorizationMode());
		assertEquals("9", sent.getLastTransactionId());
		assertEquals("Reverse", sent.getLastTransactionAction());
		assertEquals("5", sent.getQps());

		pos.additionalData.setDateTime("20000101000000");
		assertEquals(10035, pos.step());
		VtolCrDbRequestMessage empty = new VtolCrDbRequestMessage();
		empty.setDateTime(pos.request.getDateTime());
		pos.additionalData = empty;
		assertEquals(10036, pos.step());
	}

	/**
	 * With rsvtol on, the step after the card read returns 10130 and puts the card read under
	 * pinpadRequestDto. Once a configuration allowing loyalty is attached, the flow passes 10131
	 * and the VTOL request has loyalty allowed.
	 */
	@Test
	public void cardConfigurationIsAskedWhenRsvtolIsOnAndGivesTheLoyalty() {
		configure("vtol.rsvtol.enabled", "true");
		configure("vtolDirect.loyaltyFunction.enabled", "true");
		PosExample pos = pos(SALE);
		pos.initialize();
		assertEquals(10101, pos.step());
		assertEquals(10130, pos.step());
		assertTrue(pos.lastError.getAdditionalData("pinpadRequestDto") instanceof PinpadReadCardResponseDTO);
		pos.cardConfiguration = cardConfiguration(null, false, true);
		assertEquals(10131, pos.step());
		assertEquals(10121, pos.step());
		assertTrue(pos.vtolRepresentation.getRequestMessage().isLoyaltyAllowed());
	}

	/**
	 * With vtolDirect.input.modes.enabled set to 1-2, a SMART_CHIP input is refused with 10135.
	 */
	@Test
	public void inputModeOutsideTheEnabledOnesIsRefused() {
		configure("vtolDirect.input.modes.enabled", "1-2");
		PosExample pos = pos("amount=1000", "track2=" + TRACK2, "input=" + PinpadConstant.SMART_CHIP, "plan=0",
				"payments=1");
		pos.initialize();
		assertEquals(10135, pos.pay());
	}

	/**
	 * Chip input sends no card number but a track 2 built from the account plus '='. Manual entry
	 * sends the card number, a six-digit expiration starting with 20 and no track 2. Contactless
	 * with setFirmaElectronica true sends terminal capabilities 3 and qps 1.
	 */
	@Test
	public void vtolRequestFollowsTheInputModeAndTheSignatureFlag() {
		PosExample chip = pos("amount=1000", "account=4540123412341234", "input=" + PinpadConstant.SMART_CHIP,
				"plan=0", "payments=1");
		VtolCrDbRequestMessage sent = sentToVtol(chip);
		assertEquals("Chip", sent.getPosInputMode());
		assertNull(sent.getCardNumber());
		assertTrue(sent.getTrack2().startsWith("4540123412341234="));
		finish(chip);

		PosExample manual = pos("amount=1000", "account=4540123412341234", "input=" + PinpadConstant.PINPAD_MANUAL,
				"plan=0", "payments=1");
		sent = sentToVtol(manual);
		assertEquals("MSR ChipNR", sent.getPosInputMode());
		assertEquals("4540123412341234", sent.getCardNumber());
		assertTrue(sent.getExpiration().matches("20\\d{4}"));
		assertNull(sent.getTrack2());
		finish(manual);

		PosExample contactless = pos(SALE);
		contactless.card.setInput(PinpadConstant.CONTACTLESS);
		contactless.card.setFirmaElectronica(Boolean.TRUE);
		sent = sentToVtol(contactless);
		assertEquals("Contactless", sent.getPosInputMode());
		assertEquals("3", sent.getTerminalCapabilities());
		assertEquals("1", sent.getQps());
	}

	/**
	 * PointsLookup needs no amount, so VTOL gets amount 0. The confirmation is marked as a points
	 * lookup, and the ticket keeps no payment.
	 */
	@Test
	public void pointsLookupAsksVtolAndConfirmsWithoutAddingAPayment() {
		PosExample pos = pos("trxType=PointsLookup", "track2=" + TRACK2);
		pos.initialize();
		assertEquals(10101, pos.step());
		assertEquals(10121, pos.step());
		VtolCrDbRequestMessage sent = pos.vtolRepresentation.getRequestMessage();
		assertEquals("PointsLookup", sent.getTrxType());
		assertEquals("0", sent.getAmount());
		assertEquals(10102, pos.step());
		assertTrue(pos.pinpadResponse.getPinpadConfirmDTO().isPointsLookup());
		assertEquals(0, pos.step());
		assertEquals(0, ticket().getPayments().size());
	}

	/**
	 * With rsvtol on, a card configuration without loyalty makes a points lookup end with 10047.
	 */
	@Test
	public void pointsLookupIsRefusedForACardWithoutLoyalty() {
		configure("vtol.rsvtol.enabled", "true");
		PosExample pos = pos("trxType=PointsLookup", "track2=" + TRACK2);
		pos.cardConfiguration = cardConfiguration(null, false, false);
		pos.initialize();
		assertEquals(10047, pos.pay());
	}

	/**
	 * After the confirmation, step 10114 asks the pinpad for a signature with the amount 12345 as
	 * its only argument. The next step writes the bytes into the firmas folder. The expected name
	 * joins fixed leading parts, the authorization, the dateTime parameter reordered as day,
	 * month, two-digit year and time, and the amount zero-padded to 12 digits.
	 */
	@Test
	public void signatureIsAskedAndSavedInTheSendDirectory() throws Exception {
		configure("vtolDirect.signing.request", "true");
		File sendDirectory = folder.newFolder("firmas");
		PosExample pos = pos("amount=12345", "track2=" + TRACK2, "plan=0", "payments=1", "dateTime=20261210153000");
		pos.signature = new byte[] { 1, 2, 3, 4 };
		pos.initialize();
		assertEquals(10101, pos.step());
		assertEquals(10121, pos.step());
		assertEquals(10102, pos.step());
		assertEquals(10114, pos.step());
		assertArrayEquals(new String[] { "12345" }, pos.pinpadResponse.getPinpadSignDTO().getArgs());
		assertEquals(0, pos.step());
		String name = "V" + "000000012345678" + "001" + "1234" + pos.vtolRepresentation.getAuthorization()
				+ "101226153000" + "000000012345" + ".sig";
		assertArrayEquals(pos.signature, Files.readAllBytes(new File(sendDirectory, name).toPath()));
		assertEquals(1, ticket().getPayments().size());
	}
}
