/*
 * Stand-in del conector VTOL (no publicado): una respuesta del servidor VTOL.
 */
package com.norvimex.vtolConnector.dto;

public interface IVtolResponseMessage {
}
