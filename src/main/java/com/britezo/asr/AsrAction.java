/*
 * Request kinds for recognition: begin, stop, abort, or upload audio.
 */
package com.britezo.asr;

enum AsrAction
{
   BeginAsr, 
   StopAsr, 
   AbortAsr, 
   UploadData;
}
