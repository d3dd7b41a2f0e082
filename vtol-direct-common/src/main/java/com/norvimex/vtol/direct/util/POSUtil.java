package com.norvimex.vtol.direct.util;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class have the POS's utilities, functions that are useful to general
 * processes
 * 
 */
public final class POSUtil {
    private static Logger logger =Logger.getLogger(POSUtil.class);

    /**
     * Get the value of the TLV tlvBytes on the TLV data string
     * @param tlvBytes
     *            bytes of TLV
     * @param tlvData
     *            string with the data of TLV
     * @return String with the value of the TLV, an string with len 0 if the tlv
     *         can't find or the length of the tlv is incorrect.
     **/
    public static String getTLV(byte[] tlvBytes, String tlvData) {
        // Only one- or two-byte tags are accepted. Anything else gives "".
        if (tlvBytes.length < 1 || tlvBytes.length > 2){
            return "";
        }
        
        // a tag starting with 0x20 (space) always returns empty
        if (tlvBytes[0] == 0x20) {
            return "";
        }
        
        int offset = 0;
        // String offsets are used as byte offsets, which needs a one-char-per-byte conversion on
        // both sides.
        String stringData = EncodingUtils.getStringIso8859(tlvBytes);
        // The first occurrence wins, even if those bytes appear inside an earlier value.
        offset = tlvData.indexOf (stringData);
        int length = 0;
        // The length byte follows the tag directly, so at least one character must exist after the
        // tag.
        if ( offset>= 0 && offset + tlvBytes.length < tlvData.length()) {
            // Bytes are signed. The mask gives 0..255, e.g. -56 becomes 200.
            length = EncodingUtils.getBytesIso8859(tlvData)[offset+tlvBytes.length];
            // Verificar si el tamaño se encuentra mal(length negativo).
            if (length < 0)
                length = length & 0xff;
            // A zero length gives "".
            if (length > 0) {
                // Example: a 2-byte tag at offset 5 with length 3 puts the value at 8..10, so
                // finishOffset is 11.
                int finishOffset = offset +tlvBytes.length +1 +length;
                if(finishOffset<=tlvData.length())
                    if (tlvBytes[0] == (byte) 0xE2){
                        return tlvData.substring(offset, finishOffset);
                    }
                    else{
                        return tlvData.substring(offset+tlvBytes.length +1,
                                finishOffset);
                    }
                else{
                    logger.error("Campo encontrado es incorrecto" +
                            " - stringData ("+stringData+") tlvData ["+tlvData+"] finishOffset:"+ finishOffset);
                    return "";
                }
            }
        }
        return "";
    }
    
