/*
 * Carries two required string arguments, "wallet_amount" and "data", between a navigation Bundle,
 * a SavedStateHandle and typed Java code. The two factory methods check each key in turn for
 * presence and non-null before storing it in the private arguments map. The Builder fills the same
 * map from caller values, and the getters, toBundle, equals and hashCode read back from it.
 * Because construction goes only through those checks, every instance holds both values non-null.
 */
package com.galdalor.payment.presentation.instalment;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InstalmentFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, shared by both getters, toBundle, equals and hashCode.
   */
  private final HashMap arguments = new HashMap();

  private InstalmentFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private InstalmentFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static InstalmentFragmentArgs fromBundle(Bundle bundle) {
    InstalmentFragmentArgs __result = new InstalmentFragmentArgs();
    // Gives the Bundle this class's loader before its contents are unparcelled by containsKey and
    // getString.
    bundle.setClassLoader(InstalmentFragmentArgs.class.getClassLoader());
    // wallet_amount is validated first, so a Bundle lacking both arguments reports wallet_amount,
    // and data is examined only after wallet_amount passes.
    if (bundle.containsKey("wallet_amount")) {
      String walletAmount;
      walletAmount = bundle.getString("wallet_amount");
      if (walletAmount == null) {
        throw new IllegalArgumentException("Argument \"wallet_amount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wallet_amount", walletAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"wallet_amount\" is missing and does not have an android:defaultValue");
    }
    // Same rule as above: missing and null both throw, and no partly filled instance is returned.
    if (bundle.containsKey("data")) {
      String data;
      data = bundle.getString("data");
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static InstalmentFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    InstalmentFragmentArgs __result = new InstalmentFragmentArgs();
    // Keys are checked in the same order as fromBundle, so both sources report the same first
    // missing argument.
    if (savedStateHandle.contains("wallet_amount")) {
      String walletAmount;
      // get is generic and its result is inferred as String; a stored value of another type fails
      // here with ClassCastException.
      walletAmount = savedStateHandle.get("wallet_amount");
      if (walletAmount == null) {
        throw new IllegalArgumentException("Argument \"wallet_amount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wallet_amount", walletAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"wallet_amount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("data")) {
      String data;
      data = savedStateHandle.get("data");
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public String getWalletAmount() {
    return (String) arguments.get("wallet_amount");
  }

  public String getData() {
    return (String) arguments.get("data");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Each key is copied only if present; with both always set, the Bundle holds both strings, in
    // the form fromBundle reads back.
    Bundle __result = new Bundle();
    if (arguments.containsKey("wallet_amount")) {
      String walletAmount = (String) arguments.get("wallet_amount");
      __result.putString("wallet_amount", walletAmount);
    }
    if (arguments.containsKey("data")) {
      String data = (String) arguments.get("data");
      __result.putString("data", data);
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
    InstalmentFragmentArgs that = (InstalmentFragmentArgs) object;
    // For each argument, key presence is compared before the value, so a missing key and a null
    // value are not treated as equal.
    if (arguments.containsKey("wallet_amount") != that.arguments.containsKey("wallet_amount")) {
      return false;
    }
    if (getWalletAmount() != null ? !getWalletAmount().equals(that.getWalletAmount()) : that.getWalletAmount() != null) {
      return false;
    }
    if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
      return false;
    }
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: wallet_amount "1", data "a": result = 31 * 1 + 49 = 80, then 31 * 80 + 97 = 2577.
    result = 31 * result + (getWalletAmount() != null ? getWalletAmount().hashCode() : 0);
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Both values are printed as stored, with no masking of the amount or data.
    return "InstalmentFragmentArgs{"
        + "walletAmount=" + getWalletAmount()
        + ", data=" + getData()
        + "}";
  }

  public static class Builder {
    /**
     * Working copy; build hands it to the private constructor, which copies it, so later setter
     * calls don't alter built instances.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(InstalmentFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String walletAmount, String data) {
      // wallet_amount is stored before data is checked, but a null data throws from the
      // constructor, so no half-filled Builder is returned.
      if (walletAmount == null) {
        throw new IllegalArgumentException("Argument \"wallet_amount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wallet_amount", walletAmount);
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    public InstalmentFragmentArgs build() {
      InstalmentFragmentArgs result = new InstalmentFragmentArgs(arguments);
      return result;
    }

    /**
     * Null is rejected here too, keeping both values non-null through build; returns this for
     * chaining.
     */
    public InstalmentFragmentArgs.Builder setWalletAmount(String walletAmount) {
      if (walletAmount == null) {
        throw new IllegalArgumentException("Argument \"wallet_amount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wallet_amount", walletAmount);
      return this;
    }

    public InstalmentFragmentArgs.Builder setData(String data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getWalletAmount() {
      return (String) arguments.get("wallet_amount");
    }

    @SuppressWarnings("unchecked")
    public String getData() {
      return (String) arguments.get("data");
    }
  }
}
