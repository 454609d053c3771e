/*
 * Carries the single required string argument "redirect_url" between a navigation Bundle, a
 * SavedStateHandle and typed Java code. fromBundle and fromSavedStateHandle check that the key is
 * present and non-null, then copy the value into the private arguments map. The Builder fills the
 * same map from caller values. The getter, toBundle, equals and hashCode all read from that map.
 * Since the no-argument constructor is reached only through those checking factories, every
 * instance holds a non-null redirect_url.
 */
package com.galdalor.payment.presentation.ewalletpay;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EWalletPayFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only store read by the getter, toBundle, equals and
   * hashCode.
   */
  private final HashMap arguments = new HashMap();

  private EWalletPayFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EWalletPayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EWalletPayFragmentArgs fromBundle(Bundle bundle) {
    EWalletPayFragmentArgs __result = new EWalletPayFragmentArgs();
    // Gives the Bundle this class's loader before containsKey and getString unparcel its contents.
    bundle.setClassLoader(EWalletPayFragmentArgs.class.getClassLoader());
    // A missing key and a present-but-null value both throw IllegalArgumentException, so no
    // instance is returned without a usable URL.
    if (bundle.containsKey("redirect_url")) {
      String redirectUrl;
      redirectUrl = bundle.getString("redirect_url");
      if (redirectUrl == null) {
        throw new IllegalArgumentException("Argument \"redirect_url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("redirect_url", redirectUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"redirect_url\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static EWalletPayFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    EWalletPayFragmentArgs __result = new EWalletPayFragmentArgs();
    if (savedStateHandle.contains("redirect_url")) {
      String redirectUrl;
      // get is generic and its result is inferred as String, so a stored value of another type
      // fails here with ClassCastException.
      redirectUrl = savedStateHandle.get("redirect_url");
      if (redirectUrl == null) {
        throw new IllegalArgumentException("Argument \"redirect_url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("redirect_url", redirectUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"redirect_url\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public String getRedirectUrl() {
    return (String) arguments.get("redirect_url");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Copies only keys present in the map; since every instance holds redirect_url, the Bundle
    // always gets it, in the form fromBundle reads back.
    if (arguments.containsKey("redirect_url")) {
      String redirectUrl = (String) arguments.get("redirect_url");
      __result.putString("redirect_url", redirectUrl);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EWalletPayFragmentArgs that = (EWalletPayFragmentArgs) object;
    // Key presence is compared before values, so an instance lacking the key would differ from one
    // whose value is null.
    if (arguments.containsKey("redirect_url") != that.arguments.containsKey("redirect_url")) {
      return false;
    }
    if (getRedirectUrl() != null ? !getRedirectUrl().equals(that.getRedirectUrl()) : that.getRedirectUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: for redirect_url "a", result = 31 * 1 + "a".hashCode() = 31 + 97 = 128.
    result = 31 * result + (getRedirectUrl() != null ? getRedirectUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EWalletPayFragmentArgs{"
        + "redirectUrl=" + getRedirectUrl()
        + "}";
  }

  public static class Builder {
    /**
     * Working copy; build passes it to the private constructor, which copies it, so later setter
     * calls on this Builder leave already built instances unchanged.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(EWalletPayFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String redirectUrl) {
      if (redirectUrl == null) {
        throw new IllegalArgumentException("Argument \"redirect_url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("redirect_url", redirectUrl);
    }

    public EWalletPayFragmentArgs build() {
      EWalletPayFragmentArgs result = new EWalletPayFragmentArgs(arguments);
      return result;
    }

    /**
     * Applies the same null check as the constructor and returns this, so calls can be chained
     * before build.
     */
    public EWalletPayFragmentArgs.Builder setRedirectUrl(String redirectUrl) {
      if (redirectUrl == null) {
        throw new IllegalArgumentException("Argument \"redirect_url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("redirect_url", redirectUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getRedirectUrl() {
      return (String) arguments.get("redirect_url");
    }
  }
}
