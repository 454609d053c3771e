/*
 * Carries two required, non-null strings, "wallet_amount" and "data", to a points-redemption
 * fragment, stored in a private map. Instances come from a Bundle, a SavedStateHandle or the
 * nested Builder, and every one of those paths throws IllegalArgumentException on a missing or
 * null value. That means every built instance holds both keys. Both factories check wallet_amount
 * before data, so when both are missing the error names wallet_amount. toBundle writes both values
 * back under the same keys, and equals and hashCode compare both values.
 */
package com.galdalor.payment.presentation.pointsredemption;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PointsRedemptionFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private PointsRedemptionFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private PointsRedemptionFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static PointsRedemptionFragmentArgs fromBundle(Bundle bundle) {
        PointsRedemptionFragmentArgs __result = new PointsRedemptionFragmentArgs();
        // Sets the loader before the first read, so unparcelling can resolve the app's classes.
        bundle.setClassLoader(PointsRedemptionFragmentArgs.class.getClassLoader());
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
        // Reached only after wallet_amount has passed its checks; a failure here discards the
        // partly filled result.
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
    public static PointsRedemptionFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        PointsRedemptionFragmentArgs __result = new PointsRedemptionFragmentArgs();
        // Same order and checks as fromBundle; a SavedStateHandle needs no class loader.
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
        // Only runs once wallet_amount is present and non-null.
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
        // The raw map lets get return any Object, so the cast would throw ClassCastException if a
        // non-String were ever stored under this key.
        return (String) arguments.get("wallet_amount");
    }

    public String getData() {
        return (String) arguments.get("data");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Each key is copied only if present; for built instances both are, so fromBundle accepts
        // the result.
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
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PointsRedemptionFragmentArgs that = (PointsRedemptionFragmentArgs) object;
        // Presence is checked separately from value, because a getter returns null both for an
        // absent key and for a null value.
        if (arguments.containsKey("wallet_amount") != that.arguments.containsKey("wallet_amount")) {
            return false;
        }
        // Two nulls count as equal; otherwise String.equals decides.
        if (getWalletAmount() != null ? !getWalletAmount().equals(that.getWalletAmount()) : that.getWalletAmount() != null) {
            return false;
        }
        if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
            return false;
        }
        // Same null-tolerant comparison as the wallet amount, applied to data.
        if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Works out to 961 + 31·hash(walletAmount) + hash(data), wrapping on int overflow; e.g.
        // with both values absent, (31·1+0)·31+0 = 961.
        result = 31 * result + (getWalletAmount() != null ? getWalletAmount().hashCode() : 0);
        result = 31 * result + (getData() != null ? getData().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PointsRedemptionFragmentArgs{"
                + "walletAmount=" + getWalletAmount()
                + ", data=" + getData()
                + "}";
    }

    /**
     * Mutable staging map for a new instance, started from an existing instance or from two fresh
     * non-null values.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(PointsRedemptionFragmentArgs original) {
            // Copies the entries, so setter calls on this builder never change the original.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(String walletAmount, String data) {
            // wallet_amount is stored before data is checked, but a throw leaves the half-filled
            // builder unreachable, so no partial builder escapes.
            if (walletAmount == null) {
                throw new IllegalArgumentException("Argument \"wallet_amount\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("wallet_amount", walletAmount);
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("data", data);
        }

        public PointsRedemptionFragmentArgs build() {
            // The private constructor copies the map, so later setter calls do not affect
            // instances already built.
            PointsRedemptionFragmentArgs result = new PointsRedemptionFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        public Builder setWalletAmount(String walletAmount) {
            // Keeps the non-null rule after construction, just as the constructor does.
            if (walletAmount == null) {
                throw new IllegalArgumentException("Argument \"wallet_amount\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("wallet_amount", walletAmount);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setData(String data) {
            // Same null rejection as setWalletAmount, applied to data.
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
