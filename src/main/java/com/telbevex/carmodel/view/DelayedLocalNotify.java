/*
 * Posted by AddressCallback. It later adds the selected address as a spoken local chat notice,
 * reaching the activity through the callback's NavigationQueryHandler.
 */
package com.telbevex.carmodel.view;

final class DelayedLocalNotify
  implements Runnable
{
  final AddressCallback handler;
  private final String msg;

  DelayedLocalNotify(AddressCallback paramDialNumberCallback, String paramString)
  {
    this.handler = paramDialNumberCallback;
    this.msg = paramString;
  }

  public final void run()
  {
    VoiceSearchActivity voiceSearchActivity = handler.handler.activity;
    String str = msg;
    voiceSearchActivity.addChatItemVoiceNotify("local", str) ;
  }
}
