/*
 * Converts between Java strings and byte arrays using the ISO-8859-1 or Cp1252 charset. When the
 * JVM rejects a charset name, each method logs a warning and falls back to the platform default
 * charset, so callers get a result instead of a checked exception.
 */
package com.norvimex.vtol.direct.util;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class EncodingUtils {
    
    /**
     * ISO-8859-1 maps each byte value 0-255 to the char with the same code, so a string decoded
     * with it has one char per byte; POSUtil.getTLV relies on this to use string offsets as byte
     * offsets.
     */
    public static final String ENCODING_8859 = "ISO-8859-1";
    public static final String ENCODING_1252 = "Cp1252";
    private static Logger logger =Logger.getLogger(EncodingUtils.class);
    
    public static byte[] getBytesIso8859(String inputString){
        byte[] response = null;
        try {
            response = inputString.getBytes(ENCODING_8859);
        } catch (UnsupportedEncodingException e) { 
            logger.warn("Error en decoding charset: "+ ENCODING_8859);
            // The fallback uses the JVM default charset, so output then depends on that machine's
            // settings.
            response = inputString.getBytes();
        }
        
        return response;
    }

    public static String getStringIso8859(byte[] inputBytes){
        String response = null;
        try {
            response = new String (inputBytes, ENCODING_8859);
        } catch (UnsupportedEncodingException e) {
            logger.warn("Error en decoding charset: "+ ENCODING_8859);
            response = new String (inputBytes);
        }
        return response;
    }
    
    /**
     * Offset and length count bytes in inputBytes; a range outside the array throws
     * IndexOutOfBoundsException from the String constructor.
     */
    public static String getStringIso8859(byte[] inputBytes, int offset, int length ){
        String response = null;
        try {
            response = new String (inputBytes, offset, length, ENCODING_8859);
        } catch (UnsupportedEncodingException e) {
            logger.warn("Error en decoding charset: "+ ENCODING_8859);
            response = new String (inputBytes, offset, length);
        }
        return response;
    }
    
    /**
     * A null inputString throws NullPointerException before any charset handling is reached.
     */
    public static byte[] getBytesCp1252(String inputString){
        byte[] response = null;
        try {
            response = inputString.getBytes(ENCODING_1252);
        } catch (UnsupportedEncodingException e) { 
            logger.warn("Error en decoding charset: "+ ENCODING_1252);
            response = inputString.getBytes();  
        }
        
        return response;
    }

    public static String getStringCp1252(byte[] inputBytes){
        String response = null;
        try {
            response = new String (inputBytes, ENCODING_1252);
        } catch (UnsupportedEncodingException e) {
            logger.warn("Error en decoding charset: "+ ENCODING_1252);
            response = new String (inputBytes);
        }
        return response;
    }

}//EncodingUtils
