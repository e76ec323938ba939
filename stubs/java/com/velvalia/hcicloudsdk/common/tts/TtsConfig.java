package com.velvalia.hcicloudsdk.common.tts;

import com.velvalia.hcicloudsdk.common.ParamConfig;

/**
 * Stand-in for the speech SDK's TtsConfig: builds a synthesis request's config (capKey, speed,
 * audioFormat, ...) as a "key=value,key=value" string.
 */
public class TtsConfig extends ParamConfig
{
}
