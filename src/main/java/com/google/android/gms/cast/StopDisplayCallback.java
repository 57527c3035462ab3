/*
 * Result callback for a request to stop the cast remote display: logs whether the stop succeeded,
 * then drops the service's API client reference.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.ResultCallback;

class StopDisplayCallback
  implements ResultCallback<CastRemoteDisplay.CastRemoteDisplaySessionResult>
{
  final CastRemoteDisplayLocalService service;

  StopDisplayCallback(CastRemoteDisplayLocalService service)
  {
    this.service = service;
  }
  
  @Override
  public void onResult(CastRemoteDisplay.CastRemoteDisplaySessionResult result)
  {
    if (!result.getStatus().isSuccess()) {
      this.service.log("Unable to stop the remote display, result unsuccessful");
    } else {
      this.service.log("remote display stopped");
    }
    // Cleared on both outcomes, so the service stops holding that client even after a failed stop.
    this.service.apiClient = null;
  }
}
