package com.telbevex.carmodel.common;

/**
 * Provider for the Youmi ad network. The ad SDK is not part of this build, so no ad is ever shown.
 */
public final class YoumiAdProvider implements Provider
{
}
