/*
 * Handles messages for the ID choice screen: for what 122 it stores the first URL found in the
 * bundle's userimgjson string as the user's certificate URL.
 */
package com.melbetix.weima.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melbetix.weima.utils.JsonUtils;

class IdChoiceMessageHandler extends Handler {
  final PsersonDataIDChoice choiceActivity;

  IdChoiceMessageHandler(PsersonDataIDChoice psersonDataIDChoice) {
    choiceActivity = psersonDataIDChoice;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      // Any other what value is ignored.
      case 122:
        Bundle data = msg.getData();
        String imageJson = data.getString("userimgjson");
        String certUrl = JsonUtils.getFirstUrl(imageJson);
        choiceActivity.userInfo.setCertUrl(certUrl);
        break;
    }
  }
}
