package com.velvalia.hcicloudsdk.common.asr;

import com.velvalia.hcicloudsdk.common.ParamConfig;

/**
 * Stand-in for the speech SDK's AsrConfig: builds a recognition session's config (capKey,
 * audioFormat, grammar, ...) as a "key=value,key=value" string.
 */
public class AsrConfig extends ParamConfig
{
}
