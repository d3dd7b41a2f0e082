package com.norvimex.vtol.direct.adapter;

/**
 * ASCII control-character codes as bytes: start and end of text, end of transmission, enquiry,
 * acknowledge and negative acknowledge.
 */
public interface POSSerialConstants {

    public static final byte STX = 2;
    
    public static final byte ETX = 3;
    
    public static final byte EOT = 4;

    public static final byte ENQ = 5;
    
    public static final byte ACK = 6;
    
    public static final byte NAK = 21;
    
}
