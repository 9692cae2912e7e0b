/*
 * Gson-deserialized challenge data; Lombok generates getters for every field and a setter only for
 * message.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
public class ChallengeInfo {

  @SerializedName("challenge_type")
  WAFConfiguration.ChallengeType challengeType;
  /**
   * Unannotated, so Gson maps it from the JSON key "status".
   */
  int status;

  @SerializedName("challenge")
  Challenge challenge;

  @Setter
  String message;
}
