package com.velvalia.hcicloudsdk.common.asr;

import com.velvalia.hcicloudsdk.common.ParamConfig;

/**
 * Stand-in for the speech SDK's AsrInitParam: builds the recognizer's init parameters (dataPath,
 * initCapKeys, fileFlag) as a "key=value,key=value" string.
 */
public class AsrInitParam extends ParamConfig
{
}
