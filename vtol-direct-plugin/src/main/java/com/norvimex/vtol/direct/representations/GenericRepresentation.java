package com.norvimex.vtol.direct.representations;

import com.norvimex.bridge.bcore.core.common.Representation;

/**
 * Generic Representation for VtolDirect. This representation does not return any
 * data in the response. This can be extended in case data is required to be sent,
 * along with the other message data.
 * 
 */

public class GenericRepresentation extends Representation {
}
