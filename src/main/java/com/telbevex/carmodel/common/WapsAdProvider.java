package com.telbevex.carmodel.common;

/**
 * Provider for the Waps ad network. The ad SDK is not part of this build, so no ad is ever shown.
 */
public final class WapsAdProvider implements Provider
{
}
