/*
 * One method through which a component injects an OtpFragment's dependencies.
 */
package com.galdalor.payment.presentation.otp;

public interface OtpFragment_GeneratedInjector {
  void injectOtpFragment(OtpFragment otpFragment);
}
