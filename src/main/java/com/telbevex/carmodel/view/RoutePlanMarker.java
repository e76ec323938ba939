/*
 * Declares no members, so implementing it only tags a type.
 */
package com.telbevex.carmodel.view;

public interface RoutePlanMarker {
}
