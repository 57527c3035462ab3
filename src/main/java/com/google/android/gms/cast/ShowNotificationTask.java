/*
 * Captures a service and its notification settings so that a call to showNotification can be
 * handed off as a Runnable and run later on whatever thread executes it.
 */
package com.google.android.gms.cast;

class ShowNotificationTask
  implements Runnable
{
  final CastRemoteDisplayLocalService service;
  final CastRemoteDisplayLocalService.NotificationSettings notificationSettings;

  ShowNotificationTask(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings notificationSettings)
  {
    this.service = service;
    this.notificationSettings = notificationSettings;
  }
  
  @Override
  public void run()
  {
    this.service.showNotification(this.notificationSettings);
  }
}
