/*
 * Media router callback that logs each route unselection through the held service and calls
 * CastRemoteDisplayLocalService.stopService when the route belongs to the service's selected cast
 * device.
 */
package com.google.android.gms.cast;

class RouteUnselectedCallback
  extends android.support.v7.media.MediaRouter.Callback
{
  final CastRemoteDisplayLocalService service;

  RouteUnselectedCallback(CastRemoteDisplayLocalService service)
  {
    this.service = service;
  }
  
  // Route unselected: stops the service if the route belongs to the selected cast device.
  @Override
  public void onRouteUnselected(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo route)
  {
    this.service.log("onRouteUnselected");
    // With no selected device there is nothing to compare the route against, so the event is
    // ignored.
    if (this.service.castDevice == null)
    {
      this.service.log("onRouteUnselected, no device was selected");
      return;
    }
    // Reads the CastDevice from the route's extras and compares device IDs; a route for any other
    // device leaves the service running.
    if (!CastDevice.getFromBundle(route.getExtras()).getDeviceId().equals(this.service.castDevice.getDeviceId()))
    {
      this.service.log("onRouteUnselected, device does not match");
      return;
    }
    CastRemoteDisplayLocalService.stopService();
  }
}
