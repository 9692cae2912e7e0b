/*
 * Callback receiving a computed MovementInfo, kept intact through code shrinking by @Keep.
 */
package com.brabevel.core.fusion.interfaces;

import androidx.annotation.Keep;

import com.brabevel.MovementInfo;

@Keep
public interface MovementInfoListener {

    void onMovementInfoCalculated(MovementInfo movementInfo);
}
