/*
 * Holds the value of the JSON ActivationStatus field and turns it into a yes/no answer through
 * isChatActivated.
 */
package com.galnonix.oip.dataprovider.network.request.chat;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseActivateChatEngagement implements ApiResponse {
  @SerializedName("ActivationStatus")
  @Expose
  private int status;

  public final int getStatus() {
    return status;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  /**
   * Only 1 counts as activated; 0 or any other value sent by the server gives false.
   */
  public final boolean isChatActivated() {
    return status == SessionStatus.ACTIVATED;
  }

  public static final class SessionStatus {
    public static final int NOT_ACTIVATED = 0;
    public static final int ACTIVATED = 1;
  }
}