    /**
     * Get the value of the TLV tlvBytes on the TLV data string
     * @param tlvFrom
     *            bytes of TLV
     * @param tlvTo
     *            bytes of TLV
     * @param tlvData
     *            string with the data of TLV
     * @return String with the value of the TLV, an string with len 0 if the tlv
     *         can't find or the length of the tlv is incorrect.
     **/
    public static String getTLVEncryption(byte[] tlvFrom, byte[] tlvTo, String tlvData) {
        // Returns the text between the first tlvFrom and the next tlvTo after it. The result is ""
        // if either is missing, or if tlvTo follows tlvFrom immediately (offsetTo 0).
        if (tlvFrom.length < 1 || tlvTo.length < 1){
            return "";
        }
        
        int offsetFrom = 0;
        int offsetTo = 0;
        offsetFrom = tlvData.indexOf(EncodingUtils.getStringIso8859(tlvFrom));
        if ( offsetFrom >= 0) {
        	offsetTo = tlvData.substring(offsetFrom + tlvFrom.length).indexOf (EncodingUtils.getStringIso8859(tlvTo));
        	if (offsetTo > 0) {
        		//offsetTo is relative to offsetFrom + tlvFrom.length
        		return tlvData.substring(offsetFrom + tlvFrom.length, offsetTo + offsetFrom + tlvFrom.length);
        	}
        }
        return "";
    }
    /**
     * Get the parce of a bytes array to data ascii
     * @param data
     *            array of bytes
     * @return bytes array with the data ascii of the data(in hex)
     **/
    public static byte[] getAscToHexB(byte[] data) {
        // Each byte becomes two uppercase hex ASCII digits. The + 7 for nibbles of 10 and above
        // jumps from past '9' to 'A'. Example: 0xAF gives 'A' (10 + 48 + 7 = 65) and 'F'.
        byte retorno[] = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int valor = data[i];
            // Verificar si el tamaño se encuentra mal(negativo).
            if (valor < 0)
                valor = valor & 0xff;
            byte a = (byte) (valor / 16);
            byte b = (byte) (valor % 16);
            int x = a + 48 + (a / 10) * 7;
            int y = b + 48 + (b / 10) * 7;
            retorno[(i * 2)] = (byte) x;
            retorno[(i * 2) + 1] = (byte) y;
        }
        return retorno;
    }

    public static String getAscToHex(byte[] data) {
        return new String(getAscToHexB(data));
    }
    
    /**
     * Get the parce of a string to a array of bytes
     * @param data
     *         string of data
     * @return byte[] with the data (in hex)
     **/
    public static byte[] getHexToAsc(String data) {
        // Inverse of getAscToHexB and case-insensitive. An odd length throws on the last
        // character. Example: "1A" gives a = 1 and b = 10 ('A' is 65; 65 - 48 = 17; 17 - 7 = 10),
        // which is 26.
        String hexString = data.toUpperCase();
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i = i + 2) {
            int x = hexString.charAt(i);
            int y = hexString.charAt(i + 1);

            int a = x - 48 - ((x - 48) / 17) * 7;
            int b = y - 48 - ((y - 48) / 17) * 7;

            result[(i / 2)] = (byte) (a * 16 + b);

        }
        return result;
    }
    
    /**
     * Get the parse of a bytes array to int
     * @param data Array with the byte ascii.
     * @return Int value
     **/
    public static int getAscToInt(byte[] data) {
        // Big-endian unsigned read, e.g. {0x01, 0x02} gives 258. The sum is computed in double and
        // narrowed to int.
        int retorno = 0;
        for (int i = 0; i < data.length; i++) {
            int valor = data[data.length - i - 1];
            // Verificar si el tamaño se encuentra mal(negativo).
            if (valor < 0)
                valor = valor & 0xff;
            retorno += valor * Math.pow(2, i*8);
        }
        return retorno;
    }

    /**
     * Get the parse of a bytes array to long
     * @param data Array with the byte ascii.
     * @return Long value
     **/
    public static long getAscToLong(byte[] data) {
        // Same big-endian unsigned read as getAscToInt, narrowed to long.
        long retorno = 0;
        for (int i = 0; i < data.length; i++) {
            int valor = data[data.length - i - 1];
            // Verificar si el tamaño se encuentra mal(negativo).
            if (valor < 0)
                valor = valor & 0xff;
            retorno += valor * Math.pow(2, i*8);
        }
        return retorno;
    }
    
    /**
     * Collects data + "1", data + "2" and so on, stopping at the first missing index. With keys
     * L1, L2 and L4, only two lines are returned.
     */
    public static List getLines(Map params, String data) {
        List lines = new ArrayList();
        int i=1;
        String descriptor = (String) params.get(data+(i++));
        while (descriptor != null) {
            lines.add(descriptor);
            descriptor = (String) params.get(data+(i++));
        }
        return lines;
    }
    
    public static String getFechaHoraVoucher(){
        String fecha = "";
        String hora = "";
        Date date = new Date();
        // The month abbreviation follows the default locale and is upper-cased. Fifteen spaces
        // separate the date from the time.
        SimpleDateFormat format = new SimpleDateFormat("ddMMMyy");
        fecha = format.format(date).toUpperCase();
        
        format = new SimpleDateFormat("HH:mm");
        hora = format.format(date);
        
        return "FECHA "+ fecha + StringUtils.repeat(" ", 15) + "HORA "+hora;
    }
    
    /**
     * Keeps the last lenght characters and masks the rest, e.g. ("123456", "*", 4) gives "**3456".
     * character is repeated once per masked position.
     */
    public static String getDataMask(String data, String character, int lenght){
        if (data.length() <= lenght)
            return data;
        return StringUtils.repeat(character, data.length()-lenght) + StringUtils.right(data, lenght);  
    }
    
    /**
     * Pads between the two values to exactly length when they fit, e.g. ("AB", "CD", 6) gives "AB
     * CD". Otherwise it truncates data1, e.g. ("ABCD", "EF", 4) gives "ABEF". If data2 alone is
     * too long, only its last length characters remain.
     */
    public static String adjustTwoDataLine(String data1, String data2, int length){
        if ((data1.length() + data2.length()) <=length)
            return data1 +StringUtils.repeat(" ", length-data1.length()-data2.length()) +data2;
        if (data2.length() <=length)
            return StringUtils.left(data1, length-data2.length()) +data2;
        
        return StringUtils.right(data2, length);
    }
    
    /**
     * Aplica formato al valor bigInteger recibido y el formato definido
     * 
     * @param amount
     * @return
     */
    public static String formatAmount(String amount){
        try {
            return formatAmount(new BigInteger(amount), false);
        } catch (Exception e) {            
        }
        return amount;
    }
    
    /**
     * Aplica formato al valor bigInteger recibido y el formato definido
     * 
     * @param amount
     * @return
     */
    public static String formatAmount(BigInteger amount){        
        return formatAmount(amount, false);
    }
    
    public static String formatAmount(long amount){
        return formatAmount(amount, false);
    }

    /**
     * Aplica formato al valor bigInteger recibido y el formato definido
     * 
     * @param amount
     *            integer value
     * @param ajust
     *            boolean value, if ajust is true the string is ajusted
     * @return formatted string (xxx,xxx,xxx.xx)
     */  
    public static String formatAmount(BigInteger amount, boolean ajust){
        // longValue keeps only the low 64 bits of the amount.
        return formatAmount(amount.longValue(), ajust);
    }

    /**
     * Apply the default format of amount to parameter amount.
     * 
     * @param amount
     *            long amount.
     * @param ajust
     *            boolean value, if ajust is true the string is ajusted
     * @return formatted string (xxx,xxx,xxx.xx)
     */

    public static String formatAmount(long amount, boolean ajust){
        // The amount is in hundredths. For example, 10010 gives "100.10 " and -10010 gives
        // "100.10-". The trailing space keeps both the same width, and ajust trims it. Grouping
        // and decimal symbols follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00 ;#,##0.00-"); //Extra space to allow sign negative
        String result = decimalFormat.format(((double)amount/100));        
        if(ajust){
            result = result.trim();
        }
        
        return result;
    }
    
    /**
     * Adaptar una fecha a otro formato
     * 
     * @param text valor a transformar
     * @param formatoActual formato actual del campo text
     * @param formatoFinal formato a transformar
     * @return fecha con formatoFinal
     */
    public static String transformFecha(String text, String formatoActual, String formatoFinal){
        try{
            // Parsing is strict. Any failure returns "". parse(String) may ignore text after a
            // valid date.
            SimpleDateFormat dateFormat = new SimpleDateFormat(formatoActual);
            dateFormat.setLenient(false);
            Date date = dateFormat.parse (text);
            
            dateFormat = new SimpleDateFormat(formatoFinal);
            return dateFormat.format(date);
        }catch (Exception e) {         
        }
        return "";
    }
    

    /**
     * Validate date.
     * 
     * @param text date.
     * @param formato date format.
     * @return boolean value.
     */
    public static boolean validarFecha(String text, String formato){
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat(formato);
            dateFormat.setLenient(false);
            dateFormat.parse (text);
            
            return true;
        }catch (Exception e) { }
        
        return false;
    }
    
    /**
     * Retorna la fecha actual segun el formato especificado
     * 
     * @param formato : dd-MM-yyyy, ddMMyyyy, yy, etc
     */
    public static String GetDateFormat(String formato){
       
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(formato);
        
        return format.format(date);
    }
    
    /**
     * Valida y formatea un monto
     * 
     * @param text valor a validar
     * @param length cantidad de digitos con signo
     * @return string valor del monto formateado
     */
    public static String validarMonto(String text, int length){
        return validarMonto(text, length, false);
    }

    /**
     * Valida y formatea un monto
     *
     * @param text valor a validar
     * @param length cantidad de digitos con signo
     * @param allowsZero indica si se permite el cero
     * @return string valor del monto formateado
     */
    public static String validarMonto(String text, int length, boolean allowsZero) {
        return validarMonto(text, length, allowsZero, false);
    }

    /**
     * Valida y formatea un monto
     * 
     * @param text valor a validar
     * @param length cantidad de digitos con signo
     * @param allowsZero indica si se permite el cero
     * @param allowsNegative indica si se permiten números negativos.
     * @return string valor del monto formateado
     */
    public static String validarMonto(String text, int length, boolean allowsZero, boolean allowsNegative){
        try {
            //formateando el monto
            String data = text.replaceAll("[.|,]", "");
            if (validarEntero(data, length, allowsZero, allowsNegative)){
                return withoutZeros(data);
            }
        }catch (Exception e) { }
            
        return null;
    }    

    /**
     * Validar una cadena numerica sin signo ni aproximacion
     * 
     * @param entero numero a validar
     * @param length cantidad de digitos con signo
     * @return boolean:true si el numero esta correcto
     */
    public static boolean validarEntero(String entero, int length) {
        return validarEntero(entero, length, false);
    }

    /**
     * Validar una cadena numerica sin signo ni aproximacion
     *
     * @param entero numero a validar
     * @param length cantidad de digitos con signo
     * @param allowsZero indica si se permite el cero
     * @return boolean:true si el numero esta correcto
     */
    public static boolean validarEntero(String entero, int length, boolean allowsZero) {
        return validarEntero(entero, length, allowsZero, false);
    }

    /**
     * Validar una cadena numerica sin signo ni aproximacion
     *
     * @param entero numero a validar
     * @param length cantidad de digitos con signo
     * @param allowsZero Indica si se permiten números cero.
     * @param allowsNegative Indica si se permiten números negativos.
     * @return boolean:true si el numero esta correcto
     */
    public static boolean validarEntero(String entero, int length, boolean allowsZero, boolean allowsNegative){

        try {
            BigInteger valor = new BigInteger(entero);

            if (!allowsNegative && valor.longValue() < 0) {
                return false;
            }

            if (!allowsZero && valor.longValue() == 0) {
                return false;
            }

            // Counts digits after leading zeros are dropped, so "00012" counts 3. A minus sign
            // counts toward length, so "-123" counts 4.
            return (valor.toString().length() <= length);
        }catch (Exception e) { }
            
        return false;
    }
    
    /**
     * Retorna en formato numérico sin ceros a la izquierda. 
     * Además soluciona el problema de las Excepciones viene del tipo número
     * 
     * @param entero
     * @return
     */
    public static String withoutZeros(String entero){
        try {
            // Drops leading zeros, e.g. "00123" gives "123". Unparseable input is returned as is.
            return new BigInteger(entero).toString();
        } catch (Exception e) {
        }
        return entero;
    }
    
    /**
     * Validate that the string is correct Number.
     * 
     * @param number string to validate.
     * @return boolean: true = if the parameter is correct Number.
     */

    public static boolean isNumber(String number) {
        return isNumber(number, true);
    }

    /**
     * Validate that the string is correct Number.
     * 
     * @param number string to validate.
     * @param allowZero boolean. true: allow Zero data.
     * @return boolean: true = if the parameter is correct Number.
     */

    public static boolean isNumber(String number, boolean allowZero) {

        try {
            // Any BigInteger-parseable string passes, including signed ones such as "-5".
            long value = new BigInteger(number).longValue();
            if(!allowZero){
                return value != 0;
            }
            else
                return true;
        } catch (Exception e) {
            return false;
        }

    }
    
    /**
     * Up to 6 characters are fully masked. From 7 to 10, the last 4 stay visible, e.g.
     * "1234567890" gives "******7890". Longer values keep a prefix and the last 4, e.g.
     * "1234567812345678" gives "123456******5678".
     */
    public static String enmascaraAccount(String account){
        if (account == null) return account;
        if (account.length() <= 6) return StringUtils.repeat("*", account.length());
        if (account.length() <= 10) return StringUtils.repeat("*", account.length()-4) + StringUtils.right(account, 4);
        
        return StringUtils.left(account, account.length()-10) + StringUtils.repeat("*", 6) +StringUtils.right(account, 4);
    }

    public static void main(String[] args){
        
        System.out.println("result:"+ formatAmount(new BigInteger("1")));
        System.out.println("result:"+ formatAmount(new BigInteger("10")));
        System.out.println("result:"+ formatAmount(new BigInteger("100")));
        System.out.println("result:"+ formatAmount(new BigInteger("10010")));
        System.out.println("result:"+ formatAmount(new BigInteger("175858555")));
    }
    
}// Class
