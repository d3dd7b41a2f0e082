/*
 * Validates a card read from the pinpad before payment and stops the flow with business exceptions
 * when more input is needed or the card is not accepted. For a BIN-only read, it checks the BIN,
 * the cash-back amount and, if configured, the plan data, then calls
 * RulesUtils.throwPinpadReadCardDTOException with the read data. It then checks the entry mode
 * against the enabled list, works out whether the sale is a cash advance, and enforces the chip,
 * loyalty and PT card-type rules. Finally it stores isCashAdvance, and possibly ptServiceId, in
 * the context.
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
import com.norvimex.vtol.direct.BaseConstants;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.util.RulesUtils;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ValidateAfterReadCardPaymentRule implements Rule {
	Logger logger = Logger.getLogger(getClass());
	
	@Override
	public String execute(Context context) {
		
		new ContextAssertions(context)
		.mandatory ("session", SessionVtolDirect.class)
		.mandatory("pinpadResponseDto", PinpadResponseDTO.class)
		.mandatory("binCommand", Boolean.class)
		.mandatory("validAmount", String.class)
		.mandatory("dateTime", String.class)
		.mandatory("isLoyaltyAllowed", Boolean.class)
		.optional("vtolConfiguration", CardConfigurationDTO.class)
		.optional("validAmountCashBack", String.class);
		
		
		SessionVtolDirect session = (SessionVtolDirect) context.get("session");
		PinpadResponseDTO pinpadResponseDTO = (PinpadResponseDTO) context.get("pinpadResponseDto");
		PinpadReadCardResponseDTO readCardResponseDTO = pinpadResponseDTO.getPinpadReadCardResponseDTO();
		// vtolConfiguration is optional, so cardConfigurationDTO may be null; every dereference
		// below checks it first.
		CardConfigurationDTO cardConfigurationDTO = (CardConfigurationDTO) context.get("vtolConfiguration");
		
		boolean binCommand = context.getBool("binCommand", false);
		String validAmountCashBack = context.getString("validAmountCashBack");
		String validAmount = context.getString("validAmount");
		String dateTime = (String) context.get("dateTime");
		boolean isLoyaltyAllowed = context.getBool("isLoyaltyAllowed", false);
		// When paymentMobile is absent, it defaults to false.
		boolean mobilePayment = context.getBool( "paymentMobile" , false);
		String originalDate = context.getString("originalDate");
		TicketVtolDirect ticket =  session.getTicket();
		
		// The card read and the card configuration (possibly null) travel with the exceptions that
		// ask for more data, so the caller gets the read back with the request.
		List<Object> additionalDataParam = new ArrayList<Object>();
		additionalDataParam.add(readCardResponseDTO);
		additionalDataParam.add(cardConfigurationDTO);
		
		// This branch runs only when the request asked for a BIN and the pinpad response is marked
		// as a BIN read.
		if (binCommand && readCardResponseDTO.isBinResponse()) {
			
			if (readCardResponseDTO.getBin() == null || 
				readCardResponseDTO.getBin().length() == 0) {
				
				logger.error("Problemas obteniendo BIN (Z4/CC0).");
				throw BcBusinessExceptionFactory
				.create(EmvkitErrorCodes.TRX_PINPAD_ERROR);
			}
		
			// Si la tarjeta admite cashback y no se informo el monto, se pregunta por el cashback
			if (! (cardConfigurationDTO != null && 
					cardConfigurationDTO.isCashBackAllowed() && 
					validAmountCashBack == null)) {
				
				// A zero primary amount is rejected when the cash-back amount is missing or "0":
				// validAmount "0" with no cash back fails, while validAmount "0" with cash back
				// "500" passes.
				if (validAmount.equals("0") && 
						(validAmountCashBack == null || validAmountCashBack.equals("0"))) {
					throw BcBusinessExceptionFactory
					.create(EmvkitErrorCodes.TRX_VTOL_INVALID_CASH_BACK);
				}
			} else {
				// This branch runs only when a configuration exists, allows cash back and no
				// cash-back amount was given, so the caller is sent back with exception 10132 and
				// the read data.
				BcException e = BcBusinessExceptionFactory
				.create(10132);
				e.addAddtionalData("addtionalParams", additionalDataParam);
				throw e;
			}
			
			
			// With plan validation on, payments and plan must both be in the context (the keys
			// ValidateAdditionalDataRule fills); otherwise exception 10122 carries the read data
			// back.
			boolean readBinPlanValidations = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.read.bin.plan.validation");
			if(readBinPlanValidations){
				try {
					new ContextAssertions(context).
					mandatory("payments", String.class).
					mandatory("plan" , String.class);
				} catch (Exception e) {
					BcException ex = BcBusinessExceptionFactory
							.create(10122);
					ex.addAddtionalData("addtionalParams", additionalDataParam);
					throw ex;
				}
			}
			RulesUtils.throwPinpadReadCardDTOException(session, dateTime, false, validAmount, 
					ticket,  validAmountCashBack, true, mobilePayment, originalDate, cardConfigurationDTO);
		}
		
		String[] inputModesEnabledArray = VtolDirectConfigurator.getConfigurator().getArray("vtolDirect.input.modes.enabled");
		
		// Enabled entries are trimmed and compared with the input mode's toString. A missing input
		// mode or an empty list skips the check, and a mode with no match fails with 10135.
		if(readCardResponseDTO.getInput()!=null && inputModesEnabledArray.length > 0){
			String inputValue = readCardResponseDTO.getInput().toString();
			boolean inputModeEnabled = false;
		
			for (int i = 0; i < inputModesEnabledArray.length; i++) {
				if(inputModesEnabledArray[i].trim().equals(inputValue)){
					inputModeEnabled = true;
					break;
				}
			}
			
			if(!inputModeEnabled){
				throw BcBusinessExceptionFactory.create(10135);
			}
		}
		
		//	CASH ADVANCE
		/*
		 * Condiciones para que la transaccion sea adelanto de efectivo:
		 * 		1) Que el monto de Cashback este informado y no sea 0
		 * 		2) Que el monto primario este en 0 o no venga informado
		 */
		
		boolean isCashAdvance = false;
		
		// For example, validAmount "0" with cash back "300" is a cash advance; validAmount "100"
		// with cash back "300" is not, and neither is any case where the cash-back amount is
		// missing or "0".
		if ((validAmount == null || validAmount.equals("0")) &&
			(validAmountCashBack != null && !validAmountCashBack.equals("0"))) {
			isCashAdvance = true;
		}
		
		// This passes when a configuration exists and allows cash back, or when no cash-back
		// amount (null or "0") was given; a cash-back amount on a card with no configuration, or
		// without cash-back permission, fails with an invalid cash-back error.
		if ((cardConfigurationDTO != null &&
			 (cardConfigurationDTO == null || 
			  cardConfigurationDTO.isCashBackAllowed())) ||
			(validAmountCashBack == null ||
			 validAmountCashBack.equals("0"))) {			
			
			// La tarjeta NO es chip entonces no puede pagar
			if(cardConfigurationDTO != null && !cardConfigurationDTO.isChipAllowed() &&
					readCardResponseDTO.getInput()!=null){
				// The read is refused with 10042 only when a configuration forbids chip and an
				// input mode is present.
				throw BcBusinessExceptionFactory.create(10042);
			}else{
				boolean pointsPayment   = context.getBoolean("pointsPayment", false);
				boolean loyaltyFunctionEnabled = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.loyaltyFunction.enabled");
				
				// The loyalty check applies only when the function is enabled, pointsPayment is
				// false or absent, and the sale is not a cash advance. It then fails with 10131
				// only if pointsPayment is not in the context as a Boolean and the card allows
				// loyalty.
				if (loyaltyFunctionEnabled && !pointsPayment && !isCashAdvance) {
					try {
						new ContextAssertions(context).
						mandatory("pointsPayment", Boolean.class);
											
					} catch (Exception e) {
						if(isLoyaltyAllowed){
							BcException ex = BcBusinessExceptionFactory
									.create(10131);
							ex.addAddtionalData("addtionalParams", additionalDataParam);
							throw ex;
						}
					}
				}
				
				if(cardConfigurationDTO != null && cardConfigurationDTO.getCardType() != null){
					String ptCardType = VtolDirectConfigurator.getConfigurator().getString("vtol.ptservice.cardType");
				
					// A PT promotion query uses the promotion card type when one is configured,
					// together with the fixed service id "4"; every other transaction takes its
					// service id from configuration.
					String ptServiceId;
					if(ticket.getTransactionType().equals(BaseConstants.TransactionType.CARD_PT_PROMO_QUERY)){
				
						String ptCardTypePromoQuery = VtolDirectConfigurator.getConfigurator().getString("vtol.ptservice.cardType.promotion.query");
						if(StringUtils.isNotBlank(ptCardTypePromoQuery)){
							ptCardType = ptCardTypePromoQuery;
						}
						ptServiceId = "4";
					}else{
						ptServiceId = VtolDirectConfigurator.getConfigurator().getString("vtol.ptservice.serviceId");
					}
					
					//Si cardType es ptCardType, solo se admite lectura por banda
					if(StringUtils.isNotBlank(ptServiceId) && StringUtils.isNotBlank(ptCardType) && cardConfigurationDTO.getCardType().equalsIgnoreCase(ptCardType)){
						// This branch is reached when service id and card type are both set and
						// the card type matches ignoring case. Only PINPAD_BAND input is then
						// accepted (else 10124), and the service id is stored. In the else branch,
						// a promotion query on any other card type is rejected as an invalid
						// account.
						if(!PinpadConstant.PINPAD_BAND.equals(readCardResponseDTO.getInput())){
							throw BcBusinessExceptionFactory.create(10124);
						}
						
						context.put("ptServiceId", ptServiceId);
					}else{
						if (ticket.getTransactionType().equals(BaseConstants.TransactionType.CARD_PT_PROMO_QUERY)){
							throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_INVALID_ACCOUNT);
						}
					}
				}
				
				// Stored even when false.
				context.put("isCashAdvance", isCashAdvance);
			}
			
			
		} else {
			throw BcBusinessExceptionFactory
			.create(EmvkitErrorCodes.TRX_VTOL_INVALID_CASH_BACK);
		}
		 
		
		return null;

	}

}
