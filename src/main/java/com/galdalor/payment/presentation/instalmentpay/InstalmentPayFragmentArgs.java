/*
 * Carries one required, non-null string, the redirect URL, to an instalment-pay fragment, stored
 * under the key "redirect_url" in a private map. Instances come from a Bundle, a SavedStateHandle
 * or the nested Builder. Each of those paths throws IllegalArgumentException on a missing or null
 * value, so every built instance holds the key. toBundle writes the value back under the same key
 * so fromBundle can read it again, and equals and hashCode compare only that one value.
 */
package com.galdalor.payment.presentation.instalmentpay;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InstalmentPayFragmentArgs implements NavArgs {
    /**
     * Raw map from argument key to value; the key string must match the one used by the factories,
     * getters, toBundle and the Builder.
     */
    private final HashMap arguments = new HashMap();

    private InstalmentPayFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private InstalmentPayFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static InstalmentPayFragmentArgs fromBundle(Bundle bundle) {
        InstalmentPayFragmentArgs __result = new InstalmentPayFragmentArgs();
        // Points the bundle at this class's loader before any value is read, so unparcelling can
        // resolve the app's classes.
        bundle.setClassLoader(InstalmentPayFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both fail, with different messages, so a caller
        // can tell which case occurred.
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
    public static InstalmentPayFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        InstalmentPayFragmentArgs __result = new InstalmentPayFragmentArgs();
        // Applies the same checks as fromBundle, but reads from the handle; no class-loader step
        // is needed here.
        if (savedStateHandle.contains("redirect_url")) {
            String redirectUrl;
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

    /**
     * Would return null only if the key were absent, which none of the construction paths allow.
     */
    public String getRedirectUrl() {
        return (String) arguments.get("redirect_url");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The guard leaves the key out when the map lacks it; for any built instance it is
        // present, so the result round-trips through fromBundle.
        if (arguments.containsKey("redirect_url")) {
            String redirectUrl = (String) arguments.get("redirect_url");
            __result.putString("redirect_url", redirectUrl);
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
        InstalmentPayFragmentArgs that = (InstalmentPayFragmentArgs) object;
        // Compares key presence before the values, because getRedirectUrl returns null both when
        // the key is absent and when it maps to null.
        if (arguments.containsKey("redirect_url") != that.arguments.containsKey("redirect_url")) {
            return false;
        }
        return getRedirectUrl() == null ? that.getRedirectUrl() == null : getRedirectUrl().equals(that.getRedirectUrl());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Seed 1 times 31 plus the string's hash; with no value the result is 31, which agrees
        // with equals treating two null values as equal.
        result = 31 * result + (getRedirectUrl() != null ? getRedirectUrl().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "InstalmentPayFragmentArgs{"
                + "redirectUrl=" + getRedirectUrl()
                + "}";
    }

    /**
     * Mutable staging map for a new instance, started either from an existing instance or from a
     * fresh non-null URL.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(InstalmentPayFragmentArgs original) {
            // Copies the entries, so later setter calls on the builder leave the original instance
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(String redirectUrl) {
            if (redirectUrl == null) {
                throw new IllegalArgumentException("Argument \"redirect_url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("redirect_url", redirectUrl);
        }

        public InstalmentPayFragmentArgs build() {
            // The private constructor copies this map, so the builder can keep being changed or
            // reused without altering instances already built.
            InstalmentPayFragmentArgs result = new InstalmentPayFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        public Builder setRedirectUrl(String redirectUrl) {
            // Rejects null exactly as the constructor does, so the non-null rule still holds after
            // construction.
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
