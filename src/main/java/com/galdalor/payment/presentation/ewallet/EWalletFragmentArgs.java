/*
 * Holds two required String navigation arguments, wallet_amount and data, in a raw HashMap keyed
 * by those names. Instances come from fromBundle, fromSavedStateHandle or Builder.build(). Each of
 * these paths throws IllegalArgumentException on a missing key or a null value, so every instance
 * holds both entries. toBundle writes them back under the same keys, and equals, hashCode and
 * toString read them through the getters.
 */
package com.galdalor.payment.presentation.ewallet;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EWalletFragmentArgs implements NavArgs {
  /**
   * Keys are the literal argument names and values are Strings, which is why the getters use
   * unchecked casts.
   */
  private final HashMap arguments = new HashMap<>();

  private EWalletFragmentArgs() {
  }

  private EWalletFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the Builder's map, so later Builder setters do not
    // change an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EWalletFragmentArgs fromBundle(Bundle bundle) {
    EWalletFragmentArgs __result = new EWalletFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(EWalletFragmentArgs.class.getClassLoader());
    // Checking containsKey first separates a missing key from a key that is present with a null
    // value, and each case gets its own message.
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
    // data is checked only after wallet_amount passes, so a bundle lacking both reports the
    // wallet_amount error.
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
  public static EWalletFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    EWalletFragmentArgs __result = new EWalletFragmentArgs();
    // Same rules and order as fromBundle, but values come from the SavedStateHandle and there is
    // no class loader step.
    if (savedStateHandle.contains("wallet_amount")) {
      String walletAmount;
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

  @SuppressWarnings("unchecked")
  public String getWalletAmount() {
    return (String) arguments.get("wallet_amount");
  }

  @SuppressWarnings("unchecked")
  public String getData() {
    return (String) arguments.get("data");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The guards leave an absent entry out of the bundle instead of writing null; fromBundle would
    // reject such a bundle.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EWalletFragmentArgs that = (EWalletFragmentArgs) object;
    // Key presence is compared before values, because a missing key and a null value both make the
    // getter return null.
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
    // Uses the 31-based combination, consistent with equals; for example, with both values null
    // the result is 31*(31*1+0)+0 = 961.
    int result = 1;
    result = 31 * result + (getWalletAmount() != null ? getWalletAmount().hashCode() : 0);
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EWalletFragmentArgs{"
        + "walletAmount=" + getWalletAmount()
        + ", data=" + getData()
        + "}";
  }

  public static class Builder {
    /**
     * The Builder keeps its own copy of the arguments, and build() copies it again, so one Builder
     * can produce several independent instances.
     */
    private final HashMap arguments = new HashMap<>();

    /**
     * Starts from an existing instance's entries so that single values can be replaced through the
     * setters.
     */
    public Builder(EWalletFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String walletAmount, String data) {
      if (walletAmount == null) {
        throw new IllegalArgumentException("Argument \"wallet_amount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wallet_amount", walletAmount);
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    public EWalletFragmentArgs build() {
      EWalletFragmentArgs result = new EWalletFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setWalletAmount(String walletAmount) {
      if (walletAmount == null) {
        throw new IllegalArgumentException("Argument \"wallet_amount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wallet_amount", walletAmount);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setData(String data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getWalletAmount() {
      // Reads the Builder's pending value, not the value of any instance it has built.
      return (String) arguments.get("wallet_amount");
    }

    @SuppressWarnings("unchecked")
    public String getData() {
      return (String) arguments.get("data");
    }
  }
}
