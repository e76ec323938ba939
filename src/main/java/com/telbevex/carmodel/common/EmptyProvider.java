/*
 * A Provider with no members, returned by ProviderFactory when ads are switched off.
 */
package com.telbevex.carmodel.common;

public final class EmptyProvider implements Provider
{
}
