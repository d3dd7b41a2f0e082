/*
 * Stand-in del conector VTOL (no publicado): datos de fidelizacion de una respuesta VTOL.
 */
package com.norvimex.vtolConnector.dto;

public interface ILoyaltyDataDTO {
}
