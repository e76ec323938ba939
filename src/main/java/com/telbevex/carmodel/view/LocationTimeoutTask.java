/*
 * Runs when a location search times out. It marks the layout's search as timed out, which makes
 * PoiSearchResultListener drop later results, and adds a timeout notice to the voice search chat.
 */
package com.telbevex.carmodel.view;

final class LocationTimeoutTask
  implements Runnable
{
  final RouteNavigationLayout layout;

  LocationTimeoutTask(RouteNavigationLayout paramRouteNavigationLayout)
  {
    this.layout = paramRouteNavigationLayout;
  }

  @Override
  public final void run()
  {
    RouteNavigationLayout.markSearchTimedOut(this.layout);
    VoiceSearchActivity localVoiceSearchActivity = VoiceSearchActivity.getInstance();
    localVoiceSearchActivity.addChatItemVoiceNotify("local", "定位超时，请重试");
  }
}
