/*
 * Stand-in del host Bridge Core (no publicado): respuesta que una actividad entrega al host.
 */
package com.norvimex.bridge.bcore.core.common;

public class Representation {
}
