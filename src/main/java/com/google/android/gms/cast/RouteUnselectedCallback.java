package com.google.android.gms.cast;

class RouteUnselectedCallback
  extends android.support.v7.media.g.a
{
  final CastRemoteDisplayLocalService service;

  RouteUnselectedCallback(CastRemoteDisplayLocalService service)
  {
    this.service = service;
  }
  
  // Route unselected: stops the service if the route belongs to the selected cast device.
  @Override
  public void e(android.support.v7.media.g router, android.support.v7.media.g.f route)
  {
    this.service.zzbe("onRouteUnselected");
    if (this.service.zzaaq == null)
    {
      this.service.zzbe("onRouteUnselected, no device was selected");
      return;
    }
    // Matches by device ID string, so the service stops only when the unselected route is the
    // selected device; any other route leaves it running.
    if (!CastDevice.getFromBundle(route.m()).getDeviceId().equals(this.service.zzaaq.getDeviceId()))
    {
      this.service.zzbe("onRouteUnselected, device does not match");
      return;
    }
    CastRemoteDisplayLocalService.stopService();
  }
}
