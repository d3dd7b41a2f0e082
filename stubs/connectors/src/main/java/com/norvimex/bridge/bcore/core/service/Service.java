/*
 * Stand-in del host Bridge Core (no publicado): tipo de los servicios de un proveedor.
 */
package com.norvimex.bridge.bcore.core.service;

public interface Service {
}
