/*
 * Drives the closing steps of a pinpad card payment, one step per run, by throwing business
 * exceptions that carry the next pinpad request. A missing confirmation yields a PinpadConfirmDTO
 * and TRX_PINPAD_CONFIRM. When signing is enabled and there is no signature response, a
 * PinpadSignDTO is attached to the response DTO and TRX_PINPAD_SIGN is thrown. Once signed, the
 * signature bytes can be saved to a local file whose name generateFileName builds.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.pinpadConnector.dto.PinpadConfirmDTO;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadSignDTO;
import com.norvimex.vtol.direct.BaseConstants;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.representations.VtolRepresentation;
import com.norvimex.vtol.direct.util.FilesUtil;
import com.norvimex.vtol.direct.util.POSUtil;
import com.norvimex.vtol.direct.util.SignUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ConfirmPaymentRule implements Rule {

	private static Logger logger = Logger.getLogger(ConfirmPaymentRule.class);

	public String execute(Context context) {
		new ContextAssertions(context).
		mandatory("session", SessionVtolDirect.class).
		mandatory("pinpadResponseDto", PinpadResponseDTO.class).
		mandatory("vtolRepresentation", VtolRepresentation.class).
		mandatory("dateTime", String.class);

		SessionVtolDirect session = (SessionVtolDirect)context.get("session");
		PinpadResponseDTO pinpadResponseDTO = (PinpadResponseDTO)context.get("pinpadResponseDto");
		VtolRepresentation vtolRepresentation = (VtolRepresentation)context.get("vtolRepresentation");
		String dateTime = (String)context.get("dateTime");

		// Points lookups still go through confirmation, but they bypass both the signature request
		// and the file save further down.
		boolean isPointsLookup = session.getTicket().getTransactionType().equals(BaseConstants.TransactionType.POINTS_LOOKUP);

		// Either half missing counts as unconfirmed, so a run only gets past this check once the
		// context holds both the confirm request and its response.
		if(pinpadResponseDTO.getPinpadConfirmDTO() == null || pinpadResponseDTO.getPinpadConfirmResponseDTO() == null) {
			//Request a la app de Pinpad para solicitar la confirmacion de la transaccion y proceder a su cierre
			PinpadConfirmDTO dto = new PinpadConfirmDTO();
			dto.setAuthorization(vtolRepresentation.getAuthorization() );
			// The code sent is fixed at "00"; the authorization, chip tokens, ICC data and
			// transaction id all come from the VTOL response.
			dto.setCode("00");
			dto.setChipTokens( vtolRepresentation.getChipTokens() );
			dto.setEmvFullGradeIcc( vtolRepresentation.getEmvFullGradeIcc() );
			dto.setTrxId(vtolRepresentation.getTrxId());
			dto.setPointsLookup(isPointsLookup);

			BcException e = BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_PINPAD_CONFIRM);
			// The request reaches the caller only as additional data on the exception, under the
			// key pinpadRequestDto.
			e.addAddtionalData("pinpadRequestDto", dto);

			throw e;
		}

		//No se requiere firma electronica si es una consulta de puntos
		boolean signingRequest = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.signing.request");
		// With signing turned off in configuration, the rule ends right after confirmation.
		if(!signingRequest || isPointsLookup) {
			return null;
		}

		if(pinpadResponseDTO.getPinpadSignResponseDTO() == null) {
			PinpadSignDTO signDTO = new PinpadSignDTO();
			// The pinpad gets the amount from the card read request as its only argument. Unlike
			// the confirm step, this request is stored on the response DTO rather than on the
			// exception.
			signDTO.setArgs(new String[] { pinpadResponseDTO.getPinpadReadCardDTO().getAmount() } );
			pinpadResponseDTO.setPinpadSignDTO(signDTO);

			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_PINPAD_SIGN);
		}

		boolean signingSave = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.signing.save.file");
		String ftpConfig = (String)VtolDirectConfigurator.getConfigurator().get("vtolDirect.signing.ftp.config");
		// Saving needs both the save flag and a non-empty ftpConfig name, because that name is the
		// suffix of the extension and directory keys read below.
		if(!signingSave || ftpConfig == null || ftpConfig.equals("")) {
			return null;
		}

		//Metodo de calculo del nombre del archivo
		String extension = (String)VtolDirectConfigurator.getConfigurator().get("vtolDirect.ftp.file.extension." + ftpConfig);
		String fileName = this.generateFileName(context, extension);

		String directory = (String)VtolDirectConfigurator.getConfigurator().get("vtolDirect.ftp.send.directory." + ftpConfig );
		// The configured directory and the configurator's file path are both handed to SignUtil,
		// and its result is the directory used.
		directory = SignUtil.getSignDirectory(directory, VtolDirectConfigurator.getConfigurator().getFilePath() );

		//obtengo la firma y la persisto
		byte sign[] = pinpadResponseDTO.getPinpadSignResponseDTO().getSignByteArray();

		// A failed write is only logged, so the rule still returns normally after confirmation.
		try {
			FilesUtil.createLocalFile(fileName, directory, sign);
		} catch (Exception e) {
			logger.error("Error guardando firma digital: " + e, e);
		}

		return null;
	}

	/** Generación del nombre del archivo donde quedará almacenada la firma
	 * 	                          [POSICION]  [CARACTERES]
     *       1.  Caracter             0         1   TipoTransaccion (V)
	 *		 2.  Caracteres           1	       15  Campo afiliacion		(pre-cero hasta 15 posiciones)
	 *       3.  Caracteres           16        3	 CampoLote		(pre-cero hasta 3 posiciones)
	 *		 4.  Caracteres           19        4	 UltimosCuatroDigitosTarjeta
	 *       5.  Caracteres           23        6   NumeroAutorizacion	(pre-cero hasta 6 posiciones)
	 *       6.  Caracteres           29        12  Fecha			    "ddMMyyHHmmss"
	 *		 	Fecha en que se realizo la transaccion
	 *       7.  Caracteres           41        12  MontoTransaccion	(pre-cero hasta 12 posiciones)
	 *       8.  "." + <extension>, si esta configurada
	 *    	 	<extension> = configurable con la siguiente key:
	 *     			vtolDirect.ftp.file.extension.<ftpConfig>
	 * @param context
	 * @param extension
	 * @return
	 */
	protected String generateFileName(Context context, String extension) {
		VtolRepresentation vtolResponse 		= (VtolRepresentation)context.get("vtolRepresentation");
		PinpadResponseDTO pinpadResponseDTO 	= (PinpadResponseDTO)context.get("pinpadResponseDto");
		PinpadReadCardResponseDTO readCardResponseDTO = pinpadResponseDTO.getPinpadReadCardResponseDTO();
		String dateTime = (String)context.get("dateTime");
		String validAmount = context.getString("validAmount");

		String trxType		 = "V";
		// leftPad only adds zeros and never cuts, so afiliation "12345" becomes "000000000012345".
		// A value longer than 15 characters keeps its full length and shifts every later field.
		String afiliation    = StringUtils.leftPad(vtolResponse.getAfiliation(), 15, '0');
		String lote          = StringUtils.leftPad(vtolResponse.getLotNumber(), 3, '0');
		String account 		 = StringUtils.right(readCardResponseDTO.getAccountNumber(),4);
		String autorization  = StringUtils.leftPad(vtolResponse.getAuthorization(), 6, '0');
		// The context date is expected as yyyyMMddHHmmss and is reordered to ddMMyyHHmmss, which
		// drops the century digits.
		dateTime = POSUtil.transformFecha(dateTime, "yyyyMMddHHmmss", "ddMMyyHHmmss");
		validAmount = StringUtils.leftPad(validAmount, 12, '0');
		
		// A null extension adds no suffix, "jpg" gives ".jpg", and an empty configured value still
		// leaves a trailing dot.
		if(extension == null) {
			extension = "";
		}else {
			extension = "." + extension;
		}
				
		return trxType + afiliation + lote + account + autorization + dateTime + validAmount + extension;		
	}
}
