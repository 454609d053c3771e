/*
 * One method through which a component injects a PointsRedemptionFragment's dependencies.
 */
package com.galdalor.payment.presentation.pointsredemption;

public interface PointsRedemptionFragment_GeneratedInjector {
  void injectPointsRedemptionFragment(PointsRedemptionFragment pointsRedemptionFragment);
}
