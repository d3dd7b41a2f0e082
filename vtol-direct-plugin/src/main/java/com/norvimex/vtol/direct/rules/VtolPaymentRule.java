/*
 * Builds a card payment authorization request from the pinpad card read and context values, and
 * returns it by throwing business exception 10121 with the request attached as "vtolRequest", but
 * only when the context has no "vtolRepresentation"; otherwise execute returns null. Before
 * building, it enforces context rules per flow: refund with reference number, service payment
 * (ptServiceId present), points lookup, cash advance or plain sale/refund. The private helpers
 * turn pinpad input codes and transaction type codes into the text values the request carries, and
 * derive card number, expiration, track 2 and qps.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.pinpadConnector.PinpadConstant;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.BaseConstants.TransactionType;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.representations.VtolRepresentation;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;
import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;
import com.norvimex.vtolConnector.util.VtolUtil;

import java.util.ArrayList;
import java.util.List;

public class VtolPaymentRule implements Rule {

	@Override
	public String execute(Context context) {

		// get the values come from the context
		// mandatory
		new ContextAssertions(context)
				.mandatory("session", SessionVtolDirect.class)
				.optional("pinpadResponseDto", PinpadResponseDTO.class)
				.optional("isLoyaltyAllowed", Boolean.class)
				.optional("isCashAdvance", Boolean.class)
				.mandatory("validAmount", String.class)
				.optional("vtolConfiguration", CardConfigurationDTO.class)
				.optional("validAmountCashBack", String.class);

		SessionVtolDirect session = (SessionVtolDirect) context.get("session");
		boolean isLoyaltyAllowed = context.getBool("isLoyaltyAllowed", false);
		boolean isCashAdvance = context.getBool("isCashAdvance", false);
		String validAmountCashBack = context.getString("validAmountCashBack");
		String validAmount = context.getString("validAmount");
		String originalReferenceNumber = context.getString("referenceNumber");
		String ptServiceId = context.getString("ptServiceId");
		// Only the presence of ptServiceId marks the service payment flow, whatever the ticket's
		// transaction type is.
		boolean isPagatodo = ptServiceId != null;
		TicketVtolDirect ticket = session.getTicket();
		boolean isPointsLookup = ticket.getTransactionType().equals(TransactionType.POINTS_LOOKUP);

		// It's a Devolution with ReferenceNumber involved
		boolean isDevolWithRefnum = ticket.getTransactionType().equals(TransactionType.DEVOLUCION)
				&& originalReferenceNumber != null;

		PinpadResponseDTO pinpadResponseDTO = null;
		PinpadReadCardResponseDTO readCardResponseDTO = null;
		CardConfigurationDTO cardConfigurationDTO = null;

		// Outside referenced refunds, the pinpad response is dereferenced directly, so callers
		// must supply it even though the assertion above lists it as optional.
		if (!isDevolWithRefnum) {
			pinpadResponseDTO = (PinpadResponseDTO) context.get("pinpadResponseDto");
			readCardResponseDTO = pinpadResponseDTO.getPinpadReadCardResponseDTO();
			cardConfigurationDTO = (CardConfigurationDTO) context.get("vtolConfiguration");
		}

		// Collects whatever card data exists so the 10122 error can carry it back to the caller.
		List<Object> additionalDataParam = new ArrayList<Object>();
		if (readCardResponseDTO != null)
			additionalDataParam.add(readCardResponseDTO);
		if (cardConfigurationDTO != null)
			additionalDataParam.add(cardConfigurationDTO);

		// Not mandatory if it is Devolution with ReferenceNumber nor if it is
		// Pagatodo
		
		if (!isDevolWithRefnum && !isPagatodo && !isPointsLookup) {
			try {
				new ContextAssertions(context)
						.mandatory("payments", String.class)
						.mandatory("plan", String.class);
			} catch (Exception ex) {
				BcException e = BcBusinessExceptionFactory.create(10122);
				e.addAddtionalData("addtionalParams", additionalDataParam);
				throw e;
			}
		}

		// Rejects a points lookup only when loyalty is off and a valid card configuration exists;
		// a missing or invalid configuration lets the lookup through even with loyalty off.
		if (isPointsLookup) {
			boolean isValidCardConfig = true;
			if (cardConfigurationDTO == null || !cardConfigurationDTO.isValid()) {
				isValidCardConfig = false;
			}
			if (!isLoyaltyAllowed && isValidCardConfig) {
				throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_INVALID_POINTS_LOOKUP);
			}
		}

		// get the values come from the context
		// optional(for some transaction)
		String payments = context.getString("payments");
		String plan = context.getString("plan");

		String originalDate = context.getString("originalDate");
		String originalTicket = context.getString("originalTrxTicketNr");

		String lastTrxId = context.getString("lastTrxId");
		String lastAction = context.getString("lastTrxAction");
		String authoCode = context.getString("authorizationCode");
		String qps = context.getString("posAuthenticationMethod");
		String taxAmount = context.getString("taxAmount");
		String checkPending = context.getString("checkPendingString");
		String authorizationMode = context.getString("authorizationMode");
		boolean pointsPayment = context.getBoolean("pointsPayment", false);
		String currencyPosCode = context.getString("currencyPosCode");
		String customerRef = context.getString("customerRef");

		// Global loyalty switch, sent as is and separate from the per-card isLoyaltyAllowed flag.
		boolean loyaltyEnabled = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.loyaltyFunction.enabled");

		// The request is built only when this assertion fails; with a representation already
		// present nothing below runs and null is returned.
		try {
			new ContextAssertions(context).mandatory("vtolRepresentation", VtolRepresentation.class);
		} catch (Exception ex) {
			// A confirm result with no representation is treated as an unknown error instead of
			// building a new request.
			if (!isDevolWithRefnum && pinpadResponseDTO.getPinpadConfirmDTO() != null) {
				throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_ERROR_DESCONOCIDO);
			}

			VtolCrDbRequestMessage request = new VtolCrDbRequestMessage();

			request.setStore(session.getStoreId().toString());
			request.setNode(session.getTerminalId().toString());
			request.setPlan(plan);
			request.setPayments(payments);

			// Card fields are filled only when a card was read; referenced refunds send just the
			// reference data set further down.
			if (!isDevolWithRefnum) {
				request.setPosInputMode(getPosInputMode(readCardResponseDTO.getInput()));
				request.setCardNumber(getCardNumber(readCardResponseDTO));
				request.setExpiration(getExpiration(readCardResponseDTO));
				request.setTrack1(readCardResponseDTO.getTrack1());
				request.setTrack2(getTrack2(readCardResponseDTO));
				request.setCardSequenceNumber(readCardResponseDTO.getCardSequenceNumber());
				request.setEmvFullGradeIcc(readCardResponseDTO.getEmvFullGradeIcc());
				request.setChipTokens(readCardResponseDTO.getChipTokens());
				request.setCvc(readCardResponseDTO.getCvv());

				// qps comes from the context value, possibly replaced by the signature setting;
				// see generateQps.
				request.setQps(generateQps(qps, readCardResponseDTO));

				// Both contactless input modes force terminal capabilities "3".
				if (readCardResponseDTO.getInput().equals(PinpadConstant.CONTACTLESS)
						|| readCardResponseDTO.getInput().equals(PinpadConstant.MSR_CONTACTLESS)) {
					request.setTerminalCapabilities("3");
				}

				request.setEmvEncryptedData(readCardResponseDTO.getEmvEncryptedData());
			}

			request.setAuthorizationCode(authoCode);
			request.setLastTransactionAction(lastAction);
			request.setLastTransactionId(lastTrxId);
			request.setCheckPendingString(checkPending);

			request.setLoyaltyAllowed(isLoyaltyAllowed);
			request.setLoyaltyPointsPayment(pointsPayment);
			request.setLoyaltyEnabled(loyaltyEnabled);
			
			// Flow order matters: cash advance wins over service payment, which wins over points
			// lookup. Cash advance sends the cash-back amount as the main amount.
			if (isCashAdvance) {
				request.setTrxType(getTransactionType(TransactionType.CASH_ADVANCE));
				request.setAmount(validAmountCashBack);

			} else if (isPagatodo) {
				Integer trxType = TransactionType.CARD_PT_SERVICE;
				if(ticket.getTransactionType().equals(TransactionType.CARD_PT_PROMO_QUERY)) {
					trxType = ticket.getTransactionType();
				}
				request.setTrxType(getTransactionType(trxType));
				request.setPtServiceId(ptServiceId);
				request.setPosInputMode("MSR");
				request.setAmount(validAmount);
			} else if (isPointsLookup) {
				request.setTrxType("PointsLookup");
				request.setCheckPendingString("False");
				request.setAmount("0");
				request.setLoyaltyAllowed(true);
			} else {
				request.setTrxType(getTransactionType(ticket.getTransactionType()));
				request.setAmount(validAmount);
				// Cash back goes as an additional amount only when present and not "0".
				if (validAmountCashBack != null && !validAmountCashBack.equals("0")) {
					request.setAdditionalAmount(validAmountCashBack);
				}
			}

			request.setOriginalDate(originalDate);
			request.setOriginalTrxTicketNr(originalTicket);
			request.setDevolReferenceNumber(originalReferenceNumber);
			request.setTaxAmount(taxAmount);
			request.setAuthorizationMode(authorizationMode);
			request.setCurrencyPosCode(currencyPosCode);
			request.setCustomerRef(customerRef);

			// The finished request leaves the rule only through this exception.
			BcException e = BcBusinessExceptionFactory.create(10121);
			e.addAddtionalData("vtolRequest", request);

			throw e;
		}
		return null;
	}

	/**
	 * Maps pinpad input codes to request input mode text; any other code raises 10124.
	 */
	private String getPosInputMode(Integer input) {
		if (input.equals(PinpadConstant.SMART_CHIP)) {
			return "Chip";
		} else if (input.equals(PinpadConstant.PINPAD_BAND)) {
			return "MSR Chip";
		} else if (input.equals(PinpadConstant.FALLBACK_BAND)) {
			return "MSR ChipError";
		} else if (input.equals(PinpadConstant.PINPAD_MANUAL)) {
			return "MSR ChipNR";
		} else if (input.equals(PinpadConstant.CONTACTLESS)) {
			return "Contactless";
		} else if (input.equals(PinpadConstant.MSR_CONTACTLESS)) {
			return "MSR Contactless";
		} else {
			throw BcBusinessExceptionFactory.create(10124);
		}
	}

	/**
	 * Returns the account number only for inputs outside the five chip, band and contactless
	 * codes, e.g. manual entry; those five return null here.
	 */
	private String getCardNumber(PinpadReadCardResponseDTO readCardResponseDTO) {
		if (!readCardResponseDTO.getInput().equals(PinpadConstant.SMART_CHIP)
				&& !readCardResponseDTO.getInput().equals(PinpadConstant.CONTACTLESS)
				&& !readCardResponseDTO.getInput().equals(PinpadConstant.MSR_CONTACTLESS)
				&& !readCardResponseDTO.getInput().equals(PinpadConstant.PINPAD_BAND)
				&& !readCardResponseDTO.getInput().equals(PinpadConstant.FALLBACK_BAND)) {
			return readCardResponseDTO.getAccountNumber();
		}
		return null;
	}

	/**
	 * Manual entry gets a built dummy expiration. A four-digit date such as "2712" becomes
	 * "202712", and the DTO itself is updated, so later reads also see six digits.
	 */
	private String getExpiration(PinpadReadCardResponseDTO readCardResponseDTO) {
		if (readCardResponseDTO.getInput().equals(PinpadConstant.PINPAD_MANUAL))
			return VtolUtil.buildDummyExpiration();
		else if (readCardResponseDTO.getExpirationDate() != null) {
			// Prefix a four-digit expiration with the century
			if (readCardResponseDTO.getExpirationDate().length() == 4)
				readCardResponseDTO.setExpirationDate("20" + readCardResponseDTO.getExpirationDate());
			return readCardResponseDTO.getExpirationDate();
		}
		return null;
	}

	/**
	 * A track 2 with 'D' separators is rewritten with '=', e.g. "...D2712..." to "...=2712...".
	 * When track 2 is null or empty, the five chip, band and contactless inputs get a dummy track
	 * built from the account number; other inputs get null.
	 */
	private String getTrack2(PinpadReadCardResponseDTO readCardResponseDTO) {
		if (readCardResponseDTO.getTrack2() != null && !readCardResponseDTO.getTrack2().equals(""))
			return readCardResponseDTO.getTrack2().replace('D', '=');
		else if (readCardResponseDTO.getInput().equals(PinpadConstant.SMART_CHIP)
				|| readCardResponseDTO.getInput().equals(PinpadConstant.CONTACTLESS)
				|| readCardResponseDTO.getInput().equals(PinpadConstant.MSR_CONTACTLESS)
				|| readCardResponseDTO.getInput().equals(PinpadConstant.PINPAD_BAND)
				|| readCardResponseDTO.getInput().equals(PinpadConstant.FALLBACK_BAND)) {
			return VtolUtil.buildDummyTrack2(readCardResponseDTO.getAccountNumber());
		}
		return null;
	}

	/**
	 * A qps that is not an integer or is zero or less becomes null. With an electronic signature,
	 * the configured field value (default "1") is used: always when the priority setting is on,
	 * otherwise only to fill a null qps. Example: qps "5" with signature gives "5" without
	 * priority and the field value with it.
	 */
	private String generateQps(String qps, PinpadReadCardResponseDTO dto) {
		String autografa125FieldData = (String) VtolDirectConfigurator.getConfigurator().get("vtolDirect.autografa.125.field");
		if (autografa125FieldData == null)
			autografa125FieldData = "1";
		try {
			if (new Integer(qps) <= 0)
				qps = null;
		} catch (Exception e) {
			qps = null;
		}
		
		boolean firmaElectronicaPrioritario =  VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.autografa.priority");
		boolean firmaElectronica = dto.getFirmaElectronica() != null && dto.getFirmaElectronica();
		if(firmaElectronicaPrioritario && firmaElectronica){
			qps = autografa125FieldData;
		}else{
			if(qps == null && firmaElectronica){
				qps = autografa125FieldData;
			}
		}
		return qps;
	}

	/**
	 * Maps ticket transaction codes to the request's type names; any other code raises
	 * TRX_INVALID_PARAM.
	 */
	private String getTransactionType(Integer trxType) {
		if (trxType.equals(TransactionType.VENTA)) {
			return "Sale";
		} else if (trxType.equals(TransactionType.DEVOLUCION)) {
			return "Refund";
		} else if (trxType.equals(TransactionType.CASH_ADVANCE)) {
			return "CashAdvance";
		} else if (trxType.equals(TransactionType.CARD_PT_SERVICE)) {
			return "PTService";
		} else if (trxType.equals(TransactionType.CARD_PT_PROMO_QUERY)) {
			return "PTPromotionQuery";
		} else {
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_INVALID_PARAM);
		}
	}
}
