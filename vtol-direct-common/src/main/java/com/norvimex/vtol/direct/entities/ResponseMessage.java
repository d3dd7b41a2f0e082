package com.norvimex.vtol.direct.entities;

/**
 * Mensaje de respuesta que recibe un IListener.
 */
public class ResponseMessage {
}
