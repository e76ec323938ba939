package com.velvalia.hcicloudsdk.common.tts;

import com.velvalia.hcicloudsdk.common.ParamConfig;

/**
 * Stand-in for the speech SDK's TtsInitParam: builds the synthesizer's init parameters (dataPath,
 * initCapKeys, fileFlag) as a "key=value,key=value" string.
 */
public class TtsInitParam extends ParamConfig
{
}
